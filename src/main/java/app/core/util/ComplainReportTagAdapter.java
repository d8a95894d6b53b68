/*
 * Shows complaint reasons as a single-choice tag list inside a FlowLayout. createView inflates
 * each tag and styles it as selected or default by comparing its position with selectedPosition. A
 * click stores the tag's position, calls notifyDataChanged so every tag is rebuilt with its new
 * style, and then passes the chosen bean to the listener, if one is set.
 */
package app.core.util;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dl.dd.zhu.lib.R;
import com.dl.du.dd.zhu.trick.main.bean.ComplainReportListBean;
import com.zhy.view.flowlayout.FlowLayout;

import java.util.List;

public class ComplainReportTagAdapter extends BaseTagAdapter<ComplainReportListBean.ComplainReportDetailBean> {
    /**
     * Starts at 0, so the first tag looks selected before any click. The listener is not called
     * for this default choice.
     */
    public int selectedPosition = 0;
    public OnReportSelectedListener listener;
    public final Context context;

    public ComplainReportTagAdapter(Context context, List<ComplainReportListBean.ComplainReportDetailBean> list) {
        super(list);
        this.context = context;
    }

    /**
     * Returns this so the call can be chained onto the constructor.
     */
    public ComplainReportTagAdapter setListener(OnReportSelectedListener onReportSelectedListener) {
        listener = onReportSelectedListener;
        return this;
    }

    @Override
    public View createView(FlowLayout flowLayout, int position, ComplainReportListBean.ComplainReportDetailBean complainReportDetailBean) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_comlain_report, flowLayout, false);
        TextView textView = inflate.findViewById(R.id.item_complain_report_tv);
        if (selectedPosition == position) {
            textView.setBackgroundResource(R.drawable.shape_complain_report_select_state);
            textView.setTextColor(Color.parseColor(StringLookup.decode("")));
        } else {
            textView.setTextColor(Color.parseColor(StringLookup.decode("")));
            textView.setBackgroundResource(R.drawable.shape_complain_report_default_state);
        }
        textView.setText(complainReportDetailBean.getContent());
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is the parameter given to createView for this tag, captured by the
                // click handler.
                selectedPosition = position;
                notifyDataChanged();
                if (listener != null) {
                    listener.onSelect(complainReportDetailBean);
                }
            }
        });
        return inflate;
    }

    public interface OnReportSelectedListener {
        void onSelect(ComplainReportListBean.ComplainReportDetailBean complainReportDetailBean);
    }
}
