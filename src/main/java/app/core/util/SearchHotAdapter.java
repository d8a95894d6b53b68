/*
 * Builds one tappable tag view per search entry for a flow layout. Each tag's background colour
 * depends on the entry's hot flag, and a tap passes the entry to the listener set through
 * setListener. The listener is looked up only at click time, so it can be set after the views
 * exist but must be set before any tag is tapped.
 */
package app.core.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dl.dd.zhu.lib.R;
import com.dl.du.dd.zhu.trick.main.bean.SearchContentDetailBean;
import com.zhy.view.flowlayout.FlowLayout;

import java.util.List;

public class SearchHotAdapter extends BaseTagAdapter<SearchContentDetailBean> {

  public final Context context;

  public SearchHotAdapter(Context context, List<SearchContentDetailBean> mDatas) {
    super(mDatas);
    this.context = context;
  }

  @Override
  public View createView(FlowLayout parent, int position, final SearchContentDetailBean item) {
    View view =
        LayoutInflater.from(context).inflate(R.layout.item_search_detail_hot, parent, false);
    TextView hotTv = view.findViewById(R.id.item_main_search_hot_tv);
    // The tag's layout background must be a GradientDrawable, or this cast fails.
    GradientDrawable bgGd = (GradientDrawable) hotTv.getBackground();
    // Only a hot flag of exactly 1 selects the first colour; every other value gets the second.
    if(item.getIsHot()==1){
      bgGd.setColor(Color.parseColor(StringDecoder.decode("")));
    }else{
      bgGd.setColor(Color.parseColor(StringDecoder.decode("")));
    }
    hotTv.setText(item.getContent());
    hotTv.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        listener.onItemClick(item);
      }
    });
    return view;
  }

  public interface OnItemClickListener {
    void onItemClick(SearchContentDetailBean value);
  }

  public OnItemClickListener listener;

  /**
   * Returns the adapter so it can be built and given a listener in one expression.
   */
  public SearchHotAdapter setListener(OnItemClickListener listener) {
    this.listener = listener;
    return this;
  }
}
