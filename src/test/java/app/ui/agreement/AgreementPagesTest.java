package app.ui.agreement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.widget.TextView;

import com.weldeza.bridge.paster.PasteManager;
import com.weldeza.bridge.paster.itf.IPaste;
import com.weldeza.stepcount.mine.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import app.bridge.service.ServiceBridge;
import app.encoding.lookup.SdkFacade;
import app.module.core.ModuleRegistry;

/** The agreements page: the privacy policy and user agreement entries open those documents. */
@RunWith(RobolectricTestRunner.class)
public class AgreementPagesTest {
    private final List<String> opened = new ArrayList<>();

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        SdkFacade.init(app, 1, "test", true, app.getPackageName(), 0, 0);
        PasteManager.INSTANCE.init((IPaste) Proxy.newProxyInstance(IPaste.class.getClassLoader(), new Class[]{IPaste.class},
                (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getPrivacyAgreement": return "https://example.test/privacy.html";
                        case "getUserAgreement": return "https://example.test/terms.html";
                        default:
                            Class<?> t = method.getReturnType();
                            return t == boolean.class ? false : t == int.class ? 0 : null;
                    }
                }));
        // the page opener the app's agreement module serves, recording what it is asked to open
        ModuleRegistry.register(ServiceBridge.class.getName(), Proxy.newProxyInstance(ServiceBridge.class.getClassLoader(),
                new Class[]{ServiceBridge.class}, (proxy, method, args) -> {
                    if (method.getName().equals("openPage")) {
                        opened.add(args[1] + " " + args[2]);
                    }
                    return null;
                }));
    }

    @Test
    public void entriesOpenThePrivacyPolicyAndTheUserAgreement() {
        AgreementActivity page = Robolectric.buildActivity(AgreementActivity.class).setup().get();
        Context c = page;
        page.findViewById(R.id.tv_privacy).performClick();
        page.findViewById(R.id.tv_user_agreement).performClick();
        assertEquals(List.of(c.getString(R.string.privacy_policy) + " https://example.test/privacy.html",
                c.getString(R.string.user_agreement) + " https://example.test/terms.html"), opened);

        page.findViewById(R.id.iv_back).performClick();
        assertTrue(page.isFinishing());
    }
}
