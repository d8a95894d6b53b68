package app.core.util;

import java.lang.reflect.Field;

public final  class FieldAccessor {
    public FieldAccessor(Field field) {
        Preconditions2.checkNotNull(field);
    }
}
