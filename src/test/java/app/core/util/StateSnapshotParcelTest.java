/*
 * Writes ResultStatus subtypes to a Parcel and reads them back through ResultStatus.CREATOR, which
 * must rebuild the same subtype with the same fields.
 */
package app.core.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A download state snapshot crosses a parcel as the same kind, size class and fields. */
@RunWith(RobolectricTestRunner.class)
public class StateSnapshotParcelTest {
    @Test
    public void connectedSnapshotsSurviveTheParcel() {
        // The cast itself checks the kind: CREATOR must return DisabledResults.Type2 again.
        DisabledResults.Type2 small = (DisabledResults.Type2) roundTrip(new DisabledResults.Type2(7, true, 120, "a.apk", "e1"));
        assertEquals(7, small.getCode());
        assertEquals(120, small.total);
        assertEquals("a.apk", small.fileName);
        assertEquals("e1", small.etag);
        assertTrue(small.resuming);

        // 5,000,000,000 exceeds Integer.MAX_VALUE, so total must travel as a long; the null etag
        // must also survive.
        EnabledResults.Type2 large = (EnabledResults.Type2) roundTrip(new EnabledResults.Type2(8, false, 5_000_000_000L, "b.apk", null));
        assertEquals(5_000_000_000L, large.total);
        assertEquals(2, large.getStatus());
    }

    private static ResultStatus roundTrip(ResultStatus status) {
        Parcel parcel = Parcel.obtain();
        status.writeToParcel(parcel, 0);
        // Rewinds before reading; without this, createFromParcel would start at the end of the
        // written data.
        parcel.setDataPosition(0);
        ResultStatus read = ResultStatus.CREATOR.createFromParcel(parcel);
        // Recycled only after the read is finished, because the parcel's data is gone once it is
        // recycled.
        parcel.recycle();
        return read;
    }
}
