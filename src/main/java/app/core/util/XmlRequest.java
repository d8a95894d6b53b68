/*
 * Builds a request whose body is an XML document of integer-keyed string entries. Entries come
 * from the constructor map, from addEntries and from addEntry. execute serializes the document
 * into a RequestBody2, and getHeaders adds rootName as a header value. prepare rejects a request
 * that has neither a tag nor a rootName.
 */
package app.core.util;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;

import org.xmlpull.v1.XmlPullParserException;

public final class XmlRequest extends BaseItemList {
  public XmlDocument document;
  public String rootName;

  public XmlRequest(String url, String userAgent, String rootName, Map<Integer, String> entries) {
    super(url, userAgent);

    this.rootName = rootName;

    this.document = new XmlDocument();
    // The list must exist before addEntries runs on the next line.
    this.document.entries = new ArrayList<>();

    addEntries(entries);
  }

  @Override
  public String getEndpoint() {
    return StringCodec.decode("");
  }

  public void addEntries(Map<Integer, String> entries) {
    if (entries != null) {
      // Entries are appended in the map's iteration order, and later calls add to the list rather
      // than replace it.
      for (Map.Entry<Integer, String> entry : entries.entrySet()) {
        XmlDocument.XmlEntry xmlEntry = new XmlDocument.XmlEntry();
        xmlEntry.key = entry.getKey();
        xmlEntry.value = entry.getValue();
        document.entries.add(xmlEntry);
      }
    }
  }

  @Override
  public RequestBody2 execute() throws ErrorCodeException {
    try {
      // Serialization failures and encoding failures are both reported with the BAD_REQUEST error
      // code.
      return RequestBody2.create(StringCodec.decode(""),
          XmlUtils2.toXml(document).getBytes(StringCodec.decode("")));
    } catch (IOException e) {
      throw new ErrorCodeException(ErrorCode.BAD_REQUEST.getCode(), e);
    } catch (XmlPullParserException e) {
      throw new ErrorCodeException(ErrorCode.BAD_REQUEST.getCode(), e);
    }
  }

  @Override
  public Map<String, String> getHeaders() {
    // Each call writes rootName under the same key in the shared headers map, replacing the
    // earlier value.
    headers.put(StringCodec.decode(""), rootName);
    return headers;
  }

  public void addEntry(int key, String value) {
    XmlDocument.XmlEntry xmlEntry = new XmlDocument.XmlEntry();
    xmlEntry.key = key;
    xmlEntry.value = value;
    document.entries.add(xmlEntry);
  }

  @Override
  public void prepare() throws ErrorCodeException {
    // The superclass checks run first; this request then fails only when tag and rootName are both
    // null.
    super.prepare();

    if (tag == null) {
      if (rootName == null) {
        throw new ErrorCodeException(ErrorCode.BAD_REQUEST.getCode(), StringCodec.decode(""));
      }
    }
  }

  @Override
  public int getPriority() {
    return 3;
  }
}
