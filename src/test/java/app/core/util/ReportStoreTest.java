/*
 * Robolectric test of EventReporter.LocalStore, which keeps report strings in insertion order, and
 * of EventReporter.CounterIncrementer, which keeps one count per name. Each test starts from an
 * empty store, because Robolectric gives each test a fresh application.
 */
package app.core.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The local store that keeps telemetry reports until they are sent, and the counters kept beside it. */
@RunWith(RobolectricTestRunner.class)
public class ReportStoreTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void reportsStayInOrderUntilOneWithTheSameContentIsRemoved() {
        // Empty content is refused, and addEntry returns null.
        assertNull("an empty report is not stored", EventReporter.LocalStore.addEntry(context, "", "p0"));
        EventReporter.LocalStore.addEntry(context, "first report", "p1");
        EventReporter.LocalStore.addEntry(context, "second report", null);
        // The same content again is stored as a second entry, not merged.
        EventReporter.LocalStore.addEntry(context, "first report", "p3");

        // Three entries: the empty one was never kept, and the duplicate counts.
        assertEquals(3, EventReporter.LocalStore.loadSnapshot(context).entries.size());
        assertEquals("first report", EventReporter.LocalStore.peekFirstValue(context));
        // Removes every entry with that content, here both, and returns how many it removed.
        assertEquals(2, EventReporter.LocalStore.removeEntries(context, "first report"));
        assertEquals("second report", EventReporter.LocalStore.peekFirstValue(context));
        assertEquals(0, EventReporter.LocalStore.removeEntries(context, "never stored"));
    }

    @Test
    public void aFullStoreStartsOverBeforeTheNextReport() {
        // 22 reports, numbered 0 through 21.
        for (int i = 0; i <= 21; i++) {
            EventReporter.LocalStore.addEntry(context, "report " + i, "p" + i);
        }
        // Only the last report is left, so the store was emptied before it was added.
        assertEquals(1, EventReporter.LocalStore.loadSnapshot(context).entries.size());
        assertEquals("report 21", EventReporter.LocalStore.peekFirstValue(context));
    }

    @Test
    public void eachCounterCountsOnItsOwn() {
        // A new name starts at 1, and each name keeps its own count.
        assertEquals(1, EventReporter.CounterIncrementer.incrementAndGet(context, "launches"));
        assertEquals(2, EventReporter.CounterIncrementer.incrementAndGet(context, "launches"));
        assertEquals(1, EventReporter.CounterIncrementer.incrementAndGet(context, "pages"));
        assertEquals(3, EventReporter.CounterIncrementer.incrementAndGet(context, "launches"));
    }
}
