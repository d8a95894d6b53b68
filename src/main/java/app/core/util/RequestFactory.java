/*
 * Picks a Measurable from the int returned by getTextColor: 2 gives BasicHandler, 4 gives
 * MultipartHandler, and any other value gives DotIndicatorDrawer.
 */
package app.core.util;

/**
 * 工厂类
 * 根据类型创建相应的实例
 */
public class RequestFactory {

    /**
     * 创建实例
     * @param jsonObject 数据
     * @return Measurable 对应类型的实例
     */
    public static Measurable create(ShapeDrawer jsonObject) {
        int requestType = jsonObject.getTextColor();
        if (requestType == 2) {
            return new BasicHandler(jsonObject);
        } else if (requestType == 4) {
            return new MultipartHandler(jsonObject);
        }
        return new DotIndicatorDrawer(jsonObject);
    }
}
