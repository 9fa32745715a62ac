/*
 * Reacts to a finished Play services Task for an AccountActivity. Variant 0 refreshes the account
 * view whatever the outcome. Any other variant handles an account deletion result: success shows a
 * message and signs out, while failure shows an error, hides loading and logs the exception if one
 * is attached.
 */
package app.account.handlers;

import kotlin.jvm.internal.Intrinsics;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.ixlerex.neo.R;
import com.ixlerex.neo.account.AccountActivity;

import logging.ErrorLogger;

import prefs.PreferenceKeys;

import toast.ToastUtils;

public final class AccountTaskListener implements OnCompleteListener {
    /**
     * 0 selects the refresh branch; every other value selects the deletion branch.
     */
    public final int variant;
    public final AccountActivity activity;

    public AccountTaskListener(AccountActivity accountActivity, int i) {
        this.variant = i;
        this.activity = accountActivity;
    }

    @Override
    public final void onComplete(Task it) {
        AccountActivity accountActivity = this.activity;
        switch (this.variant) {
            case 0:
                int i = AccountActivity.defaultIndex;
                Intrinsics.checkNotNullParameter(it, "it");
                accountActivity.updateAccountView();
                return;
            default:
                int i2 = AccountActivity.defaultIndex;
                Intrinsics.checkNotNullParameter(it, "task");
                if (it.isSuccessful()) {
                    ToastUtils.showMessage(R.string.account_deleted);
                    accountActivity.signOut();
                } else {
                    ToastUtils.showError(R.string.error_occurred);
                    accountActivity.showLoading(false);
                    // Logging is skipped when the failed task carries no exception.
                    Exception exception = it.getException();
                    if (exception != null) {
                        ErrorLogger.log("failed to delete account", exception);
                    }
                }
                // Runs after both outcomes, so PREF_ACCOUNT_EXISTING is removed even when deletion
                // failed.
                PreferenceKeys.getPreferences(accountActivity).edit().remove("PREF_ACCOUNT_EXISTING").apply();
                return;
        }
    }
}
