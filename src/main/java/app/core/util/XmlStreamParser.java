/*
 * Reads XML streams with Android's pull parser into model objects. Each element name is compared,
 * ignoring case, with decoded tag names, and the text event that follows a match is stored in the
 * matching field. The four methods differ only in their target type and tags. parseComplete also
 * tracks nested summary, owner and item elements by creating an object at the start tag and
 * attaching it at the end tag. Each method reads until END_DOCUMENT and leaves fields for absent
 * tags untouched.
 */
package app.core.util;

import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class XmlStreamParser {
   public static void parseBasic(InputStream input, TextBundle output) throws XmlPullParserException, IOException {
      XmlPullParser parser = Xml.newPullParser();
      // The decoded string names the input encoding.
      parser.setInput(input, StringLookup.decode(""));

      // Per the XmlPullParser constants, event 1 is END_DOCUMENT and 2 is START_TAG.
      for(int eventType = parser.getEventType(); eventType != 1; eventType = parser.next()) {
         if (eventType == 2) {
            String tag = parser.getName();
            if (tag.equalsIgnoreCase(StringLookup.decode(""))) {
               // Advances one event and reads its text, so the value is the element's text only
               // when text directly follows the start tag. If the same tag appears more than once,
               // the last occurrence wins.
               parser.next();
               output.primaryText = parser.getText();
            } else if (tag.equalsIgnoreCase(StringLookup.decode(""))) {
               parser.next();
               output.tertiaryText = parser.getText();
            } else if (tag.equalsIgnoreCase(StringLookup.decode(""))) {
               parser.next();
               output.secondaryText = parser.getText();
            } else if (tag.equalsIgnoreCase(StringLookup.decode(""))) {
               parser.next();
               output.fourthText = parser.getText();
            }
         }
      }

   }

   /**
    * Fills the label, value and detail of a BuildInfo in the same way as parseBasic.
    */
   public static void parseStandard(InputStream stream, BuildInfo info) throws XmlPullParserException, IOException {
      XmlPullParser parser = Xml.newPullParser();
      parser.setInput(stream, StringLookup.decode(""));

      for(int event = parser.getEventType(); event != 1; event = parser.next()) {
         if (event == 2) {
            String elementName = parser.getName();
            // Tag names are decoded again for every start tag rather than once per parse.
            String labelTag = StringLookup.decode("");
            if (elementName.equalsIgnoreCase(labelTag)) {
               parser.next();
               info.label = parser.getText();
            } else {
               String valueTag = StringLookup.decode("");
               if (elementName.equalsIgnoreCase(valueTag)) {
                  parser.next();
                  info.value = parser.getText();
               } else {
                  String detailTag = StringLookup.decode("");
                  if (elementName.equalsIgnoreCase(detailTag)) {
                     parser.next();
                     info.detail = parser.getText();
                  }
               }
            }
         }
      }

   }

   /**
    * Matches the same four text fields as parseBasic and adds a fifth tag for fifthText.
    */
   public static void parseExtended(InputStream xmlStream, TextBundle bundle) throws XmlPullParserException, IOException {
      XmlPullParser parser = Xml.newPullParser();
      String encoding = StringLookup.decode("");
      parser.setInput(xmlStream, encoding);

      for(int event = parser.getEventType(); event != 1; event = parser.next()) {
         if (event == 2) {
            String tagName = parser.getName();
            String tag1 = StringLookup.decode("");
            if (tagName.equalsIgnoreCase(tag1)) {
               parser.next();
               bundle.primaryText = parser.getText();
            } else {
               String tag2 = StringLookup.decode("");
               if (tagName.equalsIgnoreCase(tag2)) {
                  parser.next();
                  bundle.tertiaryText = parser.getText();
               } else {
                  String tag3 = StringLookup.decode("");
                  if (tagName.equalsIgnoreCase(tag3)) {
                     parser.next();
                     bundle.secondaryText = parser.getText();
                  } else {
                     String tag4 = StringLookup.decode("");
                     if (tagName.equalsIgnoreCase(tag4)) {
                        parser.next();
                        bundle.fourthText = parser.getText();
                     } else {
                        String tag5 = StringLookup.decode("");
                        if (tagName.equalsIgnoreCase(tag5)) {
                           parser.next();
                           bundle.fifthText = parser.getText();
                        }
                     }
                  }
               }
            }
         }
      }

   }

   public static void parseComplete(InputStream xmlStream, PackageInfoModel info) throws XmlPullParserException, IOException {
      XmlPullParser parser = Xml.newPullParser();
      String cs = StringLookup.decode("");
      parser.setInput(xmlStream, cs);
      int eventType = parser.getEventType();
      // Any existing items are discarded because the list is always replaced with a new, empty
      // one.
      info.items = new ArrayList<>();
      // These hold the container element that is currently open; each is non-null only between its
      // start and end tags.
      PackageInfoModel.Summary currentSummary = null;
      PackageInfoModel.Owner currentOwner = null;
      PackageInfoModel.Item currentItem = null;

      while(eventType != 1) {
         String tag;
         switch(eventType) {
         case 2:
            tag = parser.getName();
            if (tag.equalsIgnoreCase(StringLookup.decode(""))) {
               parser.next();
               info.label = parser.getText();
            } else if (tag.equalsIgnoreCase(StringLookup.decode(""))) {
               parser.next();
               info.packageName = parser.getText();
            } else if (tag.equalsIgnoreCase(StringLookup.decode(""))) {
               parser.next();
               info.versionName = parser.getText();
            } else if (tag.equalsIgnoreCase(StringLookup.decode(""))) {
               parser.next();
               info.url = parser.getText();
            } else if (tag.equalsIgnoreCase(StringLookup.decode(""))) {
               // A summary start tag opens a new object. Its fields are filled by the shared name
               // and value tags until the matching end tag.
               currentSummary = new PackageInfoModel.Summary();
            } else if (tag.equalsIgnoreCase(StringLookup.decode(""))) {
               currentOwner = new PackageInfoModel.Owner();
            } else if (tag.equalsIgnoreCase(StringLookup.decode(""))) {
               // The shared name tag goes to an open summary first, then to an open owner, and is
               // otherwise dropped. For example, a name inside an owner while no summary is open
               // sets owner.name.
               parser.next();
               if (currentSummary != null) {
                  currentSummary.name = parser.getText();
               } else if (currentOwner != null) {
                  currentOwner.name = parser.getText();
               }
            } else if (tag.equalsIgnoreCase(StringLookup.decode(""))) {
               // Same priority as name: the value goes to the summary's value, or else to the
               // owner's email.
               parser.next();
               if (currentSummary != null) {
                  currentSummary.value = parser.getText();
               } else if (currentOwner != null) {
                  currentOwner.email = parser.getText();
               }
            } else if (tag.equalsIgnoreCase(StringLookup.decode(""))) {
               parser.next();
               info.signature = parser.getText();
            } else if (tag.equalsIgnoreCase(StringLookup.decode(""))) {
               parser.next();
               info.code = parser.getText();
            } else if (tag.equalsIgnoreCase(StringLookup.decode(""))) {
               parser.next();
               info.md5 = parser.getText();
            } else if (tag.equalsIgnoreCase(StringLookup.decode(""))) {
               parser.next();
               info.channel = parser.getText();
            } else if (tag.equalsIgnoreCase(StringLookup.decode(""))) {
               parser.next();
               // Boolean.parseBoolean returns true only for "true", in any case; other text or
               // null gives false.
               info.forceUpdate = Boolean.parseBoolean(parser.getText());
            } else if (tag.equalsIgnoreCase(StringLookup.decode(""))) {
               // An item start tag opens a new item; the four item field tags below expect one to
               // be open, because they use currentItem directly.
               currentItem = new PackageInfoModel.Item();
            } else if (tag.equalsIgnoreCase(StringLookup.decode(""))) {
               parser.next();
               currentItem.title = parser.getText();
            } else if (tag.equalsIgnoreCase(StringLookup.decode(""))) {
               parser.next();
               currentItem.subtitle = parser.getText();
            } else if (tag.equalsIgnoreCase(StringLookup.decode(""))) {
               parser.next();
               currentItem.text = parser.getText();
            } else if (tag.equalsIgnoreCase(StringLookup.decode(""))) {
               parser.next();
               currentItem.link = parser.getText();
            }
            break;
         // Event 3 is END_TAG; closing a container attaches its object to info and clears the
         // slot.
         case 3:
            tag = parser.getName();
            if (tag.equalsIgnoreCase(StringLookup.decode(""))) {
               // A later summary or owner replaces an earlier one, so only the last of each is
               // kept.
               info.summary = currentSummary;
               currentSummary = null;
            } else if (tag.equalsIgnoreCase(StringLookup.decode(""))) {
               info.owner = currentOwner;
               currentOwner = null;
            } else if (tag.equalsIgnoreCase(StringLookup.decode(""))) {
               // Each closed item is appended, so items keeps document order.
               info.items.add(currentItem);
               currentItem = null;
            }
         }

         // After a text read at a start tag, this moves past the consumed text event, so that text
         // is not treated as a new event.
         eventType = parser.next();
      }

   }
}
