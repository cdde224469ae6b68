package com.umeng.socialize.media;

/** Stand-in for Umeng social's common type of what UMSocialService.setShareMedia takes. */
public interface UMediaObject {
}
