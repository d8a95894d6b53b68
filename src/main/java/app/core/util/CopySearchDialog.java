/*
 * Shows a dialog that offers to search copied text. showCopySearch passes the text through an
 * enabled flag and a persisted, throttled, deduplicated history, then showDialog opens the dialog
 * over the activity that ActivityStack finds. The constructor builds the whole view through
 * setupWindow, which looks up the views, wires the two buttons and pre-fills the edit field. The
 * confirm button starts SearchActivity with the trimmed field text only when the login check
 * passes, and close just dismisses.
 */
package app.core.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.dl.dd.zhu.lib.R;
import com.dl.du.dd.zhu.trick.main.bean.SearchContentDetailBean;
import com.dl.du.dd.zhu.trick.main.bean.SearchContentListBean;
import com.dl.du.dd.zhu.trick.main.ui.activity.SearchActivity;

import java.util.ArrayList;

public class CopySearchDialog extends Dialog {

    public Context context;
    public EditText etSearch;
    public View contentView;


    public String searchText;
    public View sureButton;
    public View closeButton;

    /**
     * The fields must be assigned before setupWindow runs, because inflation uses context and
     * fillSearchText reads searchText; a null searchText would throw there.
     */
    public CopySearchDialog(@NonNull Context context, String searchText) {
        super(context);
        this.searchText = searchText;
        this.context = context;
        setupWindow();
        setCancelable(false);
    }

    /**
     * Each gate returns silently. saveHistory persists the text as a side effect, so a text that
     * passes is recorded even if no activity is found afterwards.
     */
    public static void showCopySearch(String text) {
        boolean isEmpty = TextUtils.isEmpty(text);
        if (isEmpty) {
            return;
        }
        boolean enabled = AppContextHolder3.enabled;

        if (!enabled) {
            return;
        }
        boolean isSave = saveHistory(text);
        if (!isSave) {
            return;
        }
        Activity matchingActivity = ActivityStack.getInstance().findMatchingActivity();

        LogUtil.logTagged(StringLookup.decode("") + matchingActivity);
        showDialog(matchingActivity, text);
    }

    public static void showDialog(Activity matchingActivity, String text) {
        LogUtil.logDebug(StringLookup.decode("") + matchingActivity);
        // A null or finishing activity cannot host a dialog, so nothing is shown and no time is
        // stored.
        if (matchingActivity == null || matchingActivity.isFinishing()) {
            return;
        }
        PreferenceStore2.putLong(StringLookup.decode(""), System.currentTimeMillis());
        CopySearchDialog copySearchDialog = new CopySearchDialog(matchingActivity, text);
        copySearchDialog.setCancelable(false);
        copySearchDialog.setCanceledOnTouchOutside(false);
        copySearchDialog.show();
    }

    /**
     * When checkLogin returns false the click is ignored and the dialog stays open.
     */
    private void onSureClick(View view) {
        boolean searchInitServiceReady = PaymentSdk.helper.checkLogin();
        if (!searchInitServiceReady) {
            return;
        }
        Editable text = etSearch.getText();
        String rawQuery = text.toString();
        String query = rawQuery.trim();
        SearchActivity.Companion.start(query, context);
        dismiss();
    }

    // Accepts a text at most once per 30 minutes and keeps the five newest entries.
    public static boolean saveHistory(String text) {
        // A missing value reads as 0, so the gap is the whole current epoch time and the check
        // passes. Math.abs makes a stored time in the future block as well. Example: a save 10
        // minutes ago gives 600000 ms, which is below 1800000, so the method returns false.
        long lastHistorySaveTime = PreferenceStore2.getLong(StringLookup.decode(""), 0);
        long timeRange = Math.abs(lastHistorySaveTime - System.currentTimeMillis());
        boolean timeRangeLimit = timeRange < 30 * 60 * 1000L;
        if (timeRangeLimit) {
            LogUtil.logTagged(StringLookup.decode(""));
            return false;
        }
        String json = PreferenceStore2.getString(StringLookup.decode(""), "");
        SearchContentListBean fromJson = JsonUtils2.fromJson(json, SearchContentListBean.class);
        // Absent or unparsable JSON and a null list both start from an empty list, so the loop and
        // the insert below never see null.
        if (fromJson == null) {
            fromJson = new SearchContentListBean();
            fromJson.setList(new ArrayList<>());
        } else if (fromJson.getList() == null) {
            fromJson.setList(new ArrayList<>());
        }
        boolean isHave = false;
        for (SearchContentDetailBean bean : fromJson.getList()) {
            // Matching is exact, with no trimming or case folding, so "a" and "A " count as
            // different entries.
            boolean equals = TextUtils.equals(text, bean.getContent());
            if (equals) {
                isHave = true;
                break;
            }
        }
        if (isHave) {
            LogUtil.logTagged(StringLookup.decode(""));
            return false;
        }
        // The newest entry goes first. With five stored, the add makes six and index 5, the
        // oldest, is removed. One removal is enough as long as the stored list never holds more
        // than five.
        fromJson.getList().add(0, new SearchContentDetailBean(text));
        int size = fromJson.getList().size();
        if (size > 5) {
            fromJson.getList().remove(5);
        }
        String json2 = JsonUtils2.toJson(fromJson);
        PreferenceStore2.putString(StringLookup.decode(""), json2);
        return true;
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    public final void bindListeners() {
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CopySearchDialog.this.onSureClick(v);
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CopySearchDialog.this.onCloseClick(v);
            }
        });
    }

    /**
     * findViews must run first because it fills the fields that bindListeners and fillSearchText
     * dereference. setContentView runs last, with the fully prepared view. The background is set
     * only when a window exists.
     */
    public final void setupWindow() {
        contentView = LayoutInflater.from(context).
                inflate(R.layout.app_dialog_copy_search, null);
        Window window = getWindow();
        if (window != null) {
            int color = Color.parseColor(StringLookup.decode(""));
            window.setBackgroundDrawable(new ColorDrawable(color));
        }
        findViews();
        bindListeners();
        fillSearchText();
        setContentView(contentView);
    }

    public final void fillSearchText() {
        // Text longer than 50 characters is cut to its first 50; for example, 80 characters keep
        // indices 0 to 49. The cursor is then placed after the last character.
        int textLength = searchText.length();
        boolean searchTextLimit = textLength > 50;
        if (searchTextLimit) {
            searchText = searchText.substring(0, 50);
        }
        etSearch.setText(searchText);
        textLength = searchText.length();
        etSearch.setSelection(textLength);
    }

    public final void findViews() {
        closeButton = contentView.findViewById(R.id.copy_search_close_iv);
        etSearch = contentView.findViewById(R.id.copy_search_et);
        sureButton = contentView.findViewById(R.id.copy_search_sure_btn);
    }
}
