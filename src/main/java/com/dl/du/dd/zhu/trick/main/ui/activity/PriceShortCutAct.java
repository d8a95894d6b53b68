/*
 * Trampoline with no layout: it records an analytics event, enables payment SDK logging, launches
 * MainActivity with 0, asks the payment helper to open a page, then finishes immediately.
 */
package com.dl.du.dd.zhu.trick.main.ui.activity;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.Nullable;

import app.core.util.AnalyticsTracker;
import app.core.util.PaymentSdk;
import app.core.util.StringLookup;

public class PriceShortCutAct extends Activity {

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    AnalyticsTracker.onEvent(StringLookup.decode(""));
    PaymentSdk.helper.setLogEnabled(true);
    MainActivity.Companion.start(this, 0);
    PaymentSdk.helper.tryOpenPage(StringLookup.decode(""));
    finish();
  }
}
