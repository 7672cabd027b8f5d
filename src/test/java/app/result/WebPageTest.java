package app.result;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.weldeza.stepcount.wp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import app.util.codec.ByteStringDecoder;

/** The privacy policy, user agreement and hybrid pages: the page opens the address it is given. */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest {
    // the page reads its address under the app's own (hidden) extra name
    private static final String EXTRA = ByteStringDecoder.decode(new byte[]{}, new byte[]{});

    @Test
    public void opensTheGivenAddress() {
        Intent intent = new Intent().putExtra(EXTRA, "https://example.test/privacy.html");
        WebPageActivity page = Robolectric.buildActivity(WebPageActivity.class, intent).setup().get();
        WebView webView = page.findViewById(R.id.webView);
        assertEquals("https://example.test/privacy.html", Shadows.shadowOf(webView).getLastLoadedUrl());
        assertEquals("https://example.test/privacy.html", ((TextView) page.findViewById(R.id.titleText)).getText().toString());

        page.findViewById(R.id.backButton).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void theHybridPageLoadsNoPlainHttpIntoASecurePage() {
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class).setup().get();
        WebView webView = (WebView) page.getCachedView(R.id.webView);
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, webView.getSettings().getMixedContentMode());
    }

    @Test
    public void withoutAnAddressNothingLoads() {
        WebPageActivity page = Robolectric.buildActivity(WebPageActivity.class, new Intent()).setup().get();
        assertNull(Shadows.shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
    }
}
