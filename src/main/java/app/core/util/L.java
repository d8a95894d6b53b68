/*
 * Logging plus nested trace sections. beginSection pushes a name and start time onto a stack of 20
 * and opens a TraceCompat section. endSection pops the stack, checks that the name matches, closes
 * the section and returns the elapsed milliseconds. warn logs each distinct message once.
 */
package app.core.util;

import android.util.Log;

import androidx.annotation.RestrictTo;
import androidx.core.os.TraceCompat;

import java.util.HashSet;
import java.util.Set;

/**
 * Internal helper for logging and trace sections.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class L {
  public static final String TAG = StringLookup.decode("");
  /** set this to true to enable per message logging. */
  public static boolean debugEnabled = false;
  public static final Set<String> warned = new HashSet<>();
  public static boolean enabled = false;
  public static String[] names = new String[20];
  public static long[] startTimes = new long[20];
  public static int depth = 0;
  public static int overflow = 0;

  public static void beginSection(String section) {
    if (!enabled) {
      return;
    }
    // A 21st nested begin is only counted, so its matching end can be skipped later.
    if (depth == 20) {
      overflow++;
      return;
    }
    names[depth] = section;
    startTimes[depth] = System.nanoTime();
    TraceCompat.beginSection(section);
    depth++;

  }

  public static float endSection(String section) {
    // Overflow is checked before enabled, so the extra ends are absorbed first.
    if (overflow > 0) {
      overflow--;
      return 0;
    }
    if (!enabled) {
      return 0;
    }
    depth--;
    // More ends than begins throws here.
    if (depth == -1) {
      throw new IllegalStateException(StringLookup.decode(""));
    }
    if (!section.equals(names[depth])) {
      throw new IllegalStateException(
          StringLookup.decode("") + section + StringLookup.decode("") + names[depth] + StringLookup.decode(""));
    }
    TraceCompat.endSection();
    // Divides nanoseconds by one million, so 2,500,000 ns returns 2.5.
    return (System.nanoTime() - startTimes[depth]) / ((float) 1000000);
  }

  public static void debug(String s) {
    if (debugEnabled) {
      Log.d(TAG, s);
    }
  }

  public static void warn(String message) {
    if (warned.contains(message)) {
      return;
    }
    Log.w(TAG, message);
    warned.add(message);
  }
}
