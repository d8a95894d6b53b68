/*
 * Fetches a string by reflectively calling a (String, String) method on a class named by a decoded
 * string, falling back to the given default.
 */
package app.core.util;

import java.lang.reflect.Method;

public class ReflectionUtil {

    public static String callStringMethod(String name, String defaultValue) {
        // Preset so that any failure, such as a missing class or method or a non-String result,
        // returns defaultValue; a null returned by the call is passed through.
        String result = defaultValue;
        try {
            Class<?> targetClass = Class.forName(StringDecoder.decode(""));
            Method method = targetClass.getMethod(StringDecoder.decode(""), String.class, String.class);
            result = (String) method.invoke(targetClass, name, defaultValue);
        } catch (Exception ignore) {
        }
        return result;
    }

}
