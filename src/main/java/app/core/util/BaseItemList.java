/*
 * Expands one request configuration into five ResourceRef entries, one per fixed key, each sharing
 * the group-suffixed config, the config path and encoded parameters.
 */
package app.core.util;

public abstract class BaseItemList extends AbstractRequest {
   public BaseItemList(String endpoint, String version) {
      super(endpoint, version);
   }

   @Override
   public ResourceRef[] buildRequests(RequestConfig config) {
      String[] keys = new String[]{
         StringLookup.decode(""),
         StringLookup.decode(""),
         StringLookup.decode(""),
         StringLookup.decode(""),
         StringLookup.decode("")
      };
      ResourceRef[] requests = new ResourceRef[keys.length];
      int index = 0;

      for (String key : keys) {
         // encodeParams runs once per key, so the parameters are encoded five times.
         requests[index++] = new ResourceRef(key, config.withSuffix(this.groupName), config.getPath(), this.encodeParams(config));
      }

      return requests;
   }
}
