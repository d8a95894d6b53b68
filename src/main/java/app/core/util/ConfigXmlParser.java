/*
 * Reads a compiled XML resource into an XmlConfig by walking each parser event and, on every start
 * tag, dispatching on the tag name to a small per-element reader. The readers take the parser
 * while it sits on the start tag and read only its attributes, so they never advance it; only
 * parseXml moves the parser forward. The id, count and toggle tags overwrite their previous value,
 * so the last occurrence wins. Range, flag and entry tags append to lists in document order.
 */
package app.core.util;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class ConfigXmlParser {
    /**
     * Asset file name passed together with the resource id to openXmlResourceParser.
     */
    public static final String ASSET_NAME = StringLookup.decode("");
    /**
     * Attribute namespace used by the element readers; the id tag reads its attribute with a null
     * namespace instead.
     */
    public static final String NAMESPACE = StringLookup.decode("");
    public static final String TAG_ID = StringLookup.decode("");
    public static final String TAG_COUNT = StringLookup.decode("");
    public static final String TAG_RANGE_PRIMARY = StringLookup.decode("");
    public static final String TAG_RANGE_SECONDARY = StringLookup.decode("");
    public static final String TAG_RANGE_TERTIARY = StringLookup.decode("");
    public static final String TAG_TOGGLE = StringLookup.decode("");
    public static final String TAG_FLAG_PRIMARY = StringLookup.decode("");
    public static final String TAG_FLAG_SECONDARY = StringLookup.decode("");
    public static final String TAG_ENTRY = StringLookup.decode("");
    public static final String ATTR_ID = StringLookup.decode("");
    public static final String ATTR_NAME = StringLookup.decode("");
    public static final String ATTR_UPPER_BOUND = StringLookup.decode("");
    public static final String ATTR_COUNT = StringLookup.decode("");
    public static final String ATTR_LOWER_BOUND = StringLookup.decode("");
    public static final String ATTR_TOGGLE = StringLookup.decode("");
    public static final String ATTR_FLAG = StringLookup.decode("");
    public static final String ATTR_VALUE = StringLookup.decode("");

    @NonNull
    public static XmlConfig parseXml(@NonNull Context context, int xmlRes) throws IOException, XmlPullParserException {
        XmlConfig config = new XmlConfig();
        try (XmlResourceParser parser = context.getAssets().openXmlResourceParser(xmlRes, ASSET_NAME)) {
            // The do-while examines the current event before next is first called, so the opening
            // event is not skipped; the loop stops once next returns END_DOCUMENT.
            do {
                if (parser.getEventType() == XmlPullParser.START_TAG) {
                    String tagName = parser.getName();

                    // The tag checks are independent ifs rather than else-ifs, so a tag name equal
                    // to several constants is handled once by each matching branch.
                    if (TextUtils.equals(TAG_ID, tagName)) {
                        config.id = parser.getAttributeValue(null, ATTR_ID);
                    }

                    if (TextUtils.equals(TAG_COUNT, tagName)) {
                        config.count = parseCount(parser);
                    }

                    // Three tag names feed the same range list, and the element does not record
                    // which tag produced it.
                    if (TextUtils.equals(TAG_RANGE_PRIMARY, tagName)
                            || TextUtils.equals(TAG_RANGE_SECONDARY, tagName)
                            || TextUtils.equals(TAG_RANGE_TERTIARY, tagName)) {
                        config.ranges.add(parseRange(parser));
                    }

                    if (TextUtils.equals(TAG_TOGGLE, tagName)) {
                        config.toggle = parseToggle(parser);
                    }

                    if (TextUtils.equals(TAG_FLAG_PRIMARY, tagName)
                            || TextUtils.equals(TAG_FLAG_SECONDARY, tagName)) {
                        config.flags.add(parseFlag(parser));
                    }

                    if (TextUtils.equals(TAG_ENTRY, tagName)) {
                        config.entries.add(parseEntry(parser));
                    }
                }
            } while (parser.next() != XmlPullParser.END_DOCUMENT);
        }
        return config;
    }

    @NonNull
    public static XmlConfig.EntryElement parseEntry(@NonNull XmlResourceParser parser) {
        XmlConfig.EntryElement entry = new XmlConfig.EntryElement();
        entry.name = parser.getAttributeValue(NAMESPACE, ATTR_NAME);
        entry.value = parser.getAttributeValue(NAMESPACE, ATTR_VALUE);
        return entry;
    }

    @NonNull
    public static XmlConfig.RangeElement parseRange(@NonNull XmlResourceParser parser) {
        XmlConfig.RangeElement range = new XmlConfig.RangeElement();
        range.name = parser.getAttributeValue(NAMESPACE, ATTR_NAME);
        // Missing bounds default to Integer.MAX_VALUE and 0, so a range with neither attribute
        // covers every non-negative int.
        range.upperBound = parser.getAttributeIntValue(NAMESPACE, ATTR_UPPER_BOUND, Integer.MAX_VALUE);
        range.lowerBound = parser.getAttributeIntValue(NAMESPACE, ATTR_LOWER_BOUND, 0);
        return range;
    }

    @NonNull
    public static XmlConfig.ToggleElement parseToggle(@NonNull XmlResourceParser parser) {
        XmlConfig.ToggleElement profile = new XmlConfig.ToggleElement();
        String name = parser.getAttributeValue(NAMESPACE, ATTR_NAME);
        // Only the boolean is stored, and a missing attribute yields false.
        profile.enabled = parser.getAttributeBooleanValue(NAMESPACE, ATTR_TOGGLE, false);
        return profile;
    }

    @NonNull
    public static XmlConfig.CountElement parseCount(@NonNull XmlResourceParser parser) {
        XmlConfig.CountElement count = new XmlConfig.CountElement();
        // A missing count attribute yields 0.
        count.value = parser.getAttributeIntValue(NAMESPACE, ATTR_COUNT, 0);
        return count;
    }

    @NonNull
    public static XmlConfig.FlagElement parseFlag(@NonNull XmlResourceParser parser) {
        XmlConfig.FlagElement flag = new XmlConfig.FlagElement();

        String name = parser.getAttributeValue(NAMESPACE, ATTR_NAME);
        // A missing flag attribute yields false.
        flag.enabled = parser.getAttributeBooleanValue(NAMESPACE, ATTR_FLAG, false);
        return flag;
    }
}
