/*
 * Each getter builds a new ArrayList on every call, so a caller may fill or change its list
 * without affecting other callers or later calls. All five behave the same.
 */
package app.core.util;

import java.util.ArrayList;
import java.util.List;

/**
 * The default black-app lists: one for every device and one for each of four ROMs. The app
 * carries no default entries, so the lists start empty; the pre-config fills the black list.
 */
public final class StringLists {

    public static List<String> getFirstList() {
        return new ArrayList<>();
    }

    public static List<String> getSecondList() {
        return new ArrayList<>();
    }

    public static List<String> getThirdList() {
        return new ArrayList<>();
    }

    public static List<String> getFourthList() {
        return new ArrayList<>();
    }

    public static List<String> getFifthList() {
        return new ArrayList<>();
    }
}
