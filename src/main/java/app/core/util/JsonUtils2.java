package app.core.util;

public class JsonUtils2 {

  public static<T> T fromJson(String jsonString, Class<T> classOfT) {
    try {
      app.core.util.JsonConverter2 jc = new app.core.util.JsonConverter2();
      return jc.fromJson(jsonString, classOfT);
    } catch (Exception e) {
      e.printStackTrace();
      return null;
    }
  }

  public static String toJson(Object object) {
    if(object == null)
      return "";

    app.core.util.JsonConverter2 jc = new app.core.util.JsonConverter2();
    return jc.toJson(object);
  }
}
