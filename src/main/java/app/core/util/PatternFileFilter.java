/*
 * File filter that accepts a file only when its bare name, without the directory, matches a fixed
 * regular expression in full. The owner passed to the constructor is not kept.
 */
package app.core.util;

import java.io.File;
import java.io.FileFilter;
import java.util.regex.Pattern;

/**
 * 文件过滤器：用于匹配符合特定模式的文件名
 */
public class PatternFileFilter implements FileFilter {

    public PatternFileFilter(FileFilterOwner owner) {}

    /**
     * 文件过滤逻辑：判断文件名是否匹配指定正则表达式
     * @param file 待判断的文件
     * @return true表示文件名匹配指定模式，false表示不匹配
     */
    @Override
    public boolean accept(File file) {
        // 1. 获取文件名（不含路径）
        String name = file.getName();

        // 2. 使用正则表达式匹配文件名
        boolean isPatternMatch = Pattern.matches(StringLookup.decode(""), name);

        // 3. 返回匹配结果
        return isPatternMatch;
    }
}
