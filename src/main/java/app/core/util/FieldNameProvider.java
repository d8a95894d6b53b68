package app.core.util;

import java.lang.reflect.Field;

/**
 * Provides a name for a field.
 */
public interface FieldNameProvider {
    /**
     * @param field the field to name.
     * @return the name for the field.
     */
    String getFieldName(Field field);
}
