// Stand-in for Tinker's installer: records that the patch machinery was installed.
package lib.hotfix.core.tinker.install;

import com.tencent.tinker.entry.ApplicationLike;

import lib.hotfix.core.tinker.listener.PatchDataProvider;
import lib.hotfix.core.tinker.patch.PatchResultListener;
import lib.hotfix.core.tinker.runtime.Tinker;

public final class TinkerInstaller {
    public static Tinker install(ApplicationLike appLike, Object loadReporter, Object patchReporter,
                                 PatchDataProvider listener, Class<?> resultServiceClass,
                                 PatchResultListener upgradePatch) {
        Tinker tinker = Tinker.with(appLike.getApplication());
        tinker.setInstalled(true);
        return tinker;
    }
}
