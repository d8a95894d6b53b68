/*
 * Makes a member reachable by calling setAccessible(true) directly; any exception the runtime
 * throws reaches the caller.
 */
package app.core.util;

import java.lang.reflect.AccessibleObject;

/** Opens members for reflection on runtimes before Java 9. */
public final class LegacyAccessor extends ReflectionAccessor {
    @Override
    public void makeAccessible(AccessibleObject ao) {
        ao.setAccessible(true);
    }
}
