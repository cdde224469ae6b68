package com.google.a.d;

/**
 * Only lets the stray src/main/java/com/google/a/d/b.java compile, as the reader it works on;
 * nothing in the app calls it.
 */
public abstract class a {
	int i;

	static int access$3200(a reader) {
		throw new UnsupportedOperationException();
	}

	abstract Object f();

	abstract int u();

	abstract int v();
}
