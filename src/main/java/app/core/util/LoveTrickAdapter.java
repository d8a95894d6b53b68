/*
 * RecyclerView adapter that renders each detail item as a nested, non-scrolling list built from
 * its names. Rows at or past limitCount get a clickable lock overlay unless needsRelogin returned
 * true when the adapter was built. The first constructor keeps the default limit of 999 and takes
 * showAll; the second reads the limit from ConfigManager2.
 */
package app.core.util;

import android.app.Activity;
import android.text.Html;
import android.util.SparseArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dl.dd.zhu.lib.R;
import com.dl.du.dd.zhu.trick.main.bean.LoveTrickRootListBean;

import java.util.ArrayList;
import java.util.List;

public class LoveTrickAdapter extends MultiItemAdapter<LoveTrickRootListBean.LoveTrickDetailBean, BaseViewHolder> {
    public final Activity activity;
    public boolean showAll = false;
    /**
     * 999 stays in effect for the showAll constructor, which never reads the configured limit.
     */
    public int limitCount = 999;
    /**
     * This is evaluated once at construction, so a later change takes effect only in a new
     * adapter.
     */
    public final boolean unlocked = PaymentSdk.helper.needsRelogin();
    public LoveTrickAdapter(Activity activity, boolean showAll, List<LoveTrickRootListBean.LoveTrickDetailBean> list) {
        super(list);
        new SparseArray<>();
        this.activity = activity;
        this.showAll = showAll;
        addItemType(2, R.layout.item_love_trick_detail_root);
        addItemType(1, R.layout.item_love_trick_detail_root2);
    }

    public LoveTrickAdapter(Activity activity, List<LoveTrickRootListBean.LoveTrickDetailBean> list) {
        super(list);
        new SparseArray<>();
        this.activity = activity;
        limitCount = ConfigManager2.getLoveTrickLimitCount();
        addItemType(2, R.layout.item_love_trick_detail_root);
        addItemType(1, R.layout.item_love_trick_detail_root2);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, LoveTrickRootListBean.LoveTrickDetailBean opt) {

        RecyclerView rlv = holder.getView(R.id.act_love_trick_detail_rlv);
        // Position is zero-based; with limitCount 3, positions 0 to 2 are open and 3 onward are
        // locked.
        boolean isLock = ((holder.getLayoutPosition() > limitCount - 1 && !unlocked));
        if (isLock) {
            holder.setText(R.id.act_love_trick_lock_title1, Html.fromHtml(String.format(getContext().getString(R.string.love_trick_limit_count_desc), limitCount)));
            holder.setGone(R.id.act_love_trick_detail_lock_root, false);
            // A fresh listener is set on every bind, replacing the one a recycled holder had
            // before.
            holder.getView(R.id.act_love_trick_detail_lock_root).setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onSingleClick(View view) {
                    AppState.getInstance().report(StringCipher.decode(""));
                    PaymentSdk.helper.openWebPage(activity, StringCipher.decode(""));
                }
            });
        } else {
            holder.setGone(R.id.act_love_trick_detail_lock_root, true);
        }
        // The nested list is shown whether or not the lock overlay covers it.
        holder.setGone(R.id.act_love_trick_detail_rlv, false);


        List<String> listName = opt.getListName();

        // Without names, no nested list or adapter is built for this row.
        if (listName == null) return;

        List<LoveTrickRootListBean.LoveTrickSecondDetailBean> opts = new ArrayList<>();
        for (String s : listName) {
            // Each name is wrapped with its parent's type and sexType so that the child adapter
            // can render it alone.
            opts.add(new LoveTrickRootListBean.LoveTrickSecondDetailBean(s, opt.getType(), opt.getSexType()));
        }
        LoveTrickDetailAdapter nodeAdapter;
        nodeAdapter = new LoveTrickDetailAdapter(opts, showAll);
        // Scrolling is turned off in both directions, so the nested list never scrolls by itself
        // inside the outer list.
        rlv.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        });
        rlv.setHasFixedSize(true);

        rlv.setAdapter(nodeAdapter);

    }
}
