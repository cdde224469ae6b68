package com.google.a.d;

import com.google.a.b.a.f;
import com.google.a.b.r;

/**
 * Turns the pending property name of a reader into a string value.
 */
final class b extends r {

    @Override
    public void a(a reader) {
        // Readers of type f are handed to their own o() and skip the peek-state rewrite below.
        if (reader instanceof f) {
            ((f) reader).o();
            return;
        }

        // A zero in i means nothing is peeked yet, so the next token is peeked before it is
        // checked.
        int p = reader.i;
        if (p == 0) p = a.access$3200(reader);
        // each peeked name kind becomes the matching peeked string kind
        if (p == 13) {
            reader.i = 9;
        } else if (p == 12) {
            reader.i = 8;
        } else if (p == 14) {
            reader.i = 10;
        } else {
            // Any other peeked kind is not a name, so the reader reports the kind it found and its
            // position.
            throw new IllegalStateException("Expected a name but was " + reader.f()
                    + "  at line " + reader.u() + " column " + reader.v());
        }
    }
}
