package responders;

import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import app.action.UiActionHandler;
import app.neo.util.TimetableUtils;
import app.publish.AccountSession;

import com.afollestad.materialdialogs.MaterialDialog;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.ixlerex.neo.R;
import com.ixlerex.neo.account.AccountActivity;



/**
 * The account screen's callbacks, chosen by kind. Kind 0 is the credential step of the account
 * deletion (target the activity, value the credentials of the user's providers); kind 11 is the
 * context menu of one published or synced timetable (value the AccountSession).
 */
public final class PurchaseHistoryResponder implements Continuation<Void, Task<Void>>, PopupMenu.OnMenuItemClickListener {
    public final int kind;
    public final Object target;
    public final Object value;

    public PurchaseHistoryResponder(int kind, Object target, Object value) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    /**
     * The provider sign-out must have worked before anything is deleted. No credential store is
     * served here (play-services-auth 21 has no Credentials API), so no saved credential of the
     * listed ones exists to be removed.
     */
    @Override
    public Task<Void> then(Task<Void> task) throws Exception {
        if (!task.isSuccessful()) {
            throw task.getException();
        }
        return Tasks.forResult(null);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        AccountActivity activity = (AccountActivity) target;
        AccountSession session = (AccountSession) value;
        int itemId = item.getItemId();
        if (itemId == R.id.action_delete) {
            // UiActionHandler 1 receives the MaterialDialog itself.
            MaterialDialog dialog = new MaterialDialog(activity, MaterialDialog.Companion.getDEFAULT_BEHAVIOR());
            dialog.message(null, activity.getString(R.string.delete_timetable_completely_warning, session.titlePrivate), null);
            dialog.positiveButton(R.string.delete, null, new UiActionHandler(1, activity, session));
            dialog.negativeButton(R.string.cancel, null, null);
            dialog.cancelable(true);
            dialog.show();
            return true;
        }
        if (itemId == R.id.action_share) {
            TimetableUtils.shareText(activity, session.titlePrivate, session.publicationName);
            return true;
        }
        return false;
    }
}
