/*
 * Identifies the device ROM by reading system properties through a shell command and comparing the
 * results with decoded tags. isRom works out the ROM name once, stores it and the property value
 * that matched in static fields, and answers later calls from that cache. Each isRomX helper calls
 * it with one tag.
 */
package app.core.util;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class RomDetector {
    public static final String romTagOne = StringDecryptor.decrypt("");
    public static final String romTagTwo = StringDecryptor.decrypt("");
    public static final String romTagThree = StringDecryptor.decrypt("");
    public static final String romTagFour = StringDecryptor.decrypt("");
    public static final String romTagFive = StringDecryptor.decrypt("");
    public static final String romTagSix = StringDecryptor.decrypt("");
    public static final String propKeyFirst = StringDecryptor.decrypt("");
    public static final String propKeySecond = StringDecryptor.decrypt("");
    public static final String propKeyThird = StringDecryptor.decrypt("");
    public static final String propKeyFourth = StringDecryptor.decrypt("");
    public static final String propKeyFifth = StringDecryptor.decrypt("");
    public static final String romTagSeven = RomDetector.class.getName();
    /**
     * Both stay null until the first isRom call; isRom never resets them afterwards.
     */
    public static String romName, matchedProperty;

    /**
     * 判断当前的rom是不是romType
     *
     * @param romType rom类型
     * @return true当前的rom是romType
     */
    public static boolean isRom(String romType) {
        if (romName != null) {
            return romName.equals(romType);
        }
        // Keys are tried in order and the first non-empty value decides: key three selects
        // romTagFour, key four romTagSix, key five romTagFive.
        if (!TextUtils.isEmpty(matchedProperty = getSystemProperty(propKeyFirst))) {
            romName = romTagOne;
        } else if (!TextUtils.isEmpty(matchedProperty = getSystemProperty(propKeySecond))) {
            romName = romTagTwo;
        } else if (!TextUtils.isEmpty(matchedProperty = getSystemProperty(propKeyThird))) {
            romName = romTagFour;
        } else if (!TextUtils.isEmpty(matchedProperty = getSystemProperty(propKeyFourth))) {
            romName = romTagSix;
        } else if (!TextUtils.isEmpty(matchedProperty = getSystemProperty(propKeyFifth))) {
            romName = romTagFive;
        } else if (Build.DISPLAY.toUpperCase().contains(romTagThree)) {
            matchedProperty = Build.DISPLAY;
            romName = romTagThree;
        } else {
            matchedProperty = StringDecryptor.decrypt("");
            romName = Build.MANUFACTURER.toUpperCase();
        }
        return romName.equals(romType);
    }

    public static boolean isRomSix() {
        return isRom(romTagSix);
    }

    public static boolean isRomTwo() {
        return isRom(romTagTwo);
    }

    /**
     * Runs the decoded command with the property name appended and returns only the first output
     * line; null when nothing is printed or the command fails.
     */
    public static String getSystemProperty(String propName) {
        String line;
        BufferedReader input = null;
        try {
            java.lang.Process p = Runtime.getRuntime().exec(StringDecryptor.decrypt("") + propName);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            line = input.readLine();
            input.close();
        } catch (Exception ex) {
            Log.e(romTagSeven, StringDecryptor.decrypt("") + propName, ex);
            return null;
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return line;
    }

    /**
     * Compares against romTagOne.
     */
    public static boolean isRomThree() {
        return isRom(romTagOne);
    }

    public static boolean isRomFour() {
        return isRom(romTagFour);
    }
}
