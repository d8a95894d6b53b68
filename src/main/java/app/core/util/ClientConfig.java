/*
 * Plain mutable holder with public fields and no behaviour; whoever reads the report fills them
 * in, and every field starts null or false.
 */
package app.core.util;

/**
 * What a device report answered: its status and the values the result carried.
 */
public class ClientConfig {
    public boolean success;
    public String resultCode;
    public String param1;
    public String param2;
    public String param3;
    public String param4;
    public String param5;
    public String emptyValue;
    public String firstChar;
    public String thirdChar;
    public String extra;
}
