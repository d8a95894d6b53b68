package app.core.util;

/** Captures a generic type through an anonymous subclass: {@code new TypeHolder<List<X>>() {}.getType()}. */
public class TypeHolder<T> extends TypeToken<T> {
}
