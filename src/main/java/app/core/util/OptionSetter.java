/*
 * Extends ResultCallback5 with one setter taking a key, an item string and a flag.
 */
package app.core.util;

/**
 * 选项设置接口。
 */
public interface OptionSetter extends ResultCallback5 {
    void setOption(String key, String item, boolean flag);
}
