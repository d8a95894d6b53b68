/*
 * Picks a channel string: the order id of the cached PayInfo when one exists and is non-empty,
 * otherwise a built-in fallback constant; the deprecated compat method just delegates.
 */
package app.core.util;

import android.content.Context;

public class ChannelHelper {
   public static String getChannel(Context context) {
      PayInfo info = InfoCache.getInfo(context);
      String channel = null;
      if (info != null && !StringUtils2.isEmpty(info.getOrderId())) {
         channel = info.getOrderId();
      } else {
         channel = StringLookup.decode("");
      }

      return channel;
   }

   @Deprecated
   public static String getChannelCompat(Context context) {
      return getChannel(context);
   }
}
