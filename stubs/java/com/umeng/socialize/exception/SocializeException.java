package com.umeng.socialize.exception;

/** Stand-in for Umeng social's error type; the stand-in service raises none. */
public class SocializeException extends Exception {
}
