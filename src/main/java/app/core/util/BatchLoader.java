/*
 * Contract for loading an array of resources into a TimedToken.
 */
package app.core.util;

public interface BatchLoader extends ResultFactory {
    TimedToken load(ResourceRef[] resources) throws BaseException;
}
