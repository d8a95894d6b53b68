/*
 * Holds parallel arrays of stop positions and colors. lerp overwrites this object's arrays in
 * place, and the arrays passed to the constructor change with them.
 */
package app.core.util;

/** The color stops of a gradient: positions from 0 to 1 and their colors. */
public class LinearGradientColor {
    public final float[] positions;
    public final int[] colors;

    public LinearGradientColor(float[] positions, int[] colors) {
        this.positions = positions;
        this.colors = colors;
    }

    public float[] getPositions() {
        return positions;
    }

    public int[] getColors() {
        return colors;
    }

    public int getSize() {
        return colors.length;
    }

    /** Sets this to the stops {@code progress} of the way from {@code start} to {@code end}. */
    public void lerp(LinearGradientColor start, LinearGradientColor end, float progress) {
        // Only the smallest stop count is blended: with 3, 4 and 4 stops, indices 0 to 2 change
        // and any extra stops keep their old values. At progress 0.5, positions 0.2 and 0.6 give
        // 0.4.
        int n = Math.min(getSize(), Math.min(start.getSize(), end.getSize()));
        for (int i = 0; i < n; i++) {
            positions[i] = GeometryUtils.lerpFloat(start.positions[i], end.positions[i], progress);
            colors[i] = IntEvaluator.evaluate(progress, start.colors[i], end.colors[i]);
        }
    }
}
