/*
 * Binds history order entries to a single item layout in a multi-type list adapter. For each row,
 * convert fills in the member label, the effective and pay times, the expiry, the pay method, the
 * order ID, the coupon and the paid amount. It calls vipTypeName and expireTimeText and formats
 * values with the adapter's shared formatter fields.
 */
package app.core.util;

import android.annotation.SuppressLint;
import android.graphics.Color;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sdk.globals.payment.bean.HistoryOrderListBean;
import com.sdk.globals.payment.bean.HistoryOrderListBean.HistoryOrderDetailBean;
import com.sdk.globals.payment.ui.StrokeTextView;
import com.sdk.payment.R;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 历史订单列表适配器：
 * 每个 Item 显示会员标签、生效时间、到期时间、支付方式、支付时间、订单号、实付金额等信息。
 * 支持多类型布局，但目前只使用类型 1。
 */
public class HistoryOrderAdapter extends MultiItemAdapter<HistoryOrderDetailBean, BaseViewHolder> {

    /**
     * These formatters are created once per adapter and reused by every convert call.
     */
    public final DecimalFormat moneyFormat = new DecimalFormat(StringDecryptor.decrypt(""));
    public final SimpleDateFormat expireDateFormat = new SimpleDateFormat(StringDecryptor.decrypt(""), Locale.getDefault());
    public final SimpleDateFormat payDateFormat = new SimpleDateFormat(StringDecryptor.decrypt(""), Locale.getDefault());

    public HistoryOrderAdapter(List<HistoryOrderListBean.HistoryOrderDetailBean> data) {
        super(data);
        // 为类型 1 设置对应的 layout
        addItemType(1, R.layout.pay_item_history_order);
    }

    /**
     * 会员类型转换为名称
     */
    public final String vipTypeName(int type) {
        // Types 1 to 3 each map to their own label, and any other type gets the fallback label
        // below.
        if (type == 1) return StringDecryptor.decrypt("");
        else if (type == 2) return StringDecryptor.decrypt("");
        else if (type == 3) return StringDecryptor.decrypt("");
        return StringDecryptor.decrypt("");
    }

    /**
     * 根据订单数据，计算到期时间显示：
     * - 类型 1 返回固定文本
     * - 类型 2 加 365 天
     * - 类型 3 加 31 天
     */
    public final String expireTimeText(HistoryOrderDetailBean item) {
        // Type 1 returns fixed text and shows no date. Types 2 and 3 add 365 or 31 days to the pay
        // time, and any other type shows the pay time itself as the expiry.
        int type = item.getVipType();
        long payTime = item.getPayTime();
        if (type == 1) {
            return StringDecryptor.decrypt("");
        } else if (type == 2) {
            // The L suffix keeps the product in long; as int, 86,400,000 × 365 = 31,536,000,000
            // would overflow.
            payTime += 86400000L * 365;
        } else if (type == 3) {
            payTime += 86400000L * 31;
        }
        return expireDateFormat.format(new Date(payTime));
    }

    @SuppressLint("")
    @Override
    public void convert(@NonNull BaseViewHolder holder, HistoryOrderDetailBean item) {
        // 设置会员类型标签
        StrokeTextView textView = holder.getView(R.id.pay_item_history_vip_type_tv);
        textView.setText(vipTypeName(item.getVipType()));
        // The label gets a two-color gradient parsed from color strings.
        textView.setGradientColor(new int[]{Color.parseColor(StringDecryptor.decrypt("")), Color.parseColor(StringDecryptor.decrypt(""))});

        // 支付时间
        String payTime = payDateFormat.format(new Date(item.getPayTime()));

        // The coupon text is the formatted coupon value plus a suffix, built once and set on two
        // views.
        String coupon = moneyFormat.format (item.getCouponsValue()) + StringDecryptor.decrypt("");

        // 设置字段
        holder.setText(R.id.pay_item_history_vip_effect_date_tv, payTime); // 生效时间
        // The same pay time text fills both the effective date and the pay time views.
        holder.setText(R.id.pay_item_history_vip_pay_time_tv, payTime);    // 支付时间
        holder.setText(R.id.pay_item_history_vip_expire_time_tv, expireTimeText(item)); // 到期时间

        // A pay way of 1 selects one label, and every other value selects the other.
        holder.setText(R.id.pay_item_history_vip_pay_way_tv,
                StringDecryptor.decrypt(item.getPayWay() == 1 ? "" : "")); // 支付方式

        holder.setText(R.id.pay_item_history_coupon_item_tv, coupon ); // 优惠价格
        holder.setText(R.id.pay_item_history_order_id_tv, item.getOrderId());      // 订单号
        // The paid amount uses the same money format as the coupon value.
        holder.setText(R.id.pay_item_history_price, moneyFormat.format(item.getPayMoney())); // 金额

        //底部优惠价
        holder.setText(R.id.pay_item_history_coupon_bottom_tv, coupon);

    }
}
