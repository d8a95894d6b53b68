package app.core.util;

public interface IndexedCallback {
    /**
     * 方法用于回调index
     */
    void onIndexedEvent(ItemData itemData, int index);
}
