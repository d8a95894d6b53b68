package app.core.util;

import com.sdk.globals.payment.bean.UserInfo;

/**
 * 登录页：注册、账号密码登录、游客登录、微信登录的结果
 */
public interface LoginView extends MvpView {
    /** 账号资料已写入对象存储（注册成功） */
    void onVipUploaded(String uid, String pwd, boolean showCredentials);

    /** 登录成功 */
    void onVipVerified(UserInfo.VipInfo vipInfo);

    /** 注册时账号已存在 */
    void onVipLoaded(UserInfo.VipInfo vipInfo);

    /** 登录失败：账号不存在或密码不符时为 null */
    void onVipResult(UserInfo.VipInfo vipInfo);
}
