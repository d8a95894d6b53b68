/*
 * Only nests an immutable item holding a name, an integer version and a value, all set once in its
 * constructor.
 */
package app.core.util;

/** The channel specs ChannelConfig chooses between. */
public class ConfigSpecs {

    public static class ConfigItem {
        public final String name;
        public final int version;
        public final String value;

        public ConfigItem(String name, int version, String value) {
            this.name = name;
            this.version = version;
            this.value = value;
        }
    }
}
