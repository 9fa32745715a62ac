/*
 * Routes one View click to one of seven screen actions, chosen by the integer kind fixed at
 * construction, and casts the three captured objects to the types that branch expects. Kinds 0 to
 * 5 launch a sign-in provider, open an account card menu, open a recording context menu, open a
 * backup context menu, open the day-off editor, or start a subscription purchase. Every other kind
 * falls to the timetable tools menu. Callers must pass objects of the matching types in the
 * matching order for each kind, since a mismatch surfaces only as a ClassCastException at click
 * time.
 */
package app.ui.listeners;

import app.attachments.AppDirectories;
import app.attachments.AttachmentMenuItemListener;
import app.attachments.AttachmentType;
import authui.AuthFlowState;
import n4.AuthProvider;
import app.auth.providers.ProviderLauncher;
import app.backup.TimetableBackupFile;
import app.calendar.db.Timetable;
import app.callbacks.MenuItemClickListener;
import app.dayoff.TimetableEditState;
import dialogs.AlertDialogBuilder;
import androidx.appcompat.widget.PopupMenu;
import app.publish.AccountSession;
import com.google.android.material.snackbar.Snackbar;
import text.StringUtils;
import app.timetable.sync.TimetableSyncManager;
import app.timetable3.TimetableViewHolder;
import app.timetable3.TimetablesAdapter;

import android.net.ConnectivityManager;
import android.view.View;

import com.android.billingclient.api.ProductDetails.SubscriptionOfferDetails;
import com.android.billingclient.api.ProductDetails;

import com.firebase.ui.auth.ui.idp.AuthMethodPickerActivity;
import com.ixlerex.neo.R;
import com.ixlerex.neo.account.AccountActivity;
import com.ixlerex.neo.attachments.NewAttachmentActivity;
import com.ixlerex.neo.backup.AutoBackupActivity;
import com.ixlerex.neo.extensions.ExtensionsActivity;

// Shared click handler; kind selects which screen's action runs on the captured objects.
public final class DispatchingClickListener implements View.OnClickListener {
    /**
     * Values outside 0 to 5 do not fail; they take the timetable default branch.
     */
    public final int kind;
    /**
     * All three captured objects are stored as Object, and their expected types depend entirely on
     * kind.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * Kind is the last parameter though it is assigned first; for example, new
     * DispatchingClickListener(activity, launcher, provider, 0) builds the sign-in branch.
     */
    public DispatchingClickListener(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void onClick(View view) {
        // Each case returns right after its action, so no case falls through into the next.
        switch (kind) {
            case 0: {
                AuthMethodPickerActivity activity = (AuthMethodPickerActivity) first;
                ProviderLauncher launcher = (ProviderLauncher) second;
                AuthProvider provider = (AuthProvider) third;
                // The literal "connectivity" is the Context.CONNECTIVITY_SERVICE name; a null
                // manager is treated the same as having no network.
                ConnectivityManager connectivityManager = (ConnectivityManager) activity.getApplicationContext()
                        .getSystemService("connectivity");
                // Only start the provider sign-in when a network connection is available.
                if (connectivityManager != null && connectivityManager.getActiveNetworkInfo() != null
                        && connectivityManager.getActiveNetworkInfo().isConnectedOrConnecting()) {
                    AuthFlowState flowState = activity.H();
                    // The handler from the activity's flow state and the provider's id are what
                    // the launcher receives.
                    launcher.launch(flowState.handler, activity, provider.providerId);
                } else {
                    // Offline feedback is a short Snackbar on the activity's root content view.
                    Snackbar.make(activity.findViewById(android.R.id.content),
                            activity.getString(R.string.fui_no_internet), Snackbar.LENGTH_SHORT).show();
                }
                return;
            }
            case 1: {
                AccountActivity activity = (AccountActivity) first;
                View itemView = (View) second;
                AccountSession session = (AccountSession) third;
                // The overflow icon inside the card anchors the menu, not the card itself, so the
                // card layout must contain iv_card_overflow_menu.
                View menuAnchor = itemView.findViewById(R.id.iv_card_overflow_menu);
                activity.showOverflowMenu(menuAnchor, session);
                return;
            }
            case 2: {
                NewAttachmentActivity activity = (NewAttachmentActivity) first;
                View itemView = (View) second;
                String name = (String) third;
                // A null or blank resolved path means no popup is shown and the click does
                // nothing.
                String path = AppDirectories.resolvePath(name, AttachmentType.RECORDING);
                if (path != null && !StringUtils.isBlank(path)) {
                    // Unlike the backup branch, this popup anchors to the whole clicked item view.
                    PopupMenu menu = new PopupMenu(activity, itemView);
                    menu.setOnMenuItemClickListener(new AttachmentMenuItemListener(activity, path, itemView, 0));
                    menu.inflate(R.menu.recording_context);
                    menu.show();
                }
                return;
            }
            case 3: {
                AutoBackupActivity activity = (AutoBackupActivity) first;
                View itemView = (View) second;
                TimetableBackupFile backupFile = (TimetableBackupFile) third;
                // Anchors the popup to the row's tv_date view rather than to the whole row.
                PopupMenu menu = new PopupMenu(activity, itemView.findViewById(R.id.tv_date));
                // The listener receives the backup file and the row along with the constant 11.
                menu.setOnMenuItemClickListener(new MenuItemClickListener(activity, backupFile, itemView, 11));
                menu.inflate(R.menu.local_backup_context);
                menu.show();
                return;
            }
            case 4: {
                TimetableSyncManager manager = (TimetableSyncManager) first;
                TimetableEditState editState = (TimetableEditState) second;
                AlertDialogBuilder dialog = (AlertDialogBuilder) third;
                // The dialog is dismissed only after openDayOffEditor returns; if that call throws,
                // the dialog stays open.
                manager.openDayOffEditor(editState, true);
                dialog.dismiss();
                return;
            }
            case 5: {
                ExtensionsActivity activity = (ExtensionsActivity) first;
                ProductDetails item = (ProductDetails) second;
                SubscriptionOfferDetails entry = (SubscriptionOfferDetails) third;
                // Only the offer's token is passed, not the offer itself.
                activity.launchPurchaseFlow(item, entry.getOfferToken());
                return;
            }
            default: {
                // Any kind other than 0 to 5 lands here, so a mistyped kind fails on this cast
                // unless first really is a TimetablesAdapter.
                TimetablesAdapter adapter = (TimetablesAdapter) first;
                TimetableViewHolder holder = (TimetableViewHolder) second;
                Timetable timetable = (Timetable) third;
                // The holder's vOverflowMenu view anchors the tools menu for the clicked
                // timetable.
                adapter.showToolsMenu(holder.vOverflowMenu, timetable);
                return;
            }
        }
    }
}
