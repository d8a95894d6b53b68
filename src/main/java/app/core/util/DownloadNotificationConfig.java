/*
 * Holds the settings for a download notification (whether it is enabled, its channel id and name,
 * a small icon and a prebuilt Notification) and supplies a Notification on request. The nested
 * Builder fills defaults for a missing channel id or name and for a zero icon, then copies
 * everything into a new config through the setters. getNotification returns the stored
 * Notification. On first use it builds a default one with buildNotification and keeps it, so later
 * calls return the same object until setNotification replaces it. Building the default needs API
 * level 26 because it uses the channel-based Notification.Builder constructor.
 */
package app.core.util;

import android.annotation.TargetApi;
import android.app.Notification;
import android.content.Context;
import android.os.Build;

import com.liulishuo.filedownloader.R;

/**
 * Config for {@link android.app.Notification}.
 */
@TargetApi(Build.VERSION_CODES.O)
public class DownloadNotificationConfig {

    public boolean enabled;

    public int smallIcon;
    public String channelId;
    public String channelName;
    public Notification notification;

    static {
        StringLookup.decode("");
        StringLookup.decode("");
    }

    public DownloadNotificationConfig() {

    }

    /**
     * @param context Context.
     * @return the default notification.
     */
    public final Notification buildNotification(Context context) {
        // Title and content come from string resources, and the icon is the platform
        // arrow_down_float drawable, set directly in this method.
        final String title = context.getString(R.string.default_filedownloader_notification_title);
        final String content = context.getString(R.string.default_filedownloader_notification_content);
        // The channel-aware constructor exists only from API 26, which matches the TargetApi
        // annotation; channelId is read as currently set, so set it before the first
        // getNotification call.
        Notification.Builder builder = new Notification.Builder(context, channelId);
        builder.setContentTitle(title).setContentText(content)
                .setSmallIcon(android.R.drawable.arrow_down_float);
        return builder.build();
    }

    public void setSmallIcon2(int smallIcon) {
        this.smallIcon = smallIcon;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getChannelId() {
        return channelId;
    }

    public Notification getNotification(Context context) {
        // A null notification, whether never set or cleared with setNotification(null), triggers a
        // build, and the result is cached in the field.
        if (notification == null) {
            if (Logger.debugEnabled) {
                Logger.debug(this, StringLookup.decode(""));
            }

            notification = buildNotification(context);
        }
        return notification;
    }

    public String getChannelName() {
        return channelName;
    }

    public int getSmallIcon() {
        return smallIcon;
    }

    public void setNotification(Notification notification) {
        this.notification = notification;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    @Override
    public String toString() {
        return StringLookup.decode("")
                + smallIcon
                + StringLookup.decode("")
                + channelId + '\''
                + StringLookup.decode("")
                + channelName + '\''
                + StringLookup.decode("")
                + notification
                + StringLookup.decode("")
                + enabled +
                '}';
    }

    public static class Builder {
        public String channelId;
        public String channelName;
        public int smallIcon;
        public boolean enabled;

        public Notification notification;

        public Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public DownloadNotificationConfig build() {
            final DownloadNotificationConfig config = new DownloadNotificationConfig();
            // A null channel id or name is replaced with a decoded default, so a built config
            // never carries null for these two fields.
            config.setChannelId(channelId != null ? channelId : StringLookup.decode(""));
            config.setChannelName(channelName != null ? channelName : StringLookup.decode(""));

            // Zero means no icon was given: a Builder left at its default int 0 yields
            // arrow_down_float, while any nonzero id is kept as is.
            config.setSmallIcon2(smallIcon == 0 ? android.R.drawable.arrow_down_float
                    : smallIcon);
            config.setEnabled(enabled);
            // A null notification is copied unchanged, which leaves getNotification to build the
            // default later.
            config.setNotification(notification);
            return config;
        }
    }
}
