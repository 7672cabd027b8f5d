/*
 * sync() decides whether to refresh VIP state and, if so, runs syncVip() on a bolts background
 * thread. syncVip() queries VipRepo and writes the result into VipInfoStore and SpUtils. It also
 * posts an EventBus event when the VIP is active. Both methods rely on the last-check time in
 * VipInfoStore for throttling.
 */
package app.base.core.privacy.vip;

import com.weldeza.common_data.DisposableEventEntity;
import com.weldeza.stepcount.mine.api.VipRepo;

import app.util.codec.ByteStringDecoder;

import app.base.common.user.VipInfoStore;


import app.base.core.privacy.data.VipInfo;

import core.lib.common.storage.SpUtils;

import org.greenrobot.eventbus.EventBus;

import kotlin.Unit;

import bolts.Task;

public final class VipSyncManager {
    public static final VipSyncManager INSTANCE = new VipSyncManager();

    /**
     * Status 1 changes state only when force is true. Any exception is swallowed before the
     * last-check time is written, so a failed query leaves that time unchanged.
     */
    public static final Unit syncVip(boolean force) {
        try {
            // 调用VIP信息接口
            VipInfo vipInfo = VipRepo.INSTANCE.hasRightAndInterests();
            
            // 根据response更新本地状态和通知前端
            if (vipInfo != null && vipInfo.getStatus() == 1 && force) { // 1表示VIP有效
                // VIP有效，更新本地VIP状态和过期时间
                if ((vipInfo.getExpireTime() - System.currentTimeMillis()) > 315360000000L) { // 大于10年认为是永久
                    // The threshold 315,360,000,000 ms divided by 86,400,000 ms per day gives
                    // 3,650 days.
                    VipInfoStore.setForever(true);
                }
                EventBus.getDefault().post(new DisposableEventEntity());
                VipInfoStore.setExpireTime(vipInfo.getExpireTime());
                // The preference key is decoded at run time and the flag is stored as true.
                SpUtils.putBoolean(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), true);
                VipInfoStore.setVip(true); // 标记有效
            } else if (vipInfo != null && vipInfo.getStatus() == 2) {
                // 如果查询到VIP无效，清除本地状态
                VipInfoStore.setVip(false);
                VipInfoStore.setExpireTime(0L);
                // Stores the inactive status, which is always 2 in this branch.
                VipInfoStore.setVipStatus(vipInfo.getStatus());
            }

            // 更新最后检查时间
            VipInfoStore.setLastCheckTime(System.currentTimeMillis());
        } catch (Exception e) {
            // 忽略异常
        }
        // The same Unit is returned on every path, so callers cannot tell whether anything
        // changed.
        return Unit.INSTANCE;
    }

    public final void sync(boolean force) {
        // 检查是否需要同步
        if (!force) {
            long lastCheck = VipInfoStore.getLastCheckTime();
            long current = System.currentTimeMillis();
            // The window is 8 × 60 × 60 × 1000 = 28,800,000 ms, which fits in an int. A last-check
            // time later than the current clock gives a negative gap, so the sync is skipped.
            if ((current - lastCheck) < 8 * 60 * 60 * 1000) { // 如果距离上次检查小于8小时，则跳过
                return;
            }
        }
        // The work runs off the calling thread, and the returned Task is not kept, so sync()
        // returns before the query finishes.
        Task.callInBackground(() -> syncVip(force));
    }
}
