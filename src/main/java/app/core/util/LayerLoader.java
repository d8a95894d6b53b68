/*
 * Contract for getting ShapeLayer objects by name or from data, and for binding animation settings
 * to a target.
 */
package app.core.util;

public interface LayerLoader {
    ShapeLayer loadLayer(String layerName);
    ShapeLayer parseLayer(String layerData);
    void bindLayer(LayerTarget layer, String animationName, int duration, String easing, String data);
}
