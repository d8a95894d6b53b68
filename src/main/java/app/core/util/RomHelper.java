/*
 * Chooses a device identifier provider by matching the device brand against fixed names, and reads
 * system properties through reflection. createForDevice tests groups of brands in order and
 * returns the provider for the first match. Only when no brand matches does it check the two
 * vendor properties, and at the end it returns a provider for two further brands or null.
 * readSystemProperty backs hasVendorProperty and turns any failure into an empty string.
 */
package app.core.util;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;

public class RomHelper {
    public static final String PROP_PRIMARY = StringLookup.decode("");
    public static final String PROP_SECONDARY = StringLookup.decode("");

    // Picks a provider implementation based on the device brand.
    public static DeviceIdProvider createForDevice(Context appContext) {
        String brand = Build.BRAND;
        Object[] args = {StringLookup.decode(""), brand};
        DebugLog.logDebug(StringLookup.decode(""), args);
        // TextUtils.isEmpty also covers a null brand, so no provider is returned in that case
        // either.
        if (TextUtils.isEmpty(brand)) {
            return null;
        }
        // Comparisons ignore case, and the first group that matches decides the result.
        if (brand.equalsIgnoreCase(StringLookup.decode("")) || brand.equalsIgnoreCase(StringLookup.decode("")) || brand.equalsIgnoreCase(StringLookup.decode(""))) {
            return new ServiceIdFetcher();
        }
        if (brand.equalsIgnoreCase(StringLookup.decode("")) || brand.equalsIgnoreCase(StringLookup.decode("")) || brand.equalsIgnoreCase(StringLookup.decode("")) || brand.equalsIgnoreCase(StringLookup.decode("")) || brand.equalsIgnoreCase(StringLookup.decode(""))) {
            return new OaidProvider();
        }
        if (brand.equalsIgnoreCase(StringLookup.decode(""))) {
            return new OaidProvider2();
        }
        if (brand.equalsIgnoreCase(StringLookup.decode("")) || brand.equalsIgnoreCase(StringLookup.decode("")) || brand.equalsIgnoreCase(StringLookup.decode(""))) {
            return new DeviceIdProvider4();
        }
        if (brand.equalsIgnoreCase(StringLookup.decode("")) || brand.equalsIgnoreCase(StringLookup.decode(""))) {
            return new BrandIdProviderOne();
        }
        if (brand.equalsIgnoreCase(StringLookup.decode(""))) {
            return new ContentIdProvider();
        }
        if (brand.equalsIgnoreCase(StringLookup.decode(""))) {
            return new BrandIdProviderTwo();
        }
        // This is reached only for brands outside every group above; a non-empty value in either
        // property selects the same provider as the first group.
        if (hasVendorProperty()) {
            return new ServiceIdFetcher();
        }
        if (!brand.equalsIgnoreCase(StringLookup.decode("")) && !brand.equalsIgnoreCase(StringLookup.decode(""))) {
            return null;
        }
        return new DeviceIdProvider3();
    }

    public static boolean hasVendorProperty() {
        String systemPropOne = readSystemProperty(PROP_PRIMARY);
        String systemPropTwo = readSystemProperty(PROP_SECONDARY);
        return !TextUtils.isEmpty(systemPropOne) || !TextUtils.isEmpty(systemPropTwo);
    }

    // Reads a property via reflection; returns an empty string on any failure.
    public static String readSystemProperty(String propName) {
        try {
            Class<?> decorCls = Class.forName(StringLookup.decode(""));
            Method getMethod = decorCls.getDeclaredMethod(StringLookup.decode(""), String.class);
            // The call uses a null receiver, so it succeeds only for a static method. Any error,
            // including a missing class or method, ends in the catch below.
            return (String) getMethod.invoke(null, propName);
        } catch (Throwable th) {
            return "";
        }
    }
}
