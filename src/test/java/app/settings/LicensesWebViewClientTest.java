package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.google.android.gms.oss.licenses.OssLicensesMenuActivity;
import com.ixlerex.neo.R;

import java.util.Collections;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Links on the licences page (Settings › Licences): a project's licence opens its text in the
 * app, "SHOW_ALL" opens the list of all libraries, any other link leaves the app.
 */
@RunWith(RobolectricTestRunner.class)
public class LicensesWebViewClientTest {

    @Test
    public void licenceLinksOpenInTheAppAndShowAllOpensTheLibraryList() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WebView page = new WebView(activity);
        LicensesWebViewClient client = new LicensesWebViewClient();

        assertTrue(client.shouldOverrideUrlLoading(page, request("https://github.com/bumptech/glide/blob/master/LICENSE")));
        assertNull(shadowOf(activity).getNextStartedActivity());
        WebView licence = ShadowDialog.getLatestDialog().findViewById(R.id.web_license);
        assertEquals("file:///android_asset/glide.txt", shadowOf(licence).getLastLoadedUrl());

        assertTrue(client.shouldOverrideUrlLoading(page, request("file:///android_asset/SHOW_ALL")));
        assertEquals(OssLicensesMenuActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        assertTrue(client.shouldOverrideUrlLoading(page, request("https://example.org/")));
        Intent external = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, external.getAction());
        assertEquals(Uri.parse("https://example.org/"), external.getData());
    }

    private static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse(url); }
            @Override public boolean isForMainFrame() { return true; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return true; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }
}
