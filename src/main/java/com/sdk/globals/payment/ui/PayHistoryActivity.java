/*
 * Shows the signed-in user's order history in a vertical list. start() will not open the screen
 * when AppSdkManager has no user info; it shows a toast and the login screen instead. Once the
 * screen is open, initData asks OrderHistoryPresenter to load, and the presenter's onHistoryLoaded
 * callback either fills the RecyclerView or shows a toast.
 */
package com.sdk.globals.payment.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sdk.globals.payment.bean.HistoryOrderListBean;
import com.sdk.payment.R;

import app.core.util.AppSdkManager;
import app.core.util.BaseActivity;
import app.core.util.HistoryOrderAdapter;
import app.core.util.HistoryView;
import app.core.util.OrderHistoryPresenter;
import app.core.util.PaySdkKt;
import app.core.util.StringDecryptor;
import app.core.util.ToastUtils;

public class PayHistoryActivity extends BaseActivity<OrderHistoryPresenter> implements HistoryView ,View.OnClickListener{


    public View backButton;
    public RecyclerView historyList;

    @Override
    public int getLayoutId() {
        return R.layout.pay_layout_pay_history;
    }

    @Override
    public void initListener() {
        super.initListener();
        // backButton is assigned only in initView, so initView must run before this or the call
        // throws NullPointerException.
        backButton.setOnClickListener(this);
    }

    @Override
    public void initView() {
        super.initView();
        backButton=findViewById(R.id.pay_history_activity_back_iv);
        historyList=(RecyclerView) findViewById(R.id.pay_history_rlv);
    }
    public static void start(Context c){
        if (AppSdkManager.getInstance().getUserInfo() == null) {
            ToastUtils.showLongToast(StringDecryptor.decrypt(""));
            PaySdkKt.showLogin();
            return;
        }
        Intent intent =new Intent(c, PayHistoryActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets callers pass a non-Activity Context, such as the application
        // context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        c.startActivity(intent);
    }

    @Override
    public OrderHistoryPresenter createPresenter() {
        return new OrderHistoryPresenter(this);
    }

    @Override
    public void initData() {
        super.initData();
        getPresenter().loadOrderHistory();
    }

    @Override
    public void onClick(View v) {
        int id=v.getId();
        if (id == R.id.pay_history_activity_back_iv) {
            finish();
        }
    }

    @Override
    public void onHistoryLoaded(HistoryOrderListBean bean) {
        // A null bean, a null list and an empty list all take the toast branch. The layout manager
        // and adapter are set only when there is at least one order.
        if (bean != null && bean.getList() != null && bean.getList().size() != 0) {
            HistoryOrderAdapter adapter = new HistoryOrderAdapter(bean.getList());
            LinearLayoutManager manager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
            historyList.setLayoutManager(manager);
            historyList.setAdapter(adapter);
        } else {
            ToastUtils.showShortToast(StringDecryptor.decrypt(""));
        }
    }
}
