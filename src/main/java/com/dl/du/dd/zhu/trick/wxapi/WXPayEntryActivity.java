package com.dl.du.dd.zhu.trick.wxapi;

/**
 * 微信支付结果的入口（微信按这个类名回调），处理同 WXEntryActivity
 */
public class WXPayEntryActivity extends WXEntryActivity {
}
