/*
 * Lets code outside JsonReader's package make a reader return its pending property name as a
 * string value. It does this by rewriting the reader's peeked state in place, so nothing is
 * consumed or re-read. Tree readers take their own route. After a successful call, the peeked kind
 * marks a string, so the reader's next string read yields the name. The call must come while a
 * name is next; otherwise it throws.
 */
package com.google.a.d;

import com.google.a.b.JsonReaderInternalAccess;
import com.google.a.b.a.JsonTreeReader;

/**
 * Turns the pending property name of a reader into a string value.
 */
final class JsonReaderInternalAccessImpl extends JsonReaderInternalAccess {

    @Override
    public void promoteNameToValue(JsonReader reader) {
        // Tree readers are handed to their own promoteNameToValue() and skip the peek-state
        // rewrite below.
        if (reader instanceof JsonTreeReader) {
            ((JsonTreeReader) reader).promoteNameToValue();
            return;
        }

        // A zero in peeked means nothing is peeked yet, so the next token is peeked before it is
        // checked.
        int p = reader.peeked;
        if (p == 0) p = reader.doPeek();
        // each peeked name kind becomes the matching peeked string kind
        if (p == 13) {
            reader.peeked = 9;
        } else if (p == 12) {
            reader.peeked = 8;
        } else if (p == 14) {
            reader.peeked = 10;
        } else {
            // Any other peeked kind is not a name, so the reader reports the kind it found and its
            // position.
            throw new IllegalStateException("Expected a name but was " + reader.peek()
                    + "  at line " + reader.getLineNumber() + " column " + reader.getColumnNumber());
        }
    }
}
