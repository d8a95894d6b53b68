/*
 * Holds a name fixed at construction plus an optional Runnable callback that starts out null.
 */
package app.core.util;

/**
 * 封装带有名字的Task
 */
public abstract class NamedTask2 {
    public final String name;
    public Runnable callback = null;

    public NamedTask2(String name) {
        this.name = name;
    }

    public final String getName() {
        return name;
    }
}
