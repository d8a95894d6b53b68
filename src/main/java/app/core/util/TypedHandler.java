/*
 * Named task whose subclasses implement handle for one argument of type P.
 */
package app.core.util;

/**
 * 回调类
 */
public abstract class TypedHandler<P> extends NamedTask2 {

    public TypedHandler(String name) {
        super(name);
    }

    public abstract void handle(P arg);

}
