/*
 * Empty base that makes subclasses Serializable and Cloneable.
 */
package app.core.util;

import java.io.Serializable;

public class ModelBase implements Serializable, Cloneable {
}
