package app.ui.view;

import android.content.Context;
import android.content.Intent;

import dialogs.AlertDialogBuilder;
import app.ui.popup.PopupMenuHost;

import app.neo.util.t_2;

import com.ixlerex.neo.extensions.ExtensionsActivity;

import he.k_2;

import ue.l_2;

/**
 * Dialog button callback. kind chooses what happens when the button is pressed.
 */
public final class ExtensionLauncher implements l_2 {
    public final int kind;
    public final PopupMenuHost host;

    public ExtensionLauncher(final PopupMenuHost host, final int kind) {
        this.kind = kind;
        this.host = host;
    }
    @Override
    public final Object invoke(final Object o) {
        final k_2 instance = k_2.a;
        final PopupMenuHost host = this.host;
        // Only kind 1 opens ExtensionsActivity. Kinds 0 and all others call host.onDialogAction().
        // Every branch returns k_2.a.
        switch (this.kind) {
            case 0: {
                t_2.q((AlertDialogBuilder) o, "it");
                host.onDialogAction();
                return instance;
            }
            case 1: {
                t_2.q((AlertDialogBuilder) o, "it");
                // host.context must be a Context, because the activity is started from it.
                final Intent intent = new Intent((Context) host.context, ExtensionsActivity.class);
                intent.putExtra("EXTRA_EXTENSION", 1);
                ((Context) host.context).startActivity(intent);
                return instance;
            }
            default: {
                t_2.q((AlertDialogBuilder) o, "it");
                host.onDialogAction();
                return instance;
            }
        }
    }
}
