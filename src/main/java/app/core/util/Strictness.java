/*
 * Ordered strictness levels 0 to 10, each strict or not, compared with covers and advanced with
 * next. VALUES lists the constants so that the index equals the level, except LEVEL_10_STRICT at
 * index 11. VALUES is declared after the constants, so its entries are already set when it is
 * built.
 */
package app.core.util;

public class Strictness {

    public static final Strictness LEVEL_0 = new Strictness(0, false);
    public static final Strictness LEVEL_1_STRICT = new Strictness(1, true);
    public static final Strictness LEVEL_2 = new Strictness(2, false);
    public static final Strictness LEVEL_3_STRICT = new Strictness(3, true);
    public static final Strictness LEVEL_4 = new Strictness(4, false);
    public static final Strictness LEVEL_5_STRICT = new Strictness(5, true);
    public static final Strictness LEVEL_6 = new Strictness(6, false);
    public static final Strictness LEVEL_7_STRICT = new Strictness(7, true);
    public static final Strictness LEVEL_8 = new Strictness(8, false);
    public static final Strictness LEVEL_9_STRICT = new Strictness(9, true);
    public static final Strictness LEVEL_10 = new Strictness(10, false);
    public static final Strictness LEVEL_10_STRICT = new Strictness(10, true);

    public final int level;
    public final boolean strict;

    public Strictness(int level, boolean strict) {
        this.level = level;
        this.strict = strict;
    }

    public boolean covers(Strictness that) {
        // True when this level is lower, or when the levels match and this is non-strict or is the
        // LEVEL_9_STRICT instance itself. For example, LEVEL_3_STRICT.covers(LEVEL_3_STRICT) is
        // false, while LEVEL_9_STRICT.covers(LEVEL_9_STRICT) is true. A separately built
        // Strictness(9, true) fails the identity check.
        if ((this.level < that.level) || (!strict || LEVEL_9_STRICT == this) && (this.level == that.level)) {
            return true;
        }
        return false;
    }

    public Strictness next() {
        if (strict) { // 是否为严格模式
            return this;
        } else {
            int new_level = this.level + 1;
            // Every non-strict constant has an even level up to 10, so level + 1 is at most 11.
            // For example, LEVEL_10 moves to VALUES[11], which is LEVEL_10_STRICT.
            return VALUES[new_level];
        }
    }

    public static final Strictness[] VALUES = new Strictness[]{
            LEVEL_0,
            LEVEL_1_STRICT,
            LEVEL_2,
            LEVEL_3_STRICT,
            LEVEL_4,
            LEVEL_5_STRICT,
            LEVEL_6,
            LEVEL_7_STRICT,
            LEVEL_8,
            LEVEL_9_STRICT,
            LEVEL_10,
            LEVEL_10_STRICT
    };

}
