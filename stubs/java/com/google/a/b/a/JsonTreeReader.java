/*
 * Adds one abstract no-argument method and no state.
 */
package com.google.a.b.a;

/**
 * Only lets the stray src/main/java/com/google/a/d/JsonReaderInternalAccessImpl.java compile, as
 * the reader kind it tests for; nothing in the app calls it.
 */
public abstract class JsonTreeReader extends com.google.a.d.JsonReader {
	public abstract void promoteNameToValue();
}
