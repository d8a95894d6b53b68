/*
 * Mutable holder for one item's layout numbers and state flags, plus a ShapeDrawer that the item
 * creates and forwards drawing settings to.
 */
package app.core.util;

public class CarouselItem {
    public int page;
    public int alignment;
    public int height;
    public int margin;
    public int horizontalPadding;
    public int verticalPadding;
    public int radius;
    public int width;

    public int spacing;
    public boolean enabled;
    public boolean loading = false;
    public boolean visible;
    public boolean selected;

    /**
     * Created in the constructor and never replaced by this class; getDrawer returns this same
     * instance, so changes made through it affect this item.
     */
    public ShapeDrawer drawer;
    /**
     * Never assigned in this class, so getDataSource returns null unless the public field is set
     * from outside.
     */
    public DataSource dataSource;

    public static class DataSource {
        public int getDataValue() {
            throw null;
        }
    }

    /**
     * Both paddings are converted from 20 dp to pixels once, at construction, and later density
     * changes do not update them. page starts at 0. The other ints start at 0 and the booleans at
     * false, so enabled, visible and selected are all off until set.
     */
    public CarouselItem() {
        this.drawer = new ShapeDrawer();
        this.horizontalPadding = LayoutUtils.dpToPx(20f);
        this.verticalPadding = LayoutUtils.dpToPx(20f);
        this.page = 0;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getAlignment() {
        return alignment;
    }

    public void setAlignment(int alignment) {
        this.alignment = alignment;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getMargin() {
        return margin;
    }

    public void setMargin(int margin) {
        this.margin = margin;
    }

    public int getHorizontalPadding() {
        return horizontalPadding;
    }

    public void setHorizontalPadding(int horizontalPadding) {
        this.horizontalPadding = horizontalPadding;
    }

    public int getVerticalPadding() {
        return verticalPadding;
    }

    public void setVerticalPadding(int verticalPadding) {
        this.verticalPadding = verticalPadding;
    }

    public int getRadius() {
        return radius;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    /**
     * No setter exists for width, so it stays 0 unless the public field is written directly;
     * visible behaves the same way.
     */
    public int getWidth() {
        return width;
    }

    public int getSpacing() {
        return spacing;
    }

    public void setSpacing(int spacing) {
        this.spacing = spacing;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public ShapeDrawer getDrawer() {
        return drawer;
    }

    /**
     * Each setDrawer method passes its arguments straight to one ShapeDrawer call and keeps no
     * copy here, so the item's own radius and height fields are not changed.
     */
    public void setDrawerSize(int width, int height) {
        drawer.setSize(width, height);
    }

    public void setDrawerRadius(int radius) {
        drawer.setTextColor(radius);
    }

    public void setDrawerAlpha(int alpha) {
        drawer.setStrokeWidth(alpha);
    }

    public void setDrawerElevation(float elevation) {
        drawer.setElevation(elevation);
    }

    public void setDrawerLevel(int level) {
        drawer.setVisibility(level);
    }

    public void setDrawerColors(int start, int end) {
        drawer.setColors(start, end);
    }

    /**
     * Resets only gravity and corner radius to zero; colours, size and the other drawer settings
     * keep their current values.
     */
    public void resetDrawer() {
        drawer.setGravity(0);
        drawer.setCornerRadius(0f);
    }

    public DataSource getDataSource() {
        return dataSource;
    }
}
