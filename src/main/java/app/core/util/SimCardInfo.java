/*
 * An immutable code and message pair. of() builds it from a Kind, using the kind's numeric code
 * and its enum name.
 */
package app.core.util;

/**
 * A result status of the cashier page: its code (the slot) and its message (the operator).
 */
public final class SimCardInfo {

    /** The statuses the page knows; {@link #primary()} is the one a page left on error gets. */
    public enum Kind {
        CANCELLED(6001),
        NETWORK_ERROR(6002);

        public final int code;

        Kind(int code) {
            this.code = code;
        }

        /**
         * Always NETWORK_ERROR, code 6002.
         */
        public static Kind primary() {
            return NETWORK_ERROR;
        }
    }

    public final int slot;
    public final String operator;

    public SimCardInfo(int slot, String operator) {
        this.slot = slot;
        this.operator = operator;
    }

    public static SimCardInfo of(Kind kind) {
        // For example, of(Kind.CANCELLED) gives slot 6001 and operator "CANCELLED".
        return new SimCardInfo(kind.code, kind.name());
    }

    public int getSlot() {
        return slot;
    }

    public String getOperator() {
        return operator;
    }
}
