/*
 * Binds content list rows to one of two layouts, a single right-hand image or three images, chosen
 * by each item's itemType. convert casts every item to the content detail bean, fills the matching
 * layout, and hides the bottom divider only on the last row. Tapping the like icon flips the
 * bean's addLike flag in place and swaps the icon. It also adds or removes the article id in a
 * local string list store. After 100 ms it posts events keyed by a prefix plus the item's
 * categoryId, carrying the articleId.
 */
package app.core.util

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dl.dd.zhu.lib.R
import com.dl.du.dd.zhu.trick.main.bean.BaseItemBean
import com.dl.du.dd.zhu.trick.main.module.content.bean.FunContentInfoBean

class FunContentAdapter(data: ArrayList<BaseItemBean>) :
    MultiItemAdapter<BaseItemBean, BaseViewHolder>(data) {

    /**
     * Type 1 maps to the right-image row and type 2 to the three-image row; no other itemType gets
     * a layout here.
     */
    init {
        //1：右图布局，2：三图布局
        addItemType(1, R.layout.voice_item_layout_content_list_right_img)
        addItemType(2, R.layout.voice_item_layout_content_list_three_img)
    }

    override fun convert(helper: BaseViewHolder, item: BaseItemBean) {
        // Unchecked cast: any item that is not a content detail bean throws ClassCastException.
        val itemBean: FunContentInfoBean.FunContentDetailBean = item  as FunContentInfoBean.FunContentDetailBean
        // Other itemType values skip binding but still reach the divider step below.
        when(itemBean.itemType){
            1 ->{
                bindRightLayout(helper,itemBean)
            }
            2 ->{
                bindThreeImageLayout(helper,itemBean)
            }
        }
        // With 5 items only position 4 hides the divider; rows are recycled, so the visible branch
        // has to reset views reused from a former last row.
        if (helper.getLayoutPosition() == data.size - 1) {
            helper.getView<View>(R.id.voice_item_content_list_bottom_view).setVisibility(View.GONE)
        } else {
            helper.getView<View>(R.id.voice_item_content_list_bottom_view).setVisibility(View.VISIBLE)
        }
    }

    /**
     * The bean is changed in place, so a later rebind of this row reads the toggled addLike and
     * shows the matching icon.
     */
    private fun onLikeClick(likeImgView: ImageView, itemBean: FunContentInfoBean.FunContentDetailBean) {
        AnalyticsTracker.recordEventKeyValue(StringLookup.decode(""),StringLookup.decode(""),StringLookup.decode(""),itemBean.title)
        itemBean.addLike = !itemBean.addLike
        likeImgView.setImageResource(
            if (itemBean.addLike) R.mipmap.voice_fun_content_live_select else R.mipmap.voice_fun_content_live_not_select
        )
        if (itemBean.addLike){
            LocalStringListStore.add(itemBean.articleId)
        }else{
            LocalStringListStore.remove(itemBean.articleId)
        }
        // The posts run 100 ms later on the handler from AppContextHolder3, after the store update
        // above has already happened.
        AppContextHolder3.getInstance().getHandler().postDelayed(object : Runnable{
            override fun run() {
                EventBus.getInstance().post(StringLookup.decode("") + itemBean.categoryId,itemBean.articleId)
                EventBus.getInstance().post(StringLookup.decode("") + itemBean.categoryId,itemBean.articleId)
                EventBus.getInstance().post(StringLookup.decode("") + itemBean.categoryId,itemBean.articleId)
            }
        },100)
    }

    private fun bindRightLayout(helper: BaseViewHolder, itemBean: FunContentInfoBean.FunContentDetailBean) {
        helper.setText(R.id.voice_item_fun_content_right_title_tv, itemBean.title)
        helper.setText(R.id.voice_item_fun_content_right_content_tv, itemBean.content)
        helper.setText(
            R.id.voice_item_content_list_right_read_count_tv, String.format(
                StringLookup.decode(""),
                itemBean.browserCount
            )
        )
        helper.setText(
            R.id.voice_item_content_list_right_live_count_tv, String.format(
                StringLookup.decode(""),
                itemBean.addLikeCount
            )
        )
        val likeImgView =
            helper.getView<ImageView>(R.id.voice_item_fun_content_right_like_iv)
        likeImgView.setImageResource(
            if (itemBean.addLike) R.mipmap.voice_fun_content_live_select else R.mipmap.voice_fun_content_live_not_select
        )
        // Only the first image is loaded; images needs at least one entry or get(0) throws.
        ImageLoader.loadImage(context,itemBean.images.get(0),helper.getView<ImageView>(R.id.voice_item_fun_content_right_desc_iv))
        // The listener is replaced on every bind, so it captures the bean now shown in this
        // recycled row.
        helper.getView<ImageView>(R.id.voice_item_fun_content_right_like_iv).setOnClickListener {
            onLikeClick(likeImgView, itemBean)
        }
    }

    private fun bindThreeImageLayout(
        helper: BaseViewHolder,
        itemBean: FunContentInfoBean.FunContentDetailBean
    ) {
        helper.setText(R.id.voice_item_fun_content_three_title_tv, itemBean.title)
        helper.setText(R.id.voice_item_fun_content_three_content_tv, itemBean.content)
        helper.setText(
            R.id.voice_item_content_list_three_read_count_tv, String.format(
                StringLookup.decode(""),
                itemBean.browserCount
            )
        )
        helper.setText(
            R.id.voice_item_content_list_right_live_count_tv, String.format(
                StringLookup.decode(""),
                itemBean.addLikeCount
            )
        )
        val likeImgView =
            helper.getView<ImageView>(R.id.voice_item_fun_content_three_like_iv)
        likeImgView.setImageResource(
            if (itemBean.addLike) R.mipmap.voice_fun_content_live_select else R.mipmap.voice_fun_content_live_not_select
        )
        // Needs at least three images; get(1) or get(2) throws IndexOutOfBoundsException
        // otherwise.
        ImageLoader.loadImage(context,itemBean.images.get(0),helper.getView<ImageView>(R.id.voice_item_fun_content_three_desc_first))
        ImageLoader.loadImage(context,itemBean.images.get(1),helper.getView<ImageView>(R.id.voice_item_fun_content_three_desc_third))
        ImageLoader.loadImage(context,itemBean.images.get(2),helper.getView<ImageView>(R.id.voice_item_fun_content_three_desc_second))
        helper.getView<ImageView>(R.id.voice_item_fun_content_three_like_iv).setOnClickListener {
            onLikeClick(likeImgView, itemBean)
        }
    }
}
