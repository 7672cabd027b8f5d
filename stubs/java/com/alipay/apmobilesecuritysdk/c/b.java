// Stand-in for the Alipay device-security SDK's c.b, which the token flow creates before a registration and
// does not use further; the SDK's own work behind it is not present.
package com.alipay.apmobilesecuritysdk.c;

public final class b {
}
