package com.google.a.b;

/**
 * Only lets the stray src/main/java/com/google/a/d/b.java compile, as its supertype; nothing in
 * the app calls it.
 */
public abstract class r {
	public abstract void a(com.google.a.d.a reader);
}
