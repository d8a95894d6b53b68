/*
 * A mutable bag of indicator settings reached through getter and setter pairs. Each pair reads and
 * writes one field, whatever its accessor name says, and no method checks or clamps a value.
 */
package app.core.util;

/**
 * 指示器参数：页数、当前位置与滑动进度、滑块尺寸、颜色、间距、样式
 */
public class ShapeDrawer {
    public int pageCount;
    public int slideMode;
    public int indicatorStyle;
    /**
     * The defaults are opaque ARGB greys: the lighter one for unchecked sliders, the darker for
     * the checked one.
     */
    public int normalColor = 0xFFCCCCCC;
    public int checkedColor = 0xFF666666;
    /**
     * The base size is 8dp converted to pixels. The checked width equals it, the slider height is
     * half of it by integer division (21px gives 10), and the gap equals it.
     */
    public int normalWidth = LayoutUtils.dpToPx(8f);
    /**
     * Field initializers run in declaration order, so these derived defaults must stay below
     * normalWidth.
     */
    public int checkedWidth = normalWidth;
    public int sliderHeight = normalWidth / 2;
    public float sliderGap = normalWidth;
    public int currentPosition;
    public float slideProgress;

    /** 页数 */
    public int getBackgroundColor() {
        // Reads pageCount; setBackgroundColor writes it.
        return pageCount;
    }

    public void setBackgroundColor(int pageCount) {
        this.pageCount = pageCount;
    }

    /** 滑动模式 */
    public int getVisibility() {
        return slideMode;
    }

    public void setVisibility(int slideMode) {
        this.slideMode = slideMode;
    }

    /** 指示器样式 */
    public int getTextColor() {
        return indicatorStyle;
    }

    public void setTextColor(int indicatorStyle) {
        this.indicatorStyle = indicatorStyle;
    }

    /** 未选中颜色 */
    public int getStrokeColor() {
        return normalColor;
    }

    /** 选中颜色 */
    public int getFillColor() {
        return checkedColor;
    }

    public void setColors(int normalColor, int checkedColor) {
        this.normalColor = normalColor;
        this.checkedColor = checkedColor;
    }

    /** 未选中滑块宽度 */
    public int getWidth() {
        return normalWidth;
    }

    public int getCheckedWidth() {
        return checkedWidth;
    }

    /**
     * Sets only the two widths. sliderHeight and sliderGap keep their earlier values, even those
     * derived from the old normalWidth.
     */
    public void setSize(int normalWidth, int checkedWidth) {
        this.normalWidth = normalWidth;
        this.checkedWidth = checkedWidth;
    }

    /** 滑块高度 */
    public int getStrokeWidth() {
        return sliderHeight;
    }

    public void setStrokeWidth(int sliderHeight) {
        this.sliderHeight = sliderHeight;
    }

    /** 滑块间距 */
    public float getElevation() {
        return sliderGap;
    }

    public void setElevation(float sliderGap) {
        this.sliderGap = sliderGap;
    }

    /** 当前位置 */
    public int getGravity() {
        // Reads currentPosition; setGravity writes it.
        return currentPosition;
    }

    public void setGravity(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    /** 滑动进度 */
    public float getCornerRadius() {
        // Reads slideProgress; setCornerRadius writes it.
        return slideProgress;
    }

    public void setCornerRadius(float slideProgress) {
        this.slideProgress = slideProgress;
    }
}
