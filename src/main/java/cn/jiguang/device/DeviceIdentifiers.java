package cn.jiguang.device;

import android.content.Context;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;

import app.util.codec.text.StringDecoder;
import cn.jiguang.action2.CoreHelper;
import cn.jiguang.bc.StringConfig;
import cn.jiguang.identity.IdentityInfo;
import cn.jiguang.logger.Logger2;
import cn.jiguang.policy.ReportPolicy;

public class DeviceIdentifiers {
    public static IdentityInfo getDeviceIds(Context mContext) {
        if (CoreHelper.hasAndroidQFeature(mContext, false,
                StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            return null;
        }

        IdentityInfo deviceInfo = new IdentityInfo();
        deviceInfo.secondId = "";
        if (ReportPolicy.getInstance().canUse(1025)) {
            deviceInfo.secondId = CoreHelper.getStringByName(mContext, "");
        }
        deviceInfo.thirdId = "";
        if (ReportPolicy.getInstance().canUse(1023)) {
            deviceInfo.thirdId = CoreHelper.getStringByKeyName(mContext, "");
        }
        deviceInfo.firstId = "";
        if (ReportPolicy.getInstance().canUse(1024)) {
            deviceInfo.firstId = CoreHelper.getStringByTag(mContext, "");
        }

        return deviceInfo;
    }

    public static String readReflectiveValue(Context mContext, String methodName) {
        String methodValue = invokeReflective(mContext, methodName);
        return methodValue;
    }

    // Tries the configured sources in order; the first non-blank one wins.
    public static String resolveFromSources(Context mContext, String[] deviceId) {
        if (deviceId != null && deviceId.length != 0) {
            int arrayLength = deviceId.length;
            String primary = readReflectiveValue(mContext, StringConfig.getItem(0, 0));
            if (TextUtils.isEmpty(primary)) {
                primary = readReflectiveValue(mContext, StringConfig.getItem(0, 2));
            }
            if (arrayLength > 1) {
                primary = primary + StringDecoder.decode(new byte[]{}, new byte[]{})
                        + readReflectiveValue(mContext, StringConfig.getItem(0, 1));
            }
            String result;
            String marker;
            if (primary != null && !TextUtils.isEmpty(primary.trim()
                    .replace(StringDecoder.decode(new byte[]{}, new byte[]{}), ""))) {
                result = primary.replace(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
                marker = StringDecoder.decode(new byte[]{}, new byte[]{});
            } else {
                String items3and4 = readReflectiveValue(mContext, StringConfig.getItem(0, 3))
                        + StringDecoder.decode(new byte[]{}, new byte[]{})
                        + readReflectiveValue(mContext, StringConfig.getItem(0, 4));
                if (items3and4 != null && !TextUtils.isEmpty(items3and4.trim()
                        .replace(StringDecoder.decode(new byte[]{}, new byte[]{}), ""))) {
                    result = items3and4.replace(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
                    marker = StringDecoder.decode(new byte[]{}, new byte[]{});
                } else {
                    String item6 = readReflectiveValue(mContext, StringConfig.getItem(0, 6));
                    if (item6 != null && !TextUtils.isEmpty(item6.trim()
                            .replace(StringDecoder.decode(new byte[]{}, new byte[]{}), ""))) {
                        result = item6.replace(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
                        marker = StringDecoder.decode(new byte[]{}, new byte[]{});
                    } else {
                        String item8 = readReflectiveValue(mContext, StringConfig.getItem(0, 8));
                        String item9 = readReflectiveValue(mContext, StringConfig.getItem(0, 9));
                        String item10 = readReflectiveValue(mContext, StringConfig.getItem(0, 10));
                        String combined;
                        if (!TextUtils.isEmpty(item9)) {
                            if (!TextUtils.isEmpty(item10)) {
                                combined = item9 + StringDecoder.decode(new byte[]{}, new byte[]{}) + item10;
                            } else {
                                combined = item8 + StringDecoder.decode(new byte[]{}, new byte[]{}) + item9;
                            }
                        } else {
                            combined = item8 + StringDecoder.decode(new byte[]{}, new byte[]{})
                                    + readReflectiveValue(mContext, StringConfig.getItem(0, 10));
                        }
                        if (combined != null && !TextUtils.isEmpty(combined.trim()
                                .replace(StringDecoder.decode(new byte[]{}, new byte[]{}), ""))) {
                            result = combined.replace(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
                            marker = StringDecoder.decode(new byte[]{}, new byte[]{});
                        } else {
                            String items36and37 = readReflectiveValue(mContext, StringConfig.getItem(0, 36))
                                    + StringDecoder.decode(new byte[]{}, new byte[]{})
                                    + readReflectiveValue(mContext, StringConfig.getItem(0, 37));
                            if (items36and37 != null && !TextUtils.isEmpty(items36and37.trim()
                                    .replace(StringDecoder.decode(new byte[]{}, new byte[]{}), ""))) {
                                result = items36and37.replace(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
                                marker = StringDecoder.decode(new byte[]{}, new byte[]{});
                            } else {
                                String item21 = readReflectiveValue(mContext, StringConfig.getItem(0, 21));
                                if (!TextUtils.isEmpty(item21)) {
                                    String item20 = readReflectiveValue(mContext, StringConfig.getItem(0, 20));
                                    if (TextUtils.isEmpty(item20)) {
                                        item21 = readReflectiveValue(mContext, StringConfig.getItem(0, 22))
                                                + StringDecoder.decode(new byte[]{}, new byte[]{})
                                                + item21;
                                    } else {
                                        item21 = item20 + StringDecoder.decode(new byte[]{}, new byte[]{})
                                                + item21;
                                    }
                                }
                                if (item21 != null && !TextUtils.isEmpty(item21.trim()
                                        .replace(StringDecoder.decode(new byte[]{}, new byte[]{}), ""))) {
                                    result = item21.replace(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
                                    marker = StringDecoder.decode(new byte[]{}, new byte[]{});
                                } else {
                                    String item11 = readReflectiveValue(mContext, StringConfig.getItem(0, 11));
                                    if (item11 != null && !TextUtils.isEmpty(item11.trim()
                                            .replace(StringDecoder.decode(new byte[]{}, new byte[]{}), ""))) {
                                        String item12 = readReflectiveValue(mContext, StringConfig.getItem(0, 12));
                                        result = (!TextUtils.isEmpty(item12)
                                                ? item11
                                                + StringDecoder.decode(new byte[]{}, new byte[]{})
                                                + item12 : item11)
                                                .replace(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
                                        marker = StringDecoder.decode(new byte[]{}, new byte[]{});
                                    } else {
                                        String item14 = readReflectiveValue(mContext, StringConfig.getItem(0, 14));
                                        String items14and15 = (TextUtils.isEmpty(item14)
                                                ? readReflectiveValue(mContext, StringConfig.getItem(0, 13))
                                                : item14)
                                                + StringDecoder.decode(new byte[]{}, new byte[]{})
                                                + readReflectiveValue(mContext, StringConfig.getItem(0, 15));
                                        if (items14and15 != null && !TextUtils.isEmpty(items14and15.trim()
                                                .replace(StringDecoder.decode(new byte[]{}, new byte[]{}), ""))) {
                                            result = items14and15.replace(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
                                            marker = StringDecoder.decode(new byte[]{}, new byte[]{});
                                        } else {
                                            String items17and18 = readReflectiveValue(mContext, StringConfig.getItem(0, 17))
                                                    + StringDecoder.decode(new byte[]{}, new byte[]{})
                                                    + readReflectiveValue(mContext, StringConfig.getItem(0, 18));
                                            if (items17and18 != null && !TextUtils.isEmpty(items17and18.trim()
                                                    .replace(StringDecoder.decode(new byte[]{}, new byte[]{}), ""))) {
                                                result = items17and18.replace(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
                                                marker = StringDecoder.decode(new byte[]{}, new byte[]{});
                                            } else {
                                                String item22 = readReflectiveValue(mContext, StringConfig.getItem(0, 22));
                                                if (TextUtils.isEmpty(item22)) {
                                                    item22 = readReflectiveValue(mContext, StringConfig.getItem(0, 23));
                                                }
                                                if (item22 != null && !TextUtils.isEmpty(item22)) {
                                                    String item24 = readReflectiveValue(mContext, StringConfig.getItem(0, 24));
                                                    String item25 = readReflectiveValue(mContext, StringConfig.getItem(0, 25));
                                                    StringBuilder builder;
                                                    String separator;
                                                    if (TextUtils.isEmpty(item24) || TextUtils.isEmpty(item25)) {
                                                        StringBuilder joinBuilder;
                                                        if (!TextUtils.isEmpty(item24)) {
                                                            joinBuilder = new StringBuilder();
                                                            joinBuilder.append(item22);
                                                            joinBuilder.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                                            joinBuilder.append(item24);
                                                            item22 = joinBuilder.toString();
                                                        } else if (!TextUtils.isEmpty(item25)) {
                                                            builder = new StringBuilder();
                                                            builder.append(item22);
                                                            separator = StringDecoder.decode(new byte[]{}, new byte[]{});
                                                            item22 = builder.append(separator).append(item25).toString();
                                                        } else if (arrayLength > 1
                                                                && !item22.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                                                            joinBuilder = new StringBuilder();
                                                            joinBuilder.append(item22);
                                                            joinBuilder.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                                            item22 = joinBuilder.toString();
                                                        }
                                                    } else {
                                                        builder = new StringBuilder();
                                                        builder.append(item24);
                                                        separator = StringDecoder.decode(new byte[]{}, new byte[]{});
                                                        item22 = builder.append(separator).append(item25).toString();
                                                    }
                                                    result = item22.replace(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
                                                    marker = StringDecoder.decode(new byte[]{}, new byte[]{});
                                                } else {
                                                    String item26 = readReflectiveValue(mContext, StringConfig.getItem(0, 26));
                                                    if (item26 != null && !TextUtils.isEmpty(item26.trim())) {
                                                        result = item26.replace(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
                                                        marker = StringDecoder.decode(new byte[]{}, new byte[]{});
                                                    } else {
                                                        String items27and28 = readReflectiveValue(mContext, StringConfig.getItem(0, 27))
                                                                + StringDecoder.decode(new byte[]{}, new byte[]{})
                                                                + readReflectiveValue(mContext, StringConfig.getItem(0, 28));
                                                        if (items27and28 != null && !TextUtils.isEmpty(items27and28.trim()
                                                                .replace(StringDecoder.decode(new byte[]{}, new byte[]{}), ""))) {
                                                            result = items27and28.replace(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
                                                            marker = StringDecoder.decode(new byte[]{}, new byte[]{});
                                                        } else {
                                                            String items29and30 = readReflectiveValue(mContext, StringConfig.getItem(0, 29))
                                                                    + StringDecoder.decode(new byte[]{}, new byte[]{})
                                                                    + readReflectiveValue(mContext, StringConfig.getItem(0, 30));
                                                            if (items29and30 != null && !TextUtils.isEmpty(items29and30.trim()
                                                                    .replace(StringDecoder.decode(new byte[]{}, new byte[]{}), ""))) {
                                                                result = items29and30.replace(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
                                                                marker = StringDecoder.decode(new byte[]{}, new byte[]{});
                                                            } else {
                                                                String items31and32 = readReflectiveValue(mContext, StringConfig.getItem(0, 31))
                                                                        + StringDecoder.decode(new byte[]{}, new byte[]{})
                                                                        + readReflectiveValue(mContext, StringConfig.getItem(0, 32));
                                                                if (items31and32 != null && !TextUtils.isEmpty(items31and32.trim()
                                                                        .replace(StringDecoder.decode(new byte[]{}, new byte[]{}), ""))) {
                                                                    result = items31and32.replace(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
                                                                    marker = StringDecoder.decode(new byte[]{}, new byte[]{});
                                                                } else {
                                                                    String items33and34 = readReflectiveValue(mContext, StringConfig.getItem(0, 33))
                                                                            + StringDecoder.decode(new byte[]{}, new byte[]{})
                                                                            + readReflectiveValue(mContext, StringConfig.getItem(0, 34));
                                                                    if (items33and34 != null && !TextUtils.isEmpty(items33and34.trim()
                                                                            .replace(StringDecoder.decode(new byte[]{}, new byte[]{}), ""))) {
                                                                        result = items33and34.replace(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
                                                                        marker = StringDecoder.decode(new byte[]{}, new byte[]{});
                                                                    } else {
                                                                        String item35 = readReflectiveValue(mContext,
                                                                                StringConfig.getItem(0, 35));
                                                                        if (item35 != null && !TextUtils.isEmpty(item35.trim()
                                                                                .replace(StringDecoder.decode(new byte[]{}, new byte[]{}), ""))) {
                                                                            result = item35.replace(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
                                                                            marker = StringDecoder.decode(new byte[]{}, new byte[]{});
                                                                        } else {
                                                                            String items42and43 = readReflectiveValue(mContext,
                                                                                    StringConfig.getItem(0, 42))
                                                                                    + StringDecoder.decode(new byte[]{}, new byte[]{})
                                                                                    + readReflectiveValue(mContext, StringConfig.getItem(0, 43));
                                                                            if (items42and43 != null && !TextUtils.isEmpty(items42and43.trim()
                                                                                    .replace(StringDecoder.decode(new byte[]{}, new byte[]{}), ""))) {
                                                                                result = items42and43.replace(StringDecoder.decode(new byte[]{}, new byte[]{}),
                                                                                        "");
                                                                                marker = StringDecoder.decode(new byte[]{}, new byte[]{});
                                                                            } else {
                                                                                String items44and45 = readReflectiveValue(mContext,
                                                                                        StringConfig.getItem(0, 44))
                                                                                        + StringDecoder.decode(new byte[]{}, new byte[]{})
                                                                                        + readReflectiveValue(mContext, StringConfig.getItem(0, 45));
                                                                                if (items44and45 != null && !TextUtils.isEmpty(items44and45.trim()
                                                                                        .replace(StringDecoder.decode(new byte[]{}, new byte[]{}), ""))) {
                                                                                    result = items44and45.replace(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
                                                                                    marker = StringDecoder.decode(new byte[]{}, new byte[]{});
                                                                                } else {
                                                                                    String item16 = readReflectiveValue(mContext,
                                                                                            StringConfig.getItem(0, 16));
                                                                                    if (item16 != null
                                                                                            && !TextUtils.isEmpty(item16.trim())) {
                                                                                        result = (item16
                                                                                                + StringDecoder.decode(new byte[]{}, new byte[]{}))
                                                                                                .replace(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
                                                                                        marker = StringDecoder.decode(new byte[]{}, new byte[]{});
                                                                                    } else {
                                                                                        String item19 = readReflectiveValue(mContext,
                                                                                                StringConfig.getItem(0, 19));
                                                                                        if (item19 != null && !TextUtils.isEmpty(item19.trim()
                                                                                                .replace(StringDecoder.decode(new byte[]{}, new byte[]{}), ""))) {
                                                                                            result = item19.replace(StringDecoder.decode(new byte[]{}, new byte[]{}),
                                                                                                    "");
                                                                                            marker = StringDecoder.decode(new byte[]{}, new byte[]{});
                                                                                        } else {
                                                                                            String items39and40 = readReflectiveValue(mContext,
                                                                                                    StringConfig.getItem(0, 39))
                                                                                                    + StringDecoder.decode(new byte[]{}, new byte[]{})
                                                                                                    + readReflectiveValue(mContext, StringConfig.getItem(0, 40));
                                                                                            if (items39and40 != null && !TextUtils.isEmpty(items39and40.trim()
                                                                                                    .replace(StringDecoder.decode(new byte[]{}, new byte[]{}), ""))) {
                                                                                                result = (arrayLength > 1
                                                                                                        ? items39and40
                                                                                                        + StringDecoder.decode(new byte[]{}, new byte[]{}) : items39and40)
                                                                                                        .replace(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
                                                                                                marker = StringDecoder.decode(new byte[]{}, new byte[]{});
                                                                                            } else {
                                                                                                String item38 = readReflectiveValue(mContext,
                                                                                                        StringConfig.getItem(0, 38));
                                                                                                if (item38 != null && !TextUtils.isEmpty(item38.trim()
                                                                                                        .replace(StringDecoder.decode(new byte[]{}, new byte[]{}), ""))) {
                                                                                                    result = (arrayLength > 1
                                                                                                            ? item38
                                                                                                            + StringDecoder.decode(new byte[]{}, new byte[]{}) : item38)
                                                                                                            .replace(StringDecoder.decode(new byte[]{}, new byte[]{}),
                                                                                                            "");
                                                                                                    marker = StringDecoder.decode(new byte[]{}, new byte[]{});
                                                                                                } else {
                                                                                                    String item7 = readReflectiveValue(mContext, StringConfig.getItem(0, 7));
                                                                                                    if (item7 != null && !TextUtils.isEmpty(item7.trim()
                                                                                                            .replace(StringDecoder.decode(new byte[]{}, new byte[]{}), ""))) {
                                                                                                        result = item7.replace(StringDecoder.decode(new byte[]{}, new byte[]{}),
                                                                                                                "");
                                                                                                        marker = StringDecoder.decode(new byte[]{}, new byte[]{});
                                                                                                    } else {
                                                                                                        String item5 = readReflectiveValue(mContext, StringConfig.getItem(0, 5));
                                                                                                        if (item5 != null && !TextUtils.isEmpty(item5.trim()
                                                                                                                .replace(StringDecoder.decode(new byte[]{}, new byte[]{}), ""))) {
                                                                                                            result = (arrayLength > 1
                                                                                                                    ? StringDecoder.decode(new byte[]{}, new byte[]{}) + item5 : item5)
                                                                                                                    .replace(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
                                                                                                            marker = StringDecoder.decode(new byte[]{}, new byte[]{});
                                                                                                        } else {
                                                                                                            String item41 = readReflectiveValue(mContext,
                                                                                                                    StringConfig.getItem(0, 41));
                                                                                                            if (item41 == null || TextUtils.isEmpty(item41.trim()
                                                                                                                    .replace(StringDecoder.decode(new byte[]{}, new byte[]{}), ""))) {
                                                                                                                return item41;
                                                                                                            }
                                                                                                            result = item41.replace(StringDecoder.decode(new byte[]{}, new byte[]{}),
                                                                                                                    "");
                                                                                                            marker = StringDecoder.decode(new byte[]{}, new byte[]{});
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            return result.replace(marker, "");
        }
        return null;
    }

    public static String filterValid(String string) {
        if (TextUtils.isEmpty(string)) {
            return string;
        }
        if (string.length() < 14) {
            return null;
        }
        return string;
    }

    public static String invokeReflective(Context mContext, String methodName) {
        String methodValue = "";
        try {
            Class spClass = mContext.getClassLoader()
                    .loadClass(StringDecoder.decode(new byte[]{}, new byte[]{}));
            Class[] spClass0 = {String.class};
            Method getMethod = spClass.getMethod(StringDecoder.decode(new byte[]{}, new byte[]{}), spClass0);
            methodValue = (String) getMethod.invoke(spClass, new String(methodName));
        } catch (Throwable e) {}
        return methodValue;
    }

    public static String resolveSecondary(Context mContext, String[] deviceId) {
        if (deviceId != null && deviceId.length != 0) {
            int arrayLength = deviceId.length;
            String jgra = readReflectiveValue(mContext, StringConfig.getItem(3, 0));
            String result;
            String marker;
            if (jgra != null && !TextUtils.isEmpty(jgra.trim()
                    .replace(StringDecoder.decode(new byte[]{}, new byte[]{}), ""))) {
                result = jgra.replace(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
                marker = StringDecoder.decode(new byte[]{}, new byte[]{});
            } else {
                String items1and2 = readReflectiveValue(mContext, StringConfig.getItem(3, 1))
                        + StringDecoder.decode(new byte[]{}, new byte[]{})
                        + readReflectiveValue(mContext, StringConfig.getItem(3, 2));
                if (items1and2 != null && !TextUtils.isEmpty(items1and2.trim()
                        .replace(StringDecoder.decode(new byte[]{}, new byte[]{}), ""))) {
                    result = items1and2.replace(StringDecoder.decode(new byte[]{}, new byte[]{}),
                            "");
                    marker = StringDecoder.decode(new byte[]{}, new byte[]{});
                } else {
                    String items4and5 = readReflectiveValue(mContext, StringConfig.getItem(3, 4))
                            + StringDecoder.decode(new byte[]{}, new byte[]{})
                            + readReflectiveValue(mContext, StringConfig.getItem(3, 5));
                    if (items4and5 != null && !TextUtils.isEmpty(items4and5.trim()
                            .replace(StringDecoder.decode(new byte[]{}, new byte[]{}), ""))) {
                        result = items4and5.replace(StringDecoder.decode(new byte[]{}, new byte[]{}),
                                "");
                        marker = StringDecoder.decode(new byte[]{}, new byte[]{});
                    } else {
                        String item6 = readReflectiveValue(mContext, StringConfig.getItem(3, 6));
                        if (item6 != null && !TextUtils.isEmpty(item6.trim()
                                .replace(StringDecoder.decode(new byte[]{}, new byte[]{}), ""))) {
                            result = item6.replace(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
                            marker = StringDecoder.decode(new byte[]{}, new byte[]{});
                        } else {
                            String items7and8 = readReflectiveValue(mContext, StringConfig.getItem(3, 7))
                                    + StringDecoder.decode(new byte[]{}, new byte[]{})
                                    + readReflectiveValue(mContext, StringConfig.getItem(3, 8));
                            if (items7and8 != null && !TextUtils.isEmpty(items7and8.trim()
                                    .replace(StringDecoder.decode(new byte[]{}, new byte[]{}), ""))) {
                                result = items7and8.replace(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
                                marker = StringDecoder.decode(new byte[]{}, new byte[]{});
                            } else {
                                String items9and10 = readReflectiveValue(mContext, StringConfig.getItem(3, 9))
                                        + StringDecoder.decode(new byte[]{}, new byte[]{})
                                        + readReflectiveValue(mContext, StringConfig.getItem(3, 10));
                                if (items9and10 != null && !TextUtils.isEmpty(items9and10.trim()
                                        .replace(StringDecoder.decode(new byte[]{}, new byte[]{}),
                                        ""))) {
                                    result = items9and10.replace(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
                                    marker = StringDecoder.decode(new byte[]{}, new byte[]{});
                                } else {
                                    String item12Twice = readReflectiveValue(mContext, StringConfig.getItem(3, 12))
                                            + StringDecoder.decode(new byte[]{}, new byte[]{})
                                            + readReflectiveValue(mContext, StringConfig.getItem(3, 12));
                                    if (item12Twice != null && !TextUtils.isEmpty(item12Twice.trim()
                                            .replace(StringDecoder.decode(new byte[]{}, new byte[]{}), ""))) {
                                        result = item12Twice.replace(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
                                        marker = StringDecoder.decode(new byte[]{}, new byte[]{});
                                    } else {
                                        String fallback = readReflectiveValue(mContext, StringConfig.getItem(3, 13))
                                                + StringDecoder.decode(new byte[]{}, new byte[]{})
                                                + readReflectiveValue(mContext, StringConfig.getItem(3, 14));
                                        if (fallback != null && !TextUtils.isEmpty(fallback.trim()
                                                .replace(StringDecoder.decode(new byte[]{}, new byte[]{}), ""))) {
                                            result = fallback.replace(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
                                            marker = StringDecoder.decode(new byte[]{}, new byte[]{});
                                        } else {
                                            String item3 = readReflectiveValue(mContext, StringConfig.getItem(3, 3));
                                            if (arrayLength == 1) {
                                                fallback = item3;
                                            } else {
                                                StringBuilder builder;
                                                if (StringDecoder.decode(new byte[]{}, new byte[]{}).equalsIgnoreCase(deviceId[1])
                                                        && !StringDecoder.decode(new byte[]{}, new byte[]{}).equalsIgnoreCase(deviceId[0])) {
                                                    builder = new StringBuilder();
                                                    builder.append(item3);
                                                    item3 = StringDecoder.decode(new byte[]{}, new byte[]{});
                                                    fallback = builder.append(item3).toString();
                                                } else if (!StringDecoder.decode(new byte[]{}, new byte[]{}).equalsIgnoreCase(deviceId[1])) {
                                                    builder = new StringBuilder();
                                                    builder.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                                    fallback = builder.append(item3).toString();
                                                }
                                            }
                                            if (fallback == null || TextUtils.isEmpty(fallback.trim()
                                                    .replace(StringDecoder.decode(new byte[]{}, new byte[]{}), ""))) {
                                                return fallback;
                                            }
                                            result = fallback.replace(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
                                            marker = StringDecoder.decode(new byte[]{}, new byte[]{});
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            return result.replace(marker, "");
        }
        return null;
    }

    public static ArrayList<IdentityInfo> getDeviceInfoList(Context mContext) {
        String cc1 = readReflectiveValue(mContext, StringConfig.getItem(4, 1));
        String deviceId = readReflectiveValue(mContext, StringConfig.getItem(4, 0));
        if (cc1 != null && !TextUtils.isEmpty(cc1)) {
            deviceId = deviceId + StringDecoder.decode(new byte[]{}, new byte[]{}) + cc1;
        }
        String[] thirdId = null;
        String[] getDeviceId;
        if (TextUtils.isEmpty(deviceId)) {
            getDeviceId = null;
        } else {
            getDeviceId = deviceId.split(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        int arrayLength;
        if (getDeviceId == null) {
            arrayLength = 1;
        } else {
            arrayLength = getDeviceId.length;
        }

        if (arrayLength == 0) {
            return null;
        }

        ArrayList<IdentityInfo> deviceIdsList = new ArrayList<>();

        String deviceIdSecond = null;
        if (ReportPolicy.getInstance().canUse(1024)) {
            deviceIdSecond = resolveFromSources(mContext, getDeviceId);
        }

        String deviceIdThird = null;
        if (ReportPolicy.getInstance().canUse(1023)) {
            deviceIdThird = resolveSecondary(mContext, getDeviceId);
        }

        String deviceIdFourth = null;
        if (ReportPolicy.getInstance().canUse(1025)) {
            deviceIdFourth = resolveTertiary(mContext, getDeviceId);
        }

        if (arrayLength == 1) {
            IdentityInfo device = new IdentityInfo();
            device.firstId = filterValid(deviceIdSecond == null ? null : deviceIdSecond.trim());
            if (!StringDecoder.decode(new byte[]{}, new byte[]{}).equalsIgnoreCase(deviceId)) {
                device.thirdId = deviceIdThird == null ? null : deviceIdThird.trim();
                device.secondId = deviceIdFourth == null ? null : deviceIdFourth.trim();
            }
            deviceIdsList.add(device);
        } else {
            String[] secondId = null;
            if (deviceIdSecond != null) {
                secondId = deviceIdSecond.split(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            String[] fourthId = null;
            if (deviceIdFourth != null) {
                fourthId = deviceIdFourth.split(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            if (deviceIdThird != null) {
                thirdId = deviceIdThird.split(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            for (int i = 0; i < 2; i++) {
                IdentityInfo device = new IdentityInfo();
                if (secondId != null && i < secondId.length) {
                    device.firstId = filterValid(secondId[i]);
                }
                if (!StringDecoder.decode(new byte[]{}, new byte[]{}).equalsIgnoreCase(getDeviceId[i])) {
                    if (fourthId != null && i < fourthId.length) {
                        device.secondId = fourthId[i];
                    }
                    if (thirdId != null && i < thirdId.length) {
                        device.thirdId = thirdId[i];
                    }
                }
                deviceIdsList.add(device);
            }
        }
        return deviceIdsList;
    }

    public static String getDeviceBrand(Context mContext) {
        if (mContext == null) {
            Logger2.error(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        String deviceMRenm = readReflectiveValue(mContext, StringConfig.getItem(2, 0));
        if (!TextUtils.isEmpty(deviceMRenm)) {
            return deviceMRenm.toLowerCase();
        }

        String deviceMOth = readReflectiveValue(mContext, StringConfig.getItem(2, 1));
        if (!TextUtils.isEmpty(deviceMOth)) {
            return deviceMOth.toLowerCase();
        }

        String deviceMbc0 = readReflectiveValue(mContext, StringConfig.getItem(2, 2));
        if (!TextUtils.isEmpty(deviceMbc0)) {
            return deviceMbc0.toLowerCase();
        }

        String deviceMbc3 = readReflectiveValue(mContext, StringConfig.getItem(2, 3));
        if (!TextUtils.isEmpty(deviceMbc3)) {
            return deviceMbc3.toLowerCase();
        }

        String deviceMbc1 = readReflectiveValue(mContext, StringConfig.getItem(2, 4));
        if (!TextUtils.isEmpty(deviceMbc1)) {
            return deviceMbc1.toLowerCase();
        }

        String deviceMbc2 = readReflectiveValue(mContext, StringConfig.getItem(2, 5));
        if (!TextUtils.isEmpty(deviceMbc2)) {
            return deviceMbc2.toLowerCase();
        }

        String deviceMbc4 = readReflectiveValue(mContext, StringConfig.getItem(2, 6));
        if (!TextUtils.isEmpty(deviceMbc4)) {
            return deviceMbc4.toLowerCase();
        }

        String deviceMbc5 = readReflectiveValue(mContext, StringConfig.getItem(2, 7));
        if (!TextUtils.isEmpty(deviceMbc5)) {
            return deviceMbc5.toUpperCase();
        }

        String deviceMbc6 = readReflectiveValue(mContext, StringConfig.getItem(2, 8));
        if (!TextUtils.isEmpty(deviceMbc6)) {
            return deviceMbc6.toUpperCase();
        }

        String deviceMbc7 = readReflectiveValue(mContext, StringConfig.getItem(2, 9));
        if (!TextUtils.isEmpty(deviceMbc7)) {
            return deviceMbc7.toUpperCase();
        }

        String deviceMbc8 = readReflectiveValue(mContext, StringConfig.getItem(2, 10));
        if (!TextUtils.isEmpty(deviceMbc8)) {
            return deviceMbc8.toUpperCase();
        }

        String deviceMbc9 = readReflectiveValue(mContext, StringConfig.getItem(2, 11));
        if (!TextUtils.isEmpty(deviceMbc9)) {
            return deviceMbc9.toUpperCase();
        }

        String deviceMbc10 = readReflectiveValue(mContext, StringConfig.getItem(2, 12));
        if (!TextUtils.isEmpty(deviceMbc10)) {
            return deviceMbc10.toUpperCase();
        }

        String deviceMbc11 = readReflectiveValue(mContext, StringConfig.getItem(2, 13));
        if (!TextUtils.isEmpty(deviceMbc11)) {
            return deviceMbc11.toUpperCase();
        }

        String deviceMbc12 = readReflectiveValue(mContext, StringConfig.getItem(2, 14));
        if (!TextUtils.isEmpty(deviceMbc12)) {
            return deviceMbc12.toUpperCase();
        }
        return deviceMbc12;
    }

    public static String resolveTertiary(Context mContext, String[] deviceId) {
        if (deviceId != null && deviceId.length != 0) {
            int arrayLength = deviceId.length;
            String jgrta = readReflectiveValue(mContext, StringConfig.getItem(1, 0));
            String jgrtaP2 = readReflectiveValue(mContext, StringConfig.getItem(1, 1));
            if (!TextUtils.isEmpty(jgrtaP2)) {
                jgrta = jgrta + StringDecoder.decode(new byte[]{}, new byte[]{}) + jgrtaP2;
            }
            String result;
            String marker;
            if (jgrta != null && !TextUtils.isEmpty(jgrta.trim()
                    .replace(StringDecoder.decode(new byte[]{}, new byte[]{}), ""))) {
                if (arrayLength > 1 && !jgrta.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    StringBuilder buffer;
                    if (!StringDecoder.decode(new byte[]{}, new byte[]{}).equalsIgnoreCase(deviceId[0])) {
                        buffer = new StringBuilder();
                        buffer.append(jgrta);
                        buffer.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    } else {
                        buffer = new StringBuilder();
                        buffer.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        buffer.append(jgrta);
                    }
                    jgrta = buffer.toString();
                }
                result = jgrta.replace(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
                marker = StringDecoder.decode(new byte[]{}, new byte[]{});
            } else {
                String item2 = readReflectiveValue(mContext, StringConfig.getItem(1, 2));
                if (item2 != null && !TextUtils.isEmpty(item2.trim()
                        .replace(StringDecoder.decode(new byte[]{}, new byte[]{}), ""))) {
                    result = item2.replace(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
                    marker = StringDecoder.decode(new byte[]{}, new byte[]{});
                } else {
                    String item3 = readReflectiveValue(mContext, StringConfig.getItem(1, 3));
                    if (item3 != null && !TextUtils.isEmpty(item3.trim()
                            .replace(StringDecoder.decode(new byte[]{}, new byte[]{}), ""))
                            && item3.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        result = item3.replace(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
                        marker = StringDecoder.decode(new byte[]{}, new byte[]{});
                    } else {
                        String item4 = readReflectiveValue(mContext, StringConfig.getItem(1, 4));
                        if (item4 == null || TextUtils.isEmpty(item4.trim()
                                .replace(StringDecoder.decode(new byte[]{}, new byte[]{}), ""))
                                || !item4.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            return item4;
                        }
                        result = item4.replace(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
                        marker = StringDecoder.decode(new byte[]{}, new byte[]{});
                    }
                }
            }
            return result.replace(marker, "");
        }
        return null;
    }
}
