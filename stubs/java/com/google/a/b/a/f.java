package com.google.a.b.a;

/**
 * Only lets the stray src/main/java/com/google/a/d/b.java compile, as the reader kind it tests
 * for; nothing in the app calls it.
 */
public abstract class f extends com.google.a.d.a {
	public abstract void o();
}
