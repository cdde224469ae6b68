/*
 * Declares only abstract members and one field; it reads nothing.
 */
package com.google.a.d;

/**
 * Only lets the stray src/main/java/com/google/a/d/JsonReaderInternalAccessImpl.java compile, as
 * the reader it works on; nothing in the app calls it.
 */
public abstract class JsonReader {
	int peeked;

	abstract int doPeek();

	abstract Object peek();

	abstract int getLineNumber();

	abstract int getColumnNumber();
}
