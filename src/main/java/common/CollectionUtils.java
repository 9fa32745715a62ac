package common;

import dialogs.AlertDialogBuilder;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The cancel button of a dialog under the name the timetable dialog uses for it: the dialog
 * buttons' negativeButton (same arguments: text, dialog, click, defaults, cancel).
 */
public final class CollectionUtils {

    private CollectionUtils() {
    }

    public static void addCancelButton(int res, AlertDialogBuilder dialog,
            Function1<? super AlertDialogBuilder, Unit> click, int defaults, boolean cancel) {
        buttons.DialogButtons.negativeButton(res, dialog, click, defaults, cancel);
    }
}
