/*
 * A static initializer loads an implementation class by name, creates one instance and looks up
 * methods that take a Context; getId invokes the one kept in idMethod on that instance. If any
 * step throws, the error is logged and the fields not yet assigned stay null, so isSupported and
 * getId report absence rather than failing.
 */
package app.core.util;

import android.content.Context;
import android.util.Log;

import java.lang.reflect.Method;

public class SupplierIdProvider {

    public static final String logTag = StringLookup.decode("");

    public static Class<?> implClass = null;
    public static Object implInstance = null;

    public static Method idMethod = null;

    static {
        try {
            implClass = Class.forName(StringLookup.decode(""));
            implInstance = implClass.newInstance();

            // Lookups whose results are not kept still throw if the method is missing: a failure
            // here leaves idMethod null, while a failure after it leaves idMethod set.
            implClass.getMethod(StringLookup.decode(""), Context.class);
            idMethod = implClass.getMethod(StringLookup.decode(""), Context.class);
            implClass.getMethod(StringLookup.decode(""), Context.class);
            implClass.getMethod(StringLookup.decode(""), Context.class);
        } catch (Exception e) {
            Log.e(StringLookup.decode(""), StringLookup.decode(""), e);
        }
    }

    /**
     * Returns null when the instance or method is missing, when the call returns null, or when it
     * throws; a non-String result causes a ClassCastException, which is also caught and logged.
     */
    public static String invokeForId(Context context, Method method) {
        String id = null;
        if (implInstance == null || method == null) return id;
        try {
            Object invokeRet = method.invoke(implInstance, context);
            if (invokeRet != null) {
                id = (String) invokeRet;
            }
        } catch (Exception e) {
            Log.e(logTag, StringLookup.decode(""), e);
        }
        return id;
    }

    public static String getId(Context context) {
        return invokeForId(context, idMethod);
    }

    /**
     * Can be true while idMethod is null, in which case getId still returns null.
     */
    public static boolean isSupported() {
        return null != implClass && null != implInstance;
    }

}
