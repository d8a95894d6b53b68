/*
 * Factory interface whose one method returns a BaseKeyframeAnimation typed by K and A.
 */
package app.core.util;

public interface CacheProvider<K, A> {
    BaseKeyframeAnimation<K, A> createAnimation();
}
