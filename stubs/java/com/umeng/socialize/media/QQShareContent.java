package com.umeng.socialize.media;

/** Stand-in for Umeng social's QQShareContent. */
public class QQShareContent extends ShareContent {
}
