/*
 * Serializes an `XmlDocument` to a UTF-8 XML string. The root is `CompleteMultipartUpload`, with
 * one `Part` per entry holding a `PartNumber` and an `ETag` text element, written in list order
 * through `XmlUtils.writeTextTag`.
 */
package app.core.util;

import java.io.IOException;
import java.io.StringWriter;

import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;
import org.xmlpull.v1.XmlSerializer;

/**
 * Writes request bodies as XML.
 */
public class XmlUtils2 {

    public static String toXml(XmlDocument document) throws IOException, XmlPullParserException {
        StringWriter writer = new StringWriter();
        XmlSerializer serializer = XmlPullParserFactory.newInstance().newSerializer();
        serializer.setOutput(writer);
        serializer.startDocument("UTF-8", null);
        serializer.startTag("", "CompleteMultipartUpload");
        // `entries` must not be null. An empty list gives a root element with no `Part` children.
        for (XmlDocument.XmlEntry entry : document.entries) {
            serializer.startTag("", "Part");
            XmlUtils.writeTextTag(serializer, "PartNumber", String.valueOf(entry.key));
            XmlUtils.writeTextTag(serializer, "ETag", entry.value);
            serializer.endTag("", "Part");
        }
        serializer.endTag("", "CompleteMultipartUpload");
        serializer.endDocument();
        return writer.toString();
    }
}
