/*
 * Declares one abstract method and no state.
 */
package com.google.a.b;

import com.google.a.d.JsonReader;

/**
 * Only lets the stray src/main/java/com/google/a/d/JsonReaderInternalAccessImpl.java compile, as
 * its supertype; nothing in the app calls it.
 */
public abstract class JsonReaderInternalAccess {
	public abstract void promoteNameToValue(JsonReader reader);
}
