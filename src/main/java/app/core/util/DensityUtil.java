package app.core.util;

/** The display utils under the name some callers use: see DisplayUtils. */
public class DensityUtil extends DisplayUtils {
}
