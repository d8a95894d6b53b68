package app.core.util

import android.app.Activity
import android.app.Application

import com.sdk.globals.payment.bean.PaymentConfig
import com.sdk.globals.payment.bean.TriggerPayParams
import com.sdk.globals.payment.bean.UserInfo
import com.sdk.globals.payment.ui.LoginActivity
import com.sdk.globals.payment.ui.PayActivity2
import com.sdk.globals.payment.ui.PayGuideActivity

fun init(application: Application,config: PaymentConfig,channel: StateChangeTagProvider,callback: ClassNameProvider){
    //初始化SDK
    AppSdkManager.getInstance().init(application,config, channel,callback)

}

fun showLogin(){
    if (getUserInfo()==null){
        //未登录，拉起登录
        LoginActivity.start(AppSdkManager.getInstance().context)
    }

}
fun isLoggedIn():Boolean = getUserInfo()!=null

fun syncUserInfo(){
    UserStore.sync()
}

fun refreshUserInfo(callback: CriteriaSplitter?){
    if (getUserInfo()==null){
        callback?.onText(StringCrypto.decodeString(""))
    }
    else{
        UserStore.refresh(callback)
    }
}
fun logout(listener: PrefetchBackoff?){
    if (getUserInfo()==null){
        listener?.onError(StringCrypto.decodeString(""))
    }
    else{
        UserStore.reset()
        listener?.onSuccess()
        FlagStore.notifyMainChanged()
    }
}

fun setDebugMode(debug: Boolean){
    FlagStore.setSecondaryFlag(debug)
}
fun setChannel(channel: String){
    FlagStore.unregisterListener(channel)
}

fun bindCallback(key: String, callback: ReplyCallback){
    FlagStore.registerListener(key,callback)
}
fun getUserInfo(): UserInfo? = AppSdkManager.getInstance().userInfo

fun getVipType(): Int = getUserInfo()?.vipInfo?.vipType?:0

fun isSdkReady():Boolean = FlagStore.isVip()

/**
 * 拉起支付
 */
fun pay(activity: Activity, payParams: TriggerPayParams, callback: PayCallback){
    pay2(activity, payParams, callback,null)
}

fun pay2(activity: Activity, payParams: TriggerPayParams, callback: PayCallback, orderCallback:OrderCallback?){
    PayHelper.pay(activity, payParams.productId, payParams.price, payParams.payWay, payParams.remark, payParams.from, callback,orderCallback)
}
fun openUrl(activity: Activity, url: String){
    VipOpenDialog.showDialog(activity,url)
}
fun openPayPage(from: String){
    PayActivity2.start(AppSdkManager.getInstance().context,from)
}
fun queryOrders(callback: PayCallback){
    PayHelper.queryOrders(callback)
}
fun getStoredLong(): Long = PreferenceHelper.getLong(StringCrypto.decodeString(""),-1)
fun openPayGuide(rank: Int, privilege: String): Boolean = PayGuideActivity.showIfEligible(rank,privilege)
