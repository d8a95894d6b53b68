/*
 * Exposes the payment SDK as top-level functions that delegate to AppSdkManager, UserStore,
 * UserFlags, PayOrderManager and the SDK's screens. Context and user info come from the
 * AppSdkManager instance that init hands the application and config to. Login state is judged only
 * by whether getUserInfo returns non-null, and the user-dependent calls report through their
 * callback or listener when no user is present.
 */
@file:JvmName("PaySdkKt")

package app.core.util

import android.app.Activity
import android.app.Application

import com.sdk.globals.payment.bean.PaymentConfig
import com.sdk.globals.payment.bean.TriggerPayParams
import com.sdk.globals.payment.bean.UserInfo
import com.sdk.globals.payment.ui.LoginActivity
import com.sdk.globals.payment.ui.PayActivity2
import com.sdk.globals.payment.ui.PayGuideActivity

fun init(application: Application,config: PaymentConfig,channel: LabeledItem,callback: StringPairCallback){
    //初始化SDK
    AppSdkManager.getInstance().init(application,config, channel,callback)

}

fun showLogin(){
    // Does nothing when a user is present; the login screen is started from the manager's context,
    // not from an Activity.
    if (getUserInfo()==null){
        //未登录，拉起登录
        LoginActivity.start(AppSdkManager.getInstance().context)
    }

}
fun isLoggedIn():Boolean = getUserInfo()!=null

fun syncUserInfo(){
    UserStore.sync()
}

fun refreshUserInfo(callback: KeyboardTalkCallback?){
    if (getUserInfo()==null){
        // Without a user the callback gets a text message instead of a refresh; a null callback
        // makes the call a no-op.
        callback?.onText(StringCrypto.decodeString(""))
    }
    else{
        UserStore.refresh(callback)
    }
}
fun logout(listener: ResultListener?){
    if (getUserInfo()==null){
        listener?.onError(StringCrypto.decodeString(""))
    }
    else{
        // The stored user is cleared before success is reported and flag listeners are notified,
        // so both run after the reset.
        UserStore.reset()
        listener?.onSuccess()
        UserFlags.notifyMainChanged()
    }
}

fun setDebugMode(debug: Boolean){
    UserFlags.setSecondaryFlag(debug)
}
fun setChannel(channel: String){
    UserFlags.unregisterListener(channel)
}

fun bindCallback(key: String, callback: ReplyCallback){
    UserFlags.registerListener(key,callback)
}
fun getUserInfo(): UserInfo? = AppSdkManager.getInstance().userInfo

/**
 * Falls back to 0 when there is no user, no vip info or no vip type.
 */
fun getVipType(): Int = getUserInfo()?.vipInfo?.vipType?:0

fun isSdkReady():Boolean = UserFlags.isVip()

/**
 * 拉起支付
 */
fun pay(activity: Activity, payParams: TriggerPayParams, callback: PayCallback){
    // Same as pay2 with no order callback.
    pay2(activity, payParams, callback,null)
}

fun pay2(activity: Activity, payParams: TriggerPayParams, callback: PayCallback, orderCallback:OrderCallback?){
    PayOrderManager.pay(activity, payParams.productId, payParams.price, payParams.payWay, payParams.remark, payParams.from, callback,orderCallback)
}
fun openUrl(activity: Activity, url: String){
    VipOpenDialog.showDialog(activity,url)
}
fun openPayPage(from: String){
    PayActivity2.start(AppSdkManager.getInstance().context,from)
}
fun queryOrders(callback: PayCallback){
    PayOrderManager.resumePendingOrder(callback)
}
/**
 * Returns -1 when nothing was stored under the key.
 */
fun getStoredLong(): Long = PreferenceHelper.getLong(StringCrypto.decodeString(""),-1)
fun openPayGuide(rank: Int, privilege: String): Boolean = PayGuideActivity.showIfEligible(rank,privilege)
