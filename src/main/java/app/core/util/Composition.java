/*
 * Holds one parsed composition: the canvas bounds, the start and end frame range, the frame rate,
 * the top-level layers both as a list and keyed by id, the precomp layer lists keyed by reference
 * id, the markers and the two asset maps. All of this data arrives through a single init call.
 * That call must run before the getters that dereference the list or maps (getLayerById,
 * getPrecompLayers, toString), or they throw NullPointerException. Warnings are both logged and
 * kept in a set, and performance tracking is switched on the shared ValueTracker.
 */
package app.core.util;

import android.graphics.Rect;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.collection.LongSparseArray;
import androidx.collection.SparseArrayCompat;

import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class Composition {
  public final ValueTracker performanceTracker = new ValueTracker();
  /**
   * A set, so a repeated warning is stored only once, although addWarning still logs it on every
   * call.
   */
  public final HashSet<String> warnings = new HashSet<>();
  public Rect bounds;
  public float startFrame;
  public float endFrame;
  public float frameRate;

  /** Map of layer id to Layer. */
  public LongSparseArray<Layer> layerMap;
  public List<Layer> layers;
  public SparseArrayCompat<ParamKey> markers;
  public Map<String, List<Layer>> precompLayers;
  public Map<String, FontModel> imageAssets;
  public Map<String, ImageItem> fonts;

  @RestrictTo(RestrictTo.Scope.LIBRARY)
  public void addWarning(String warning) {
    Log.w(StringDecoder.decode(""), warning);
    warnings.add(warning);
  }

  public ValueTracker getPerformanceTracker() {
    return performanceTracker;
  }

  /**
   * Stores the given references as they are. The parameters come in a different order from the
   * fields (fonts before markers, imageAssets last), so callers must follow this signature.
   */
  public void init(
      Rect bounds,
      float startFrame,
      float endFrame,
      float frameRate,
      List<Layer> layers,
      LongSparseArray<Layer> layerMap,
      Map<String, List<Layer>> precompLayers,
      Map<String, ImageItem> fonts,
      SparseArrayCompat<ParamKey> markers,
      Map<String, FontModel> imageAssets) {
    this.bounds = bounds;
    this.startFrame = startFrame;
    this.endFrame = endFrame;
    this.frameRate = frameRate;
    this.layers = layers;
    this.layerMap = layerMap;
    this.precompLayers = precompLayers;
    this.fonts = fonts;
    this.markers = markers;
    this.imageAssets = imageAssets;
  }

  @RestrictTo(RestrictTo.Scope.LIBRARY)
  public float getEndFrame() {
    return endFrame;
  }

  @RestrictTo(RestrictTo.Scope.LIBRARY)
  public float getStartFrame() {
    return startFrame;
  }

  public void setPerformanceTracking(boolean enabled) {
    performanceTracker.setEnabled(enabled);
  }

  @RestrictTo(RestrictTo.Scope.LIBRARY)
  public Layer getLayerById(long id) {
    // Returns null when no layer has this id.
    return layerMap.get(id);
  }

  @Nullable
  @RestrictTo(RestrictTo.Scope.LIBRARY)
  public List<Layer> getPrecompLayers(String refId) {
    return precompLayers.get(refId);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder(StringDecoder.decode(""));
    for (Layer layer : layers) {
      sb.append(layer.toIndentedString("\t"));
    }
    return sb.toString();
  }

  public List<Layer> getLayers() {
    return layers;
  }

  public Map<String, FontModel> getImageAssets() {
    return imageAssets;
  }

  public SparseArrayCompat<ParamKey> getMarkers() {
    return markers;
  }

  public Rect getBounds() {
    return bounds;
  }

  /**
   * Gets the duration of the composition in whole milliseconds.
   */
  public float getDurationMs() {
    // The long cast truncates the value before it widens back to float: 100 frames at 30 fps give
    // 3.333 s, so 3333.33 becomes 3333.
    return (long) ((getDurationFrames() / frameRate) * 1000);
  }

  public float getDurationFrames() {
    return endFrame - startFrame;
  }

  public float getFrameRate() {
    return frameRate;
  }

  public Map<String, ImageItem> getFonts() {
    return fonts;
  }
}
