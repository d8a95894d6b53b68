/*
 * Holds pixel sizes converted once from dp at class load: the first three paddings share 4dp, the
 * next two share 5dp, and the radius is 11dp.
 */
package app.core.util;

public class LayoutDimens {
    public static final int paddingMini = (int) LayoutUtils.dpToPx(4f);
    public static final int paddingTiny = (int) LayoutUtils.dpToPx(4f);

    public static final int paddingSmall = (int) LayoutUtils.dpToPx(4f);

    public static final int paddingMedium = (int) LayoutUtils.dpToPx(5f);

    public static final int paddingLarge = (int) LayoutUtils.dpToPx(5f);

    public static final int cornerRadius = (int) LayoutUtils.dpToPx(11f);
}
