package com.umeng.socialize.controller;

/** Stand-in for Umeng social's request kinds. */
public enum RequestType {
	SOCIAL
}
