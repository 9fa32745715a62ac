package db.room;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

import app.adapters.ScheduleHelper;
import app.neo.util.TimetableUtils;
import app.ui.RatingDialogHelper;
import app.widget.config.WidgetConfigActivity;
import app.widget.update.BillingManager;

import com.android.billingclient.api.Purchase;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import prefs.PreferenceKeys;

/**
 * One callback of the extension, rating and widget screens, chosen by {@code kind}:
 * 6 stores the owned purchases the BillingManager loaded (the argument is the purchase list),
 * 7 is the rate button of the rating prompt: it opens the app's store page and records the app as
 * rated, as the settings screen's rate row does,
 * 10 is the continue button of a widget configuration's battery dialog: it opens the battery
 * optimisation settings with request code 2, whose result repeats finishWithResult.
 */
public final class RelyingPartyData implements Function1<Object, Unit> {
    public final Object owner;
    public final int kind;

    public RelyingPartyData(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Unit invoke(Object arg) {
        switch (kind) {
            case 6: {
                BillingManager manager = (BillingManager) owner;
                TimetableUtils.acknowledgePurchases(manager.billingClient, (List<Purchase>) arg, true, manager.context);
                return Unit.INSTANCE;
            }
            case 7: {
                Activity activity = (Activity) ((RatingDialogHelper) owner).activity;
                ScheduleHelper.openPlayStore(activity, "com.ixlerex.neo");
                PreferenceKeys.getPreferences(activity).edit().putBoolean("PREF_APP_RATED", true).apply();
                return Unit.INSTANCE;
            }
            case 10: {
                WidgetConfigActivity activity = (WidgetConfigActivity) owner;
                activity.startActivityForResult(new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS), 2);
                return Unit.INSTANCE;
            }
            default:
                throw new IllegalArgumentException("kind " + kind);
        }
    }
}
