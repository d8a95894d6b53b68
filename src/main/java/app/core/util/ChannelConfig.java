/*
 * Holds one process-wide channel string and the list of config items that goes with it. setChannel
 * stores the channel and swaps activeSpecs between two single-item lists, and isValidChannel
 * checks the stored value.
 */
package app.core.util;

import android.text.TextUtils;

import java.util.Collections;
import java.util.List;

public class ChannelConfig {
    public static final ConfigSpecs.ConfigItem primarySpec = new ConfigSpecs.ConfigItem(StringLookup.decode(""), 73, StringLookup.decode(""));
    public static final ConfigSpecs.ConfigItem secondarySpec = new ConfigSpecs.ConfigItem(StringLookup.decode(""), 40, StringLookup.decode(""));
    public static String currentChannel = null;
    public static List<ConfigSpecs.ConfigItem> activeSpecs = Collections.singletonList(primarySpec);


    public static String getCurrentChannel() {
        return currentChannel;
    }

    /**
     * Returns true when no channel is set (null or empty) or when it equals the decoded constant;
     * any other value gives false.
     */
    public static boolean isValidChannel() {
        if (!TextUtils.isEmpty(currentChannel) && !TextUtils.equals(StringLookup.decode(""), currentChannel)) {
            return false;
        }
        return true;
    }

    public static void setChannel(String channel) {
        currentChannel = channel;
        // The channel must be non-null, since equals is called on it; only the matching value
        // selects secondarySpec.
        if (!channel.equals(StringLookup.decode(""))) {
            activeSpecs = Collections.singletonList(primarySpec);
        } else {
            activeSpecs = Collections.singletonList(secondarySpec);
        }
    }
}
