/*
 * Abstract callback type that adds one collect hook, which receives a list of class names.
 */
package app.core.util;

import java.util.ArrayList;

public abstract class ListCollectorBase extends ResultCallback3 {

    public abstract void collect(ArrayList<String> classNames);
}
