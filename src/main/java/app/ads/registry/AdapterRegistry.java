/*
 * Lists, in a fixed order, the modules the app registers statically, including the GroMore
 * adapter.
 */
package app.ads.registry;

import java.util.Arrays;
import java.util.List;

import app.ads.provider.AdProvider;
import app.bridge.route.HomeRouter;
import app.ads.gromore.adapter.GroMoreAdapter;
import app.core.feature.agreement.bridge.AgreementBridge;
import app.fragment.module.SignFragmentModule;
import app.core.login.AppInitializer;
import app.module.core.Module;
import com.weldeza.stepcount.mine.channel.MineChannel;

/**
 * 편입 모듈 정적 등록부.
 */
public class AdapterRegistry {

    public static List<Module> getAdapters() {
        // Arrays.asList gives a fixed-size list, so callers cannot add or remove modules; each
        // call creates new module objects except AdProvider.instance, and HomeRouter is included
        // as two separate instances.
        return Arrays.asList(
            AdProvider.instance,
            new HomeRouter(),
            new HomeRouter(),
            new GroMoreAdapter(),
            new AgreementBridge(),
            new AppInitializer(),
            new SignFragmentModule(),
            new MineChannel()
        );
    }
}
