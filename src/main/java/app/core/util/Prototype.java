/*
 * Gives a family of small classes a shallow copy through Object.clone, plus writers whose chain
 * method passes its argument to accept and returns the same instance so that calls can be strung
 * together. Every accept body here is empty, so nothing is written unless a subclass overrides it.
 */
package app.core.util;

import java.nio.ByteBuffer;

public class Prototype implements Cloneable {
    @Override
    public Prototype clone() {
        // The catch cannot be reached in practice because this class and its subclasses implement
        // Cloneable, and it only wraps the checked exception.
        try {
            return (Prototype) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
    }

    public static class ChainWriterA extends Prototype {
        public ChainWriterA chain(LongTriple2 longTriple) {
            accept(longTriple);
            return this;
        }

        public void accept(LongTriple2 longTriple) {
        }
    }

    public static class ChainWriterB extends Prototype {
        public ChainWriterB chain(LongTriple2 longTriple) {
            accept(longTriple);
            return this;
        }

        public void accept(LongTriple2 longTriple) {
        }
    }

    public static class ByteBufferWriter extends Prototype {
        public ByteBufferWriter chain(ByteBuffer byteBuffer) {
            accept(byteBuffer);
            return this;
        }

        public void accept(ByteBuffer byteBuffer) {
        }
    }

    public static class NoOpPrototype extends Prototype {
    }

    public static class NoOpPrototypeB extends Prototype {
    }
}
