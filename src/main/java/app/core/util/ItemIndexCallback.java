/*
 * Callback that receives one item together with its integer index.
 */
package app.core.util;

/**
 * 带数据和索引的条目回调。
 */
public interface ItemIndexCallback<T> {
    void accept(T item, int index);
}
