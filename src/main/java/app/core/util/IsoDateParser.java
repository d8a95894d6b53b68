/*
 * Parses ISO 8601 style timestamps from the index held by a ParsePosition, reading fixed-width
 * digit fields. The '-' and ':' separators are optional, as are the time, the seconds and the
 * fraction. parse uses isCharAt to peek at separators, parseDigits to turn each field into an int,
 * and indexOfNonDigit to find where the fraction ends. On success the position moves past the
 * consumed text. Index and argument errors, including NumberFormatException, become a
 * ParseException that carries the original exception as its cause.
 */
package app.core.util;

import java.text.ParseException;
import java.text.ParsePosition;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class IsoDateParser {

    // UTC时区常量
    public static final TimeZone UTC;

    static {
        StringDecoder.decode("");
        UTC = TimeZone.getTimeZone(StringDecoder.decode(""));
    }

    /**
     * 检查指定位置的字符是否匹配给定字符
     * @param s 输入字符串
     * @param index 检查位置
     * @param ch 期望字符
     * @return 是否匹配
     */
    public static boolean isCharAt(String s, int index, char ch) {
        // Checking the index first lets callers probe past the end of the string without an
        // exception.
        return index < s.length() && s.charAt(index) == ch;
    }

    /**
     * 解析ISO8601日期字符串
     * @param input 输入字符串
     * @param pos 解析位置
     * @return 解析得到的Date对象
     */
    public static Date parse(String input, ParsePosition pos) throws ParseException {
        // 提前计算输入字符串
        String inputDisplayValue = input == null ? null : ('"' + input + '"');
        try {
            int offset = pos.getIndex();
            // The year is the four characters at the start index. For input shaped like
            // YYYY-MM-DD, the year covers 0 to 4, the dash is skipped, the month covers 5 to 7 and
            // the day covers 8 to 10.
            int length = offset + 4;
            // 解析年份
            int year = parseDigits(input, offset, length);
            if (isCharAt(input, length, '-')) {
                length++;
            }
            offset = length + 2;
            // 解析月份
            int month = parseDigits(input, length, offset);
            if (isCharAt(input, offset, '-')) {
                offset++;
            }
            length = offset + 2;
            // 解析日期
            int day = parseDigits(input, offset, length);
            boolean hasT = isCharAt(input, length, 'T');
            // 处理无时间部分的情况
            if (!hasT && (input.length() <= length)) {
                Calendar cal = new GregorianCalendar(year, month - 1, day);
                pos.setIndex(length);
                return cal.getTime();
            }
            int hour = 0;
            int minutes = 0;
            int seconds = 0;
            int milliseconds = 0; // 即 .sss
            if (hasT) {
                // 解析时间部分 -- HH:mm:ss.sss 及相关变体
                offset = length + 1;
                length = offset + 2;
                hour = parseDigits(input, offset, length);
                if (isCharAt(input, length, ':')) {
                    length++;
                }
                offset = length + 2;
                minutes = parseDigits(input, length, offset);
                if (isCharAt(input, offset, ':')) {
                    offset++;
                }
                length = offset;
                // 解析秒部分 -- 可选
                if (input.length() > offset) {
                    char ch = input.charAt(offset);
                    if (ch != 'Z' && ch != '+' && ch != '-') {
                        length = offset + 2;
                        seconds = parseDigits(input, offset, length);
                        if (seconds > 59 && seconds < 63) seconds = 59; // 容错机制(60,61,62) ...可能源于闰秒
                        offset = length;
                        // 秒部分是否有小数部分
                        if (isCharAt(input, offset, '.')) {
                            offset++;
                            // 找到毫秒部分的"真正"结束位置。必须是非数字部分之前的。
                            int endOffset = indexOfNonDigit(input, offset + 1);
                            int parseEndOffset = Math.min(endOffset, offset + 3); // 按最大精度解析最多3个字符
                            int fraction = parseDigits(input, offset, parseEndOffset);
                            // 将解析值乘以因子，补足到3位数
                            switch (parseEndOffset - offset) {
                                case 2:
                                    milliseconds = fraction * 10;
                                    break;
                                case 1:
                                    milliseconds = fraction * 100;
                                    break;
                                default:
                                    milliseconds = fraction;
                            }
                            length = endOffset;
                        }
                    }
                }
            }

            // 再次验证以确保有效的字符串块。
            if (input.length() <= length) {
                // Once a time is present, a zone designator must follow.
                throw new IllegalArgumentException(StringDecoder.decode(""));
            }
            char timezoneIndicator = input.charAt(length);
            TimeZone timezone;
            if (timezoneIndicator == 'Z') {
                timezone = UTC;
                length += 1;
            } else if (timezoneIndicator == '+' || timezoneIndicator == '-') {
                // The rest of the input is taken as the offset, so nothing can follow the zone.
                String timezoneData = input.substring(length);
                // 时区部分过短时补足
                if (timezoneData.length() < 5) {
                    timezoneData = timezoneData + StringDecoder.decode("");
                }
                length += timezoneData.length();
                String timezoneId;
                // TimeZone.getTimeZone falls back to GMT for IDs it does not know, so comparing
                // the returned ID with the requested one rejects offsets it could not resolve.
                if (StringDecoder.decode("").equals(timezoneData) || StringDecoder.decode("").equals(timezoneData)) {
                    timezone = UTC;
                } else {
                    timezoneId = StringDecoder.decode("") + timezoneData;
                    timezone = TimeZone.getTimeZone(timezoneId);
                    String act = timezone.getID();
                    if (!act.equals(timezoneId) && !act.replace(StringDecoder.decode(""), "").equals(timezoneId)) {
                        // 如果获取了不等于预期值的值，则抛出错误。
                        throw new IndexOutOfBoundsException(StringDecoder.decode("") + timezoneId + StringDecoder.decode("") + timezone.getID());
                    }
                }
            } else {
                throw new IndexOutOfBoundsException(StringDecoder.decode("") + timezoneIndicator + StringDecoder.decode(""));
            }
            // 构建时区和Calendar，并设置所有日期部分，并通过调用Calendar.getTime()来构造Date()
            Calendar calendar = new GregorianCalendar(timezone);
            // Because the calendar is strict, fields out of range (month 13, hour 25) make getTime
            // throw IllegalArgumentException, which the catch below turns into a ParseException.
            calendar.setLenient(false);
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, month - 1);
            calendar.set(Calendar.DAY_OF_MONTH, day);
            calendar.set(Calendar.HOUR_OF_DAY, hour);
            calendar.set(Calendar.MINUTE, minutes);
            calendar.set(Calendar.SECOND, seconds);
            calendar.set(Calendar.MILLISECOND, milliseconds);
            pos.setIndex(length);
            return calendar.getTime();
            // 如果我们得到一个异常，返回传递来解析的字符串。
        } catch (IndexOutOfBoundsException | IllegalArgumentException ex) {
            // The error offset is pos's current index. This is the start index, except when
            // getTime fails after the position was already advanced.
            String msg = ex.getMessage();
            if (msg == null || msg.isEmpty()) {
                msg = StringDecoder.decode("") + ex.getClass().getName() + StringDecoder.decode("");
            }
            ParseException pe = new ParseException(StringDecoder.decode("") + inputDisplayValue + StringDecoder.decode("") + msg, pos.getIndex());
            pe.initCause(ex);
            throw pe;
        }
    }

    /**
     * 返回下一个非数字字符的索引。
     * @param value      要检查的字符串
     * @param beginIndex 开始检查的索引
     * @return 字符串中第一个非数字字符的索引
     */
    public static int indexOfNonDigit(String value, int beginIndex) {
        for (int i = beginIndex; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c < '0' || c > '9') return i;
        }
        // If there is no non-digit, the string's length is returned, which lets the fraction run
        // to the end.
        return value.length();
    }

    /**
     * 将字符串转换为数字但不使用locale，不允许加减。
     * @param value      要转换的字符串
     * @param beginIndex 开始转换的索引
     * @param endIndex   结束转换的索引（不包含）
     * @return 解析得到的整数
     */
    public static int parseDigits(String value, int beginIndex, int endIndex) throws NumberFormatException {
        // An empty range (begin equal to end) is accepted and yields 0. Character.digit also
        // accepts non-ASCII Unicode digits.
        if (beginIndex < 0 || endIndex > value.length() || beginIndex > endIndex) throw new NumberFormatException(value);
        // 通过使用负值进行累积，避免Integer.MIN_VALUE问题
        int i = beginIndex;
        int result = 0;
        int digit;
        // Example: for "0912" the running value goes 0, -9, -91, -912, and the method returns 912.
        if (i < endIndex) {
            digit = Character.digit(value.charAt(i++), 10);
            if (digit < 0) throw new NumberFormatException(StringDecoder.decode("") + value.substring(beginIndex, endIndex));
            result = -digit;
        }
        while (i < endIndex) {
            digit = Character.digit(value.charAt(i++), 10);
            if (digit < 0) throw new NumberFormatException(StringDecoder.decode("") + value.substring(beginIndex, endIndex));
            result *= 10;
            result -= digit;
        }
        return -result;
    }
}
