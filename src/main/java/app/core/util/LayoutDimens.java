package app.core.util;

public class LayoutDimens {
    public static final int paddingMini = (int) IndexUtil.dpToPx(4f);
    public static final int paddingTiny = (int) IndexUtil.dpToPx(4f);

    public static final int paddingSmall = (int) IndexUtil.dpToPx(4f);

    public static final int paddingMedium = (int) IndexUtil.dpToPx(5f);

    public static final int paddingLarge = (int) IndexUtil.dpToPx(5f);

    public static final int cornerRadius = (int) IndexUtil.dpToPx(11f);
}
