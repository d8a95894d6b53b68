/*
 * Combines three listener interfaces with notifications for change, swap, finished move and move
 * in progress, each given as a pair for an Item and for a FlagProvider with matching parameters.
 */
package app.core.util;

public interface LayerCallbacks extends Callback3, Callback2, LayoutChangeListener {
  void onItemChanged(Item item, boolean state);

  void onFlagChanged(FlagProvider flag, boolean state);

  void onItemSwapped(Item item, int first, int second);

  void onFlagSwapped(FlagProvider flag, int first, int second);

  void onItemMoved(Item item, int first, int second);

  void onFlagMoved(FlagProvider flag, int first, int second);

  void onItemMove(Item item, boolean state, float amount, int first, int second, int third);

  void onFlagMove(FlagProvider flag, boolean state, float amount, int first, int second, int third);
}
