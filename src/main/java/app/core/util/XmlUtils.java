/*
 * Writes TaskInfo fields as XML text elements through an XmlPullParser serializer into a
 * StringWriter. writeTextTag is the shared helper that writes a single element with no namespace.
 */
package app.core.util;

import java.io.IOException;
import java.io.StringWriter;

import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;
import org.xmlpull.v1.XmlSerializer;

/**
 * XML 序列化辅助类
 */
public class XmlUtils extends XmlUtils2 {

    public static void writeTextTag(XmlSerializer xmlSerializer, String str, String str2) throws IOException {
        // A null value writes nothing, so the element is left out rather than emitted empty.
        if (str2 != null) {
            xmlSerializer.startTag("", str);
            xmlSerializer.text(str2);
            xmlSerializer.endTag("", str);
        }
    }

    public static String toXml(TaskInfo taskInfo) throws IOException, XmlPullParserException {
        // A null TaskInfo returns null before any serializer is created.
        if (taskInfo == null) {
            return null;
        }
        StringWriter stringWriter = new StringWriter();
        XmlSerializer newSerializer = XmlPullParserFactory.newInstance().newSerializer();
        newSerializer.setOutput(stringWriter);
        newSerializer.setFeature(StringLookup.decode(""), true);
        newSerializer.startDocument(StringLookup.decode(""), null);
        newSerializer.startTag("", StringLookup.decode(""));
        // The file path and name go through writeTextTag, so either one may be absent from the
        // output.
        writeTextTag(newSerializer, StringLookup.decode(""), taskInfo.getFilePath());
        writeTextTag(newSerializer, StringLookup.decode(""), taskInfo.getName());
        newSerializer.startTag("", StringLookup.decode(""));
        StringLookup.decode("");
        taskInfo.getCallback().invoke();
        throw null;
    }
}
