package common;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.webkit.WebView;

import app.settings.LicensesWebViewClient;

import com.ixlerex.neo.R;

/**
 * Shows a page bundled in the app's assets in a dialog. Links on the page are handled by
 * LicensesWebViewClient: a licence link opens its text file here again, "SHOW_ALL" opens the
 * open-source licences list and any other link goes to an external viewer.
 */
public final class HtmlViewer {

    private HtmlViewer() {
    }

    public static void showAsset(Context context, String assetName) {
        View view = View.inflate(context, R.layout.dialog_licenses, null);
        WebView webView = view.findViewById(R.id.web_license);
        webView.setWebViewClient(new LicensesWebViewClient());
        webView.loadUrl("file:///android_asset/" + assetName);
        new AlertDialog.Builder(context)
                .setView(view)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
