/*
 * Acts on a button of the translate dialog. invoke builds either a view intent for the translation
 * address or a plain-text send intent wrapped in a chooser, and starts it from the fragment. When
 * no app can take the intent, it shows an error toast. It returns Unit so it can serve as the
 * dialog's Kotlin callback.
 */
package settings;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.ixlerex.neo.R;

import dialogs.AlertDialogBuilder;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import toast.ToastUtils;

/**
 * The buttons of the translate dialog of the management tab: 0 opens the translation website,
 * any other sends its link.
 */
public final class TranslateDialogListener implements Function1<AlertDialogBuilder, Unit> {
    /** The address the dialog names. */
    static final String TRANSLATION_URL = "https://crowdin.com/project/example-app";

    public final SettingsFragment fragment;
    public final int button;

    public TranslateDialogListener(SettingsFragment fragment, int button) {
        this.fragment = fragment;
        this.button = button;
    }

    @Override
    public Unit invoke(AlertDialogBuilder dialog) {
        Intent intent;
        if (button == 0) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(TRANSLATION_URL));
        } else {
            // Every button value other than 0 ends up here; the address travels as plain text, and
            // the chooser titled send_link lets the user pick the app.
            Intent send = new Intent(Intent.ACTION_SEND);
            send.setType("text/plain");
            send.putExtra(Intent.EXTRA_TEXT, TRANSLATION_URL);
            intent = Intent.createChooser(send, fragment.getString(R.string.send_link));
        }
        // startActivity throws ActivityNotFoundException when no installed app handles the intent;
        // the toast takes the place of a crash.
        try {
            fragment.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showToast(R.string.error_occurred);
        }
        return Unit.INSTANCE;
    }
}
