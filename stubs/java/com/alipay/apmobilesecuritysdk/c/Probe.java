// Stand-in for the Alipay device-security SDK's native probe (c.Probe): the collector only checks that one can be made.
package com.alipay.apmobilesecuritysdk.c;

public final class Probe {
}
