/*
 * Rates the app from the me tab's score row. Submitting with no star must keep the dialog open and
 * record nothing. Choosing four stars and submitting must close the dialog, set the rated flag and
 * hide the row.
 */
package com.dl.du.dd.zhu.trick.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.dl.dd.zhu.lib.R;
import com.dl.du.dd.zhu.trick.main.ui.activity.MainActivity;

import org.junit.Test;

import app.core.util.ScoreGuideDialog;

/** J30: rate the app from the me tab: a send with no star keeps the dialog; four stars thank, and the row goes away. */
public class J30RateAppTest extends MeTabJobTest {

    @Test
    public void ratingHidesTheRow() {
        MainActivity main = meTab();
        View row = main.findViewById(R.id.voice_mime_tab_score);
        assertEquals(View.VISIBLE, row.getVisibility());
        click(row);
        ScoreGuideDialog rate = shown(ScoreGuideDialog.class);

        // Nothing is chosen yet, so submit must leave the dialog showing and hasRated false.
        click(rate.submitButton);
        assertTrue(rate.isShowing());
        assertFalse(ScoreGuideDialog.hasRated());

        click(rate.star4);
        click(rate.submitButton);
        assertFalse(rate.isShowing());
        assertTrue(ScoreGuideDialog.hasRated());
        // Once a rating is recorded, the me tab hides its score row.
        assertEquals(View.GONE, row.getVisibility());
    }
}
