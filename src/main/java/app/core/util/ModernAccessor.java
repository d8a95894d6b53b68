/*
 * Makes a reflected member accessible. Any runtime failure is rethrown as LottieRuntimeException,
 * with the member's string form as the message.
 */
package app.core.util;

import java.lang.reflect.AccessibleObject;

/** Opens members for reflection on Java 9 and later, where a module may refuse it. */
public final class ModernAccessor extends ReflectionAccessor {
    @Override
    public void makeAccessible(AccessibleObject ao) {
        try {
            ao.setAccessible(true);
        } catch (RuntimeException e) {
            throw new LottieRuntimeException(String.valueOf(ao), e);
        }
    }
}
