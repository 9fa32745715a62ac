package account;

import android.view.View;

/**
 * Prepares a form screen's root before it becomes the content: the root may hold the focus, so a
 * text field whose focus the screen clears (a tap outside it) hands it to the root.
 */
public final class AccountBinding {
    private AccountBinding() {
    }

    public static void bind(View root) {
        app.holders.AccountBinding.prepareRoot(root);
    }
}
