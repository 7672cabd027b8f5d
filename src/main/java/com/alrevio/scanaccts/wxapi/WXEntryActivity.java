/*
 * Reuses WechatAuthActivity unchanged as this package's entry activity, adding no behavior.
 */
package com.alrevio.scanaccts.wxapi;

import pay.WechatAuthActivity;

public final class WXEntryActivity extends WechatAuthActivity {
}
