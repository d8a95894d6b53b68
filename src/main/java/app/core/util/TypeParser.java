package app.core.util;

import java.lang.reflect.Type;

/**
 * 类型解析器.
 *
 * @param <T> 解析后的目标类型
 */
public interface TypeParser<T> {

    /**
     * 按目标类型解析.
     *
     * @param type  目标类型
     * @return 解析后的对象
     */
    T parseType(Type type);
}
