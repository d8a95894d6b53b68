/*
 * Builds a readable type name for a Kotlin function object. It takes the string form of the
 * object's class's first generic interface and strips TYPE_PREFIX when that string starts with it.
 */
package app.core.util;

import kotlin.SinceKotlin;
import kotlin.jvm.internal.FunctionBase;

/**
 * Renders a function object as its first generic interface, without the leading prefix.
 */
public class GenericTypeNames {
    public static final String TYPE_PREFIX = StringLookup.decode("");

    @SinceKotlin(version = "1.3")
    public String renderFunctionType(FunctionBase<?> function) {
        // The class must implement at least one generic interface, or this index throws.
        String name = function.getClass().getGenericInterfaces()[0].toString();
        String prefix = TYPE_PREFIX;
        return name.startsWith(prefix) ? name.substring(prefix.length()) : name;
    }

    @SinceKotlin(version = "1.1")
    public String renderLambda(app.core.util.FunctionBase<?> lambda) {
        return renderFunctionType(lambda);
    }
}
