/*
 * An exception type whose message is a fixed decoded string passed up to HostCacheException.
 */
package app.core.util;

public class DefaultConfig extends HostCacheException {
   public DefaultConfig() {
      super(StringLookup.decode(""));
   }
}
