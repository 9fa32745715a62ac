/*
 * Reacts to a dialog button press for a PopupMenuHost, passed along as a Function1. The kind fixed
 * at construction picks between starting ExtensionsActivity from the host's context and calling
 * host.onDialogAction(). The argument must be a non-null AlertDialogBuilder, which is checked but
 * not otherwise used.
 */
package app.ui.view;

import android.content.Context;
import android.content.Intent;

import dialogs.AlertDialogBuilder;
import app.ui.popup.PopupMenuHost;

import kotlin.jvm.internal.Intrinsics;

import com.ixlerex.neo.extensions.ExtensionsActivity;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

public final class ExtensionLauncher implements Function1 {
    public final int kind;
    public final PopupMenuHost host;

    public ExtensionLauncher(final PopupMenuHost host, final int kind) {
        this.kind = kind;
        this.host = host;
    }
    @Override
    public final Object invoke(final Object o) {
        final Unit instance = Unit.INSTANCE;
        final PopupMenuHost host = this.host;
        // Only kind 1 opens ExtensionsActivity. Kinds 0 and all others call host.onDialogAction().
        // Every branch returns Unit.INSTANCE.
        switch (this.kind) {
            case 0: {
                // The cast throws for any argument that is not an AlertDialogBuilder, and
                // checkNotNullParameter throws on null, both before the host is touched.
                Intrinsics.checkNotNullParameter((AlertDialogBuilder) o, "it");
                host.onDialogAction();
                return instance;
            }
            case 1: {
                Intrinsics.checkNotNullParameter((AlertDialogBuilder) o, "it");
                // host.context must be a Context, or the casts here and at startActivity throw.
                final Intent intent = new Intent((Context) host.context, ExtensionsActivity.class);
                // The extra is always 1, whatever kind led here.
                intent.putExtra("EXTRA_EXTENSION", 1);
                ((Context) host.context).startActivity(intent);
                return instance;
            }
            default: {
                Intrinsics.checkNotNullParameter((AlertDialogBuilder) o, "it");
                host.onDialogAction();
                return instance;
            }
        }
    }
}
