package app.cache.prefetch;

import org.cloud.library.SwitchType;

import app.util.codec.ByteStringDecoder;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import stats.AgreementHelper;

public final class ActivityLauncher {
    public static String privactName;
    public static String showGuideName;
    public static String showNotificationName;
    public static String processGuard10Name;
    public static String processGuardMName;
    public static String juheTotalControlName;
    public static String cgEName;
    public static String hEName;
    public static String spEName;
    public static String unisGuideName;
    public static String dmGuideName;
    public static final SwitchInfo SWITCH_INFO;
    public static int switchOn;
    public static int switchOff;

    /**
     * 按开关名称解析开关类型
     */
    public static final class SwitchInfo {
        public SwitchInfo() {
        }

        public SwitchInfo(DefaultConstructorMarker marker) {
            this();
        }

        public final int getSwitchOn() {
            return ActivityLauncher.getSwitchOn();
        }

        public final SwitchType getSwitchType(String key) {
            if (Intrinsics.areEqual(key, ActivityLauncher.getPrivactName())) {
                return SwitchType.SWITCH_PRIVACT;
            } else if (Intrinsics.areEqual(key, ActivityLauncher.getShowGuideName())) {
                return SwitchType.SWITCH_SHOW_GUIDE;
            } else if (Intrinsics.areEqual(key, ActivityLauncher.getShowNotificationName())) {
                return SwitchType.SWITCH_SHOW_NOTIFICATION;
            } else if (Intrinsics.areEqual(key, ActivityLauncher.getProcessGuard10Name())) {
                return SwitchType.SWITCH_PROCESS_GUARD_10;
            } else if (Intrinsics.areEqual(key, ActivityLauncher.getProcessGuardMName())) {
                return SwitchType.SWITCH_PROCESS_GUARD_M;
            } else if (Intrinsics.areEqual(key, ActivityLauncher.getJuheTotalControlName())) {
                return SwitchType.SWITCH_JUHE_TOTAL_CONTROL;
            } else if (Intrinsics.areEqual(key, ActivityLauncher.getCgEName())) {
                return SwitchType.SWITCH_CG_E;
            } else if (Intrinsics.areEqual(key, ActivityLauncher.getHEName())) {
                return SwitchType.SWITCH_H_E;
            } else if (Intrinsics.areEqual(key, ActivityLauncher.getSpEName())) {
                return SwitchType.SWITCH_SP_E;
            } else if (Intrinsics.areEqual(key, ActivityLauncher.getUnisGuideName())) {
                return SwitchType.SWITCH_UNIS_GUIDE;
            } else if (Intrinsics.areEqual(key, ActivityLauncher.getDmGuideName())) {
                return SwitchType.SWITCH_DM_GUIDE;
            }
            return SwitchType.SWITCH_DEFAULT;
        }

        public final int getSwitchOff() {
            return ActivityLauncher.getSwitchOff();
        }
    }

    static {
        switchOn = 1;
        switchOff = 2;
        privactName = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        showGuideName = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        showNotificationName = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        processGuard10Name = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        processGuardMName = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        juheTotalControlName = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        cgEName = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        hEName = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        spEName = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        unisGuideName = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        dmGuideName = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        SWITCH_INFO = new SwitchInfo(null);
        switchOn = 1;
        switchOff = 2;
        // 开关名称由前缀与公共后缀拼接而成
        StringBuilder builder = new StringBuilder(ByteStringDecoder.decode(new byte[]{},
                new byte[]{}));
        privactName = builder.append(AgreementHelper.getKeySuffix()).toString();
        StringBuilder builder1 = new StringBuilder(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        showGuideName = builder1.append(AgreementHelper.getKeySuffix()).toString();
        StringBuilder builder2 = new StringBuilder(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        showNotificationName = builder2.append(AgreementHelper.getKeySuffix()).toString();
        StringBuilder builder3 = new StringBuilder(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        processGuard10Name = builder3.append(AgreementHelper.getKeySuffix()).toString();
        StringBuilder builder4 = new StringBuilder(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        processGuardMName = builder4.append(AgreementHelper.getKeySuffix()).toString();
        StringBuilder builder5 = new StringBuilder(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        juheTotalControlName = builder5.append(AgreementHelper.getKeySuffix()).toString();
        StringBuilder builder6 = new StringBuilder(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        cgEName = builder6.append(AgreementHelper.getKeySuffix()).toString();
        StringBuilder builder7 = new StringBuilder(ByteStringDecoder.decode(new byte[]{},
                new byte[]{}));
        hEName = builder7.append(AgreementHelper.getKeySuffix()).toString();
        StringBuilder builder8 = new StringBuilder(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        spEName = builder8.append(AgreementHelper.getKeySuffix()).toString();
        StringBuilder builder9 = new StringBuilder(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        unisGuideName = builder9.append(AgreementHelper.getKeySuffix()).toString();
        StringBuilder builder10 = new StringBuilder(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        dmGuideName = builder10.append(AgreementHelper.getKeySuffix()).toString();
    }

    public static final String getShowNotificationName() {
        return showNotificationName;
    }

    public static final String getUnisGuideName() {
        return unisGuideName;
    }

    public static final int getSwitchOff() {
        return switchOff;
    }

    public static final String getPrivactName() {
        return privactName;
    }

    public static final String getSpEName() {
        return spEName;
    }

    public static final String getShowGuideName() {
        return showGuideName;
    }

    public static final int getSwitchOn() {
        return switchOn;
    }

    public static final String getProcessGuard10Name() {
        return processGuard10Name;
    }

    public static final String getCgEName() {
        return cgEName;
    }

    public static final String getDmGuideName() {
        return dmGuideName;
    }

    public static final String getProcessGuardMName() {
        return processGuardMName;
    }

    public static final String getHEName() {
        return hEName;
    }

    public static final String getJuheTotalControlName() {
        return juheTotalControlName;
    }

}
