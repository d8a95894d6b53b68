package app.core.util;

/** The display utils under the name some callers use: see DisplayUtils. */
public class DisplayUtils2 extends DisplayUtils {
}
