/*
 * Builds the about dialog by inflating its layout, filling the title from a string resource
 * formatted with a version string and a year, and wrapping the view in a plain AlertDialog.
 */
package app.minesweeper.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixlerex.neo.R;

public final class AboutDialogFragment extends DialogFragment {
  public AboutDialogFragment() {
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    View view = View.inflate(getContext(), R.layout.minesweeper_dialog_about, null);

    TextView title = view.findViewById(R.id.textview_title);
    title.setText(getString(R.string.title_about, "1.0.0", 2017));

    return new AlertDialog.Builder(getContext())
        .setView(view)
        .create();
  }

  /**
   * The int argument is ignored, so this behaves like the no-argument constructor.
   */
  public AboutDialogFragment(int i) {
  }
}
