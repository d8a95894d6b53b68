/*
 * Loads a provider class by name once, in a static initializer, and calls one of its Context
 * methods reflectively to obtain an identifier string. invokeForString, getIdentifier and
 * isAvailable share the cached instance and method.
 */
package app.core.util;

import android.content.Context;
import android.util.Log;

import java.lang.reflect.Method;

public class ReflectiveIdHelper {
    public static final String TAG =StringLookup.decode("");
    public static Object providerInstance;
    public static Method idMethod;

    public static Class<?> providerClass;


    // Loads the provider class reflectively, creates an instance and resolves its methods
    static {
        // Each getMethod call throws if the method is absent, so all four lookups must succeed. A
        // failure is logged and leaves every field assigned after it null. A failure after
        // instantiation leaves isAvailable true while getIdentifier returns null.
        try {
            providerClass = Class.forName(StringLookup.decode(""));
            providerInstance = providerClass.newInstance();
            providerClass.getMethod(StringLookup.decode(""), Context.class);
            idMethod = providerClass.getMethod(StringLookup.decode(""), Context.class);
            providerClass.getMethod(StringLookup.decode(""), Context.class);
            providerClass.getMethod(StringLookup.decode(""), Context.class);
        } catch (Exception e) {
            Log.e(StringLookup.decode(""), StringLookup.decode(""), e);
        }
    }

    /**
     * Invokes the given method on the cached provider instance and returns its string result.
     */
    public static String invokeForString(Context context, Method m) {
        if (providerInstance == null || m == null) {
            return null;
        }
        try {
            // A missing instance or method, a thrown exception, a non-String result or a null
            // result all end in null.
            Object invoke = m.invoke(providerInstance, context);
            String result = (String) invoke;
            if (invoke != null) {
               return result;
            }
        } catch (Exception e) {
            Log.e(TAG, StringLookup.decode(""), e);
        }
        return null;
    }

    public static String getIdentifier(Context context) {
        return invokeForString(context, idMethod);
    }

    /**
     * Whether the provider class was loaded and instantiated.
     */
    public static boolean isAvailable() {
        return providerClass != null && providerInstance != null;
    }

}
