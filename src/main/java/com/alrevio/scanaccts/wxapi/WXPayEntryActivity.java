/*
 * Reuses WechatPayEntryActivity unchanged as this package's payment entry activity, adding
 * nothing.
 */
package com.alrevio.scanaccts.wxapi;

import pay.WechatPayEntryActivity;

public final class WXPayEntryActivity extends WechatPayEntryActivity {
}
