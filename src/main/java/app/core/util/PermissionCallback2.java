/*
 * Callback contract with two boolean checks, one on a Class and one on a FieldAccessor.
 */
package app.core.util;

public interface PermissionCallback2 {
    boolean checkClass(Class<?> classData);
    boolean checkItem(FieldAccessor str);
}
