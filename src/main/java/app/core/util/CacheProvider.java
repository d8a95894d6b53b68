package app.core.util;

public interface CacheProvider<K, A> {
    KeyedAnimation<K, A> getCache();
}
