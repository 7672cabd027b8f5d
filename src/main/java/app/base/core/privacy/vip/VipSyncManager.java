package app.base.core.privacy.vip;

import com.weldeza.common_data.DisposableEventEntity;
import com.weldeza.stepcount.mine.api.VipRepo;

import app.util.codec.ByteStringDecoder;

import app.privacy.AppPrefs;

import app.ui.agreement2.OneKeyLogin;

import app.base.core.privacy.data.VipInfo;

import app.base.core.store.FlagStore;

import sdk.event.bus.ActivityLauncher;

import kotlin.Unit;

import Tasks.BackgroundTasks;

public final class VipSyncManager {
    public static final VipSyncManager INSTANCE = new VipSyncManager();

    public static final Unit syncVip(boolean force) {
        try {
            // 调用VIP信息接口
            VipInfo vipInfo = VipRepo.INSTANCE.fetchVipInfo();
            
            // 根据response更新本地状态和通知前端
            if (vipInfo != null && vipInfo.getStatus() == 1 && force) { // 1表示VIP有效
                // VIP有效，更新本地VIP状态和过期时间
                if ((vipInfo.getExpireTime() - System.currentTimeMillis()) > 315360000000L) { // 大于10年认为是永久
                    OneKeyLogin.INSTANCE.setForever(true);
                }
                ActivityLauncher.getBus().post(new DisposableEventEntity());
                AppPrefs.INSTANCE.setExpireTime(vipInfo.getExpireTime());
                FlagStore.INSTANCE.putBoolean(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), true);
                OneKeyLogin.INSTANCE.setVip(true); // 标记有效
            } else if (vipInfo != null && vipInfo.getStatus() == 2) {
                // 如果查询到VIP无效，清除本地状态
                OneKeyLogin.INSTANCE.setVip(false);
                AppPrefs.INSTANCE.setExpireTime(0L);
                AppPrefs.INSTANCE.setVipStatus(vipInfo.getStatus());
            }

            // 更新最后检查时间
            AppPrefs.INSTANCE.setLastCheckTime(System.currentTimeMillis());
        } catch (Exception e) {
            // 忽略异常
        }
        return Unit.INSTANCE;
    }

    public final void sync(boolean force) {
        // 检查是否需要同步
        if (!force) {
            long lastCheck = AppPrefs.INSTANCE.getLastCheckTime();
            long current = System.currentTimeMillis();
            if ((current - lastCheck) < 8 * 60 * 60 * 1000) { // 如果距离上次检查小于8小时，则跳过
                return;
            }
        }
        BackgroundTasks.execute(() -> syncVip(force));
    }
}
