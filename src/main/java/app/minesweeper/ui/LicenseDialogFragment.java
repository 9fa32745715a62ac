/*
 * Shows a licenses page from a bundled HTML asset in a WebView, inside an AlertDialog with no
 * title.
 */
package app.minesweeper.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;

import com.ixlerex.neo.R;

public final class LicenseDialogFragment extends DialogFragment {
  public LicenseDialogFragment() {
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    View view = View.inflate(getContext(), R.layout.dialog_licenses, null);

    WebView webView = view.findViewById(R.id.web_license);
    webView.loadUrl("file:///android_asset/ms/www/licenses.html");

    Dialog dialog = new AlertDialog.Builder(getContext())
        .setView(view)
        .create();
    // An AlertDialog sets its content when it is first shown, so requesting the window feature
    // here, before the fragment shows it, is still in time.
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    return dialog;
  }

  /**
   * The int argument is ignored, so this behaves like the no-argument constructor.
   */
  public LicenseDialogFragment(int i) {
  }
}
