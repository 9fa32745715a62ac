/*
 * Opens the licences dialog from the real settings screen and drives the WebView client it
 * installs with three kinds of link. The licences asset is read directly to pick a real licence
 * href, so the test follows whatever the page actually links to. Each call to
 * shouldOverrideUrlLoading must return true, and started activities are read back one at a time
 * from the activity's shadow.
 */
package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;

import com.google.android.gms.oss.licenses.OssLicensesMenuActivity;
import com.ixlerex.neo.R;
import com.ixlerex.neo.preferences.SettingsActivity;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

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
    public void licencesPageLinksOpenALicenceTextAndTheLibraryList() throws Exception {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // The licences row is found by its tag, which is the string resource id, and clicked as a
        // user would.
        activity.findViewById(R.id.container_settings_list).findViewWithTag(R.string.licenses).performClick();
        // The dialog shown most recently holds the WebView that loaded the licences page.
        WebView page = ShadowDialog.getLatestDialog().findViewById(R.id.web_license);
        assertEquals("file:///android_asset/licenses.html", shadowOf(page).getLastLoadedUrl());
        WebViewClient client = shadowOf(page).getWebViewClient();
        String html = new String(activity.getAssets().open("licenses.html").readAllBytes(), StandardCharsets.UTF_8);

        // A library's licence link opens its text, kept in the app.
        Matcher licenceLink = Pattern.compile("href=\"([^\"]*LICENSE[^\"]*)\"").matcher(html);
        assertTrue(licenceLink.find());
        // The first href containing LICENSE is used exactly as it appears in the page.
        assertTrue(client.shouldOverrideUrlLoading(page, request(licenceLink.group(1))));
        // No started activity means the licence opened inside the app. getNextStartedActivity
        // takes each started intent off the queue, so the later checks see only their own intents.
        assertNull(shadowOf(activity).getNextStartedActivity());
        WebView licence = ShadowDialog.getLatestDialog().findViewById(R.id.web_license);
        // Stripping the asset URL prefix leaves a path AssetManager can open, and that file's text
        // must contain "License".
        String text = shadowOf(licence).getLastLoadedUrl().replace("file:///android_asset/", "");
        assertTrue(new String(activity.getAssets().open(text).readAllBytes(), StandardCharsets.UTF_8).contains("License"));

        // The page's "SHOW_ALL" link (as the WebView resolves it) opens the list of all libraries.
        assertTrue(html.contains("href=\"SHOW_ALL\""));
        // The relative "SHOW_ALL" href reaches the client already resolved against the page's
        // asset directory.
        assertTrue(client.shouldOverrideUrlLoading(page, request("file:///android_asset/SHOW_ALL")));
        Intent all = shadowOf(activity).getNextStartedActivity();
        assertEquals(OssLicensesMenuActivity.class.getName(), all.getComponent().getClassName());
        // Starting the menu activity with the captured intent shows that its first content child,
        // a ListView, holds at least one entry.
        ViewGroup list = Robolectric.buildActivity(OssLicensesMenuActivity.class, all).setup().get().findViewById(android.R.id.content);
        assertTrue(((ListView) list.getChildAt(0)).getCount() > 0);

        // Any other URL is handed on as an ACTION_VIEW intent carrying the same URI.
        assertTrue(client.shouldOverrideUrlLoading(page, request("https://example.org/")));
        Intent external = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, external.getAction());
        assertEquals(Uri.parse("https://example.org/"), external.getData());
    }

    /**
     * Builds a minimal main-frame GET request with a user gesture and no headers, which is all the
     * client's URL check reads.
     */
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
