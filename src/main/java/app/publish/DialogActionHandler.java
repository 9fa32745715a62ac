/*
 * Runs one of three actions when a MaterialDialog button is pressed, chosen by the code given at
 * construction. Code 0 opens ExtensionsActivity with EXTRA_EXTENSION set to 3. Code 1 starts
 * AccountActivity for a result. Any other value opens the notification policy settings through
 * AppUtils.
 */
package app.publish;

import android.app.Activity;
import android.content.Intent;

import com.ixlerex.neo.account.AccountActivity;
import com.ixlerex.neo.extensions.ExtensionsActivity;

import app.widget.util.AppUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class DialogActionHandler implements Function1<com.afollestad.materialdialogs.MaterialDialog, Unit> {
    public final int action;
    public final Activity activity;

    public DialogActionHandler(final Activity activity,
                               final int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final Unit invoke(com.afollestad.materialdialogs.MaterialDialog dialogAction) {
        Unit it = Unit.INSTANCE;
        final int i = action;
        Activity activity = this.activity;
        switch (i) {
            case 0:
                Intent intent = new Intent(
                        activity,
                        ExtensionsActivity.class);

                intent.putExtra("EXTRA_EXTENSION", 3);
                activity.startActivity(
                        intent);
                return it;
            case 1:
                Intent i2 = new Intent(
                        activity,
                        AccountActivity.class);
                // The activity's onActivityResult must check request code 1004 to pick up the
                // account screen's result.
                activity.startActivityForResult(
                        i2, 1004);
                return it;
            // Every value other than 0 and 1, negative ones included, ends up here.
            default:
                AppUtils.openNotificationPolicySettings(activity);
                return it;
        }
    }
}
