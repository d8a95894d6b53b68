/*
 * Works out the Java major version from a system property once, when the class loads, and exposes
 * it through VERSION and getVersion. parseVersion first splits the string and treats a leading 1
 * as the older numbering scheme. It then falls back to the run of leading digits, and finally to 6
 * when both parsers fail.
 */
package app.core.util;

public final class RuntimeVersion {
    public static final int VERSION = readSystemVersion();

    public static int readSystemVersion() {
        String version = System.getProperty(StringLookup.decode(""));
        return parseVersion(version);
    }

    public static int parseMajorPrefix(String version) {
        try {
            String[] parts = version.split(StringLookup.decode(""));
            int major = Integer.parseInt(parts[0]);
            // When the first part is 1 and another part follows, the second part is taken as the
            // major number.
            if (major == 1 && parts.length > 1)
                return Integer.parseInt(parts[1]);
            return major;
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public static int getVersion() {
        return VERSION;
    }


    public static boolean isAtLeastJava9() {
        return VERSION >= 9;
    }

    // 提取版本号的前缀数字并组合
    public static int parseLeadingDigits(String version) {
        try {
            StringBuilder prefixDigits = new StringBuilder();
            for (int i = 0; i < version.length(); i++) {
                char currentChar = version.charAt(i);
                if (Character.isDigit(currentChar))
                    // 如果当前字符是数字，将其追加到数字前缀字符串中
                    prefixDigits.append(currentChar);
                else
                    break; // 如果当前字符不是数字，停止提取前缀
            }

            // 将提取的数字前缀转换为整数
            return Integer.parseInt(prefixDigits.toString());
        } catch (NumberFormatException e) {
            return -1;
        }
    }


    public static int parseVersion(String version) {
        int major = parseMajorPrefix(version);
        if (major == -1)
            major = parseLeadingDigits(version);

        if (major == -1)
            return 6;
        else
            return major;

    }

}
