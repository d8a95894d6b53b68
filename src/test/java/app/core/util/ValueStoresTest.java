/*
 * Stores typed values in the app's key-value stores and reads them back, in the same type and in
 * others, then round-trips the black app list through its store.
 */
package app.core.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's value stores keep each value under the key it is given, even "" (every hidden key reads ""),
 * and a value kept in another type than the one asked reads as the default instead of failing.
 */
@RunWith(RobolectricTestRunner.class)
public class ValueStoresTest {

    @Test
    public void namedFilesKeepTypedValuesUnderTheGivenKey() {
        Context context = RuntimeEnvironment.getApplication();
        BadgeManager store = BadgeManager.getInstance();
        store.put(context, "", "", true);
        store.put(context, "other", "", 7L);

        // The boolean written under this key reads back as true, while int and string reads of it
        // give the caller's defaults.
        assertTrue(store.get(context, "", "", false));
        assertEquals(0, store.getInt(context, "", "", 0));
        assertEquals("x", store.getString(context, "", "", "x"));
        assertEquals(7L, (long) store.get(context, "other", "", -1L));
        // Another store class reading file other, which holds a long, as a boolean gets the
        // default false.
        assertEquals(Boolean.FALSE, SpStorage.instance.getBoolean(context, "other", "", false));
    }

    @Test
    public void theDefaultPreferencesReadAnotherTypeAsTheDefault() {
        PreferenceStore2.init(RuntimeEnvironment.getApplication());
        PreferenceStore2.putBoolean("", true);

        assertTrue(PreferenceStore2.getBoolean("", false));
        assertEquals(-1L, PreferenceStore2.getLong("", -1L));
        assertEquals(100, PrefsStore.getInt("", 100));

        // After a string write to the key, PrefsStore reads the string back, and the boolean read
        // of it returns the default.
        PrefsStore.putString("", "script");
        assertEquals("script", PrefsStore.get(""));
        assertEquals(false, PreferenceStore2.getBoolean("", false));
    }

    @Test
    public void theSavedBlackAppListReadsBackFromTheStore() {
        KvStore.init(RuntimeEnvironment.getApplication());
        BlackAppManager.saveBlackApps(java.util.Arrays.asList("com.a", "com.b"));
        // Nulling the cached list makes the load come from the store, not from memory.
        BlackAppManager.blackAppList = null;

        assertEquals(java.util.Arrays.asList("com.a", "com.b"), BlackAppManager.loadBlackApps());
    }
}
