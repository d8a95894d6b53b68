/*
 * Pull-parses a bucket listing and adds one catalog entry per `Contents` element, with its `Key`
 * text as the entry title. Tag names are matched case-insensitively. An entry is opened at the
 * start of `Contents`, filled by `Key`, and added at the end of `Contents`. `Key` tags outside
 * `Contents` are ignored because no entry is open.
 */
package app.core.util;

import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Reads a bucket listing document ({@code <Contents><Key>…</Key></Contents>…}) into a catalog.
 */
public class XmlCatalogReader {

    public static void read(InputStream input, ContentCatalog catalog) throws XmlPullParserException, IOException {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(input, "UTF-8");
        ContentCatalog.Entry entry = null;
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event == XmlPullParser.START_TAG) {
                if ("Contents".equalsIgnoreCase(parser.getName())) {
                    entry = new ContentCatalog.Entry();
                } else if (entry != null && "Key".equalsIgnoreCase(parser.getName())) {
                    // `nextText` consumes the text up to the matching end tag, and a later `Key`
                    // in the same `Contents` overwrites the title.
                    entry.title = parser.nextText();
                }
            } else if (event == XmlPullParser.END_TAG && "Contents".equalsIgnoreCase(parser.getName())) {
                // Entries are added in document order. A `Contents` with no `Key` is added with a
                // null title.
                catalog.entries.add(entry);
                entry = null;
            }
        }
    }
}
