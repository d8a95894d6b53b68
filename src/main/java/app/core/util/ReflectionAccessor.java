/*
 * Picks one accessor at class load: LegacyAccessor when RuntimeVersion reports below 9,
 * ModernAccessor otherwise. getInstance returns that shared instance.
 */
package app.core.util;

import java.lang.reflect.AccessibleObject;

/**
 * 方法访问器
 */
public abstract class ReflectionAccessor {

    public static ReflectionAccessor getInstance() {
        return INSTANCE;
    }

    public static final ReflectionAccessor INSTANCE = RuntimeVersion.getVersion() < 9 ? new LegacyAccessor() : new ModernAccessor();


    public abstract void makeAccessible(AccessibleObject ao);
}
