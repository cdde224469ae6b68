package com.umeng.socialize.media;

/** Stand-in for Umeng social's QZoneShareContent. */
public class QZoneShareContent extends ShareContent {
}
