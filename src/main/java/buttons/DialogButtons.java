package buttons;

import dialogs.AlertDialogBuilder;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Static button form for the Java callers of {@link AlertDialogBuilder}: the label first, then the
 * dialog, the click and the defaults bit mask (bit 1 label, bit 4 click left out), as the shrinker
 * merged them; the trailing flag is the inlined call's marker and carries nothing.
 */
public final class DialogButtons {
    private DialogButtons() {
    }

    public static AlertDialogBuilder negativeButton(int res, AlertDialogBuilder dialog,
            Function1<? super AlertDialogBuilder, Unit> click, int defaults, boolean marker) {
        return AlertDialogBuilder.negativeButton(dialog, res, click, defaults);
    }
}
