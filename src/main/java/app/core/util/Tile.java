/*
 * Tile and its nested Size hold no state or behaviour and serve only as types.
 */
package app.core.util;

/** A tile a LayerRenderer draws into; its Size is what createTile gives. */
public class Tile {
    public static class Size {
    }
}
