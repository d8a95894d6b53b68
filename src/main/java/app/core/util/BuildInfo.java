/*
 * Holds three public text fields and renders them in toString as multi-line text, each field on
 * its own line after a fixed prefix, with a null field printed as "null".
 */
package app.core.util;

public class BuildInfo {
    public String label;
    public String value;
    public String detail;

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(StringLookup.decode(""));
        sb.append(StringLookup.decode("")).append(label).append("\n");
        sb.append(StringLookup.decode("")).append(value).append("\n");
        sb.append(StringLookup.decode("")).append(detail).append("\n");
        sb.append(StringLookup.decode(""));
        return sb.toString();
    }
}
