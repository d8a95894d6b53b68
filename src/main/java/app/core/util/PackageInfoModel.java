/*
 * Plain data holder for a package description, with nested Summary, Owner and Item types. All
 * fields are public and none are validated, so any of them may be null. Each type's toString joins
 * its fields with a newline after each value. The top-level toString skips a null summary, a null
 * owner, a null items list and null list entries, but prints a null scalar field as the text
 * "null".
 */
package app.core.util;

import java.util.List;

public class PackageInfoModel {

    public String label;
    public String packageName;
    public String versionName;
    public String url;
    public Summary summary;
    public String signature;
    public Owner owner;
    public String channel;
    public String code;
    public String md5;

    public boolean forceUpdate;
    public List<Item> items;
    /**
     * One element of items. Its toString writes title, subtitle, text and link on separate lines,
     * and a null field appears as "null".
     */
    public static class Item {
        public String title;
        public String subtitle;
        public String text;
        public String link;

        @Override
        public String toString() {
            return new StringBuilder(StringDecoder.decode(""))
                    .append(StringDecoder.decode("")).append(title).append("\n")
                    .append(StringDecoder.decode("")).append(subtitle).append("\n")
                    .append(StringDecoder.decode("")).append(text).append("\n")
                    .append(StringDecoder.decode("")).append(link).append("\n")
                    .append(StringDecoder.decode("")).toString();
        }
    }

    /**
     * Pair of name and value, appended to the parent's text only when it is non-null.
     */
    public static class Summary {
        public String name;
        public String value;

        @Override
        public String toString() {
            return new StringBuilder(StringDecoder.decode(""))
                    .append(StringDecoder.decode("")).append(name).append("\n")
                    .append(StringDecoder.decode("")).append(value).append("\n")
                    .append(StringDecoder.decode("")).toString();
        }
    }

    /**
     * Name and email, appended to the parent's text only when the owner is non-null.
     */
    public static class Owner {
        public String name;
        public String email;

        @Override
        public String toString() {
            return new StringBuilder(StringDecoder.decode(""))
                    .append(StringDecoder.decode("")).append(name).append("\n")
                    .append(StringDecoder.decode("")).append(email).append("\n")
                    .append(StringDecoder.decode("")).toString();
        }
    }

    /**
     * Nested objects contribute their own toString output followed by one more newline. For
     * example, a list holding two items and one null entry adds two item blocks.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(StringDecoder.decode(""));
        sb.append(StringDecoder.decode(""));
        sb.append(label).append("\n");
        sb.append(StringDecoder.decode("")).append(packageName).append("\n");
        sb.append(StringDecoder.decode("")).append(versionName).append("\n");
        sb.append(StringDecoder.decode("")).append(url).append("\n");
        if (summary != null) {
            sb.append(summary.toString()).append("\n");
        }

        sb.append(StringDecoder.decode("")).append(signature).append("\n");

        if (owner != null) {
            sb.append(owner.toString()).append("\n");
        }

        sb.append(StringDecoder.decode("")).append(channel).append("\n");
        sb.append(StringDecoder.decode("")).append(code).append("\n");
        sb.append(StringDecoder.decode("")).append(md5).append("\n");
        sb.append(StringDecoder.decode("")).append(forceUpdate).append("\n");

        if (items != null) {
            for (final Item item : items) {
                if (item != null) {
                    sb.append(item.toString()).append("\n");
                }
            }
        }

        sb.append(StringDecoder.decode(""));
        return  sb.toString();
    }
}
