package com.umeng.socialize.bean;

/** Stand-in for Umeng social's entity, which the app only receives and does not read. */
public class SocializeEntity {
}
