/*
 * Drives the extensions screen, the event form's colour-mode popup and the card order through
 * Robolectric, idling the main looper after each step so posted work runs before the asserts.
 * goOnline fakes the network, while store answers are fed in by hand: products built through
 * ProductDetails' private JSON constructor, purchases built from JSON, and a success result from
 * ok(). The first test walks from the management tab to the extensions screen, offline and then
 * online. The second shows a starred colour mode left unset until a colour-package purchase is
 * reported. The third checks which card follows the introduction for each EXTRA_EXTENSION value.
 */
package com.ixlerex.neo.extensions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import callbacks.PurchaseHistoryResponder;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.ixlerex.neo.MainActivity;
import com.ixlerex.neo.R;
import com.ixlerex.neo.events.NewEventActivity;

import java.lang.reflect.Constructor;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

/**
 * The extensions screen against the real Play Billing library, which finds no billing service
 * here: every answer is "unavailable", so nothing is paid.
 */
@RunWith(RobolectricTestRunner.class)
public class ExtensionsActivityTest {

    @Test
    public void managementTabListsThePackagesUnpaidAndABuyStaysLocked() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Switches to the management tab, where the extensions button is clicked next.
        main.getBinding().bottomNavigation.setSelectedItemId(R.id.nav_management);
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.fl_btn_extensions).performClick();
        // Robolectric only records the started intent and does not launch it, so the screen is
        // built from this intent, with whatever extras the button put on it.
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(ExtensionsActivity.class.getName(), started.getComponent().getClassName());

        ExtensionsActivity screen = Robolectric.buildActivity(ExtensionsActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Offline the screen asks to retry without asking billing.
        TextView error = screen.findViewById(R.id.tv_error);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.container_retry).getVisibility());
        assertEquals(screen.getString(R.string.no_internet_connection), error.getText().toString());
        // No internet capability has been faked yet, and a null client shows the screen made no
        // billing connection.
        assertNull(screen.billingClient);

        // Online, a retry asks the billing library, which finds no store here.
        goOnline();
        // Same screen, now online: the retry creates a billing client, and the same error view
        // switches from no_internet_connection to error_occurred.
        screen.findViewById(R.id.btn_retry).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(screen.billingClient);
        assertEquals(screen.getString(R.string.error_occurred), error.getText().toString());
        // The three packages, none owned; billing could not be reached, so the retry view shows.
        for (int[] pack : new int[][]{{R.id.btn_colors_package, R.id.iv_check_colors_package},
                {R.id.btn_feature_package, R.id.iv_check_feature_package}, {R.id.btn_sync_package, R.id.iv_check_sync_package}}) {
            assertEquals(View.VISIBLE, screen.findViewById(pack[0]).getVisibility());
            assertEquals(View.GONE, screen.findViewById(pack[1]).getVisibility());
        }
        assertEquals(View.VISIBLE, screen.findViewById(R.id.container_retry).getVisibility());

        // The store's product answer puts the prices on the buy buttons.
        new PurchaseHistoryResponder(17, screen, Arrays.asList(product("color_package", "1,99 €"), product("feature_package", "2,99 €")))
                .onProductDetailsResponse(ok(), Collections.emptyList());
        shadowOf(Looper.getMainLooper()).idle();
        Button colours = screen.findViewById(R.id.btn_colors_package);
        assertEquals("1,99 €", colours.getText().toString());

        // A buy tap starts the purchase flow; the billing library answers it cannot, nothing unlocks.
        colours.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(screen.getString(R.string.error_occurred), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.container_retry).getVisibility());
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(screen);
        // Defaulting to false means any package the screen had stored as owned would fail here.
        for (String pack : new String[]{"color_package", "feature_package", "sync_package"}) {
            assertFalse(pack, prefs.getBoolean(pack, false));
        }
        assertEquals(View.GONE, screen.findViewById(R.id.iv_check_colors_package).getVisibility());
    }

    @Test
    public void starredColourModesWaitForTheColourPackage() throws Exception {
        NewEventActivity form = Robolectric.buildActivity(NewEventActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // Unpaid: the starred mode asks for the package, whose dialog leads to the extensions.
        pickBorderOnly(form);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The pick was not applied while the package is unpaid; only the dialog appeared.
        assertEquals(null, form.eventModel.backgroundMode);
        DialogActionExtKt.getActionButton((MaterialDialog) dialog, WhichButton.POSITIVE).performClick();
        Intent started = shadowOf(form).getNextStartedActivity();
        assertEquals(ExtensionsActivity.class.getName(), started.getComponent().getClassName());

        // Paid (set by this test): a purchase update for the colour package reaches the screen.
        goOnline();
        ExtensionsActivity screen = Robolectric.buildActivity(ExtensionsActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Purchase bought = new Purchase("{\"orderId\":\"o1\",\"packageName\":\"com.ixlerex.neo\",\"productId\":\"color_package\","
                + "\"purchaseTime\":1,\"purchaseState\":0,\"purchaseToken\":\"t1\",\"acknowledged\":true}", "");
        // The purchase is delivered straight to the screen's listener as a successful update.
        screen.onPurchasesUpdated(ok(), Collections.singletonList(bought));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_check_colors_package).getVisibility());
        // Only the colour package switches to owned; the feature package keeps its buy button.
        assertEquals(View.GONE, screen.findViewById(R.id.btn_colors_package).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btn_feature_package).getVisibility());

        // Same form, same pick as before; this time the mode is set to 1.
        pickBorderOnly(form);
        assertEquals(Integer.valueOf(1), form.eventModel.backgroundMode);
    }

    @Test
    public void theRequestedPackageComesFirst() {
        // Each pair is an EXTRA_EXTENSION value and the card expected right after the
        // introduction; both 0 and 1 expect the colours card.
        int[][] cases = {{0, R.id.cv_colors_package}, {1, R.id.cv_colors_package}, {2, R.id.cv_feature_package}, {3, R.id.cv_sync_package}};
        for (int[] c : cases) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExtensionsActivity.class).putExtra("EXTRA_EXTENSION", c[0]);
            ExtensionsActivity screen = Robolectric.buildActivity(ExtensionsActivity.class, intent).setup().get();
            ViewGroup cards = screen.findViewById(R.id.ll_cards_container);
            // Below the introduction, the requested card leads; the other two keep their order.
            assertEquals(4, cards.getChildCount());
            // The message names the extra value, so a failure shows which case broke.
            assertEquals("EXTRA_EXTENSION " + c[0], c[1], cards.getChildAt(1).getId());
        }
    }

    private static void pickBorderOnly(NewEventActivity form) {
        form.findViewById(R.id.iv_overflow_color).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The popup opened by the overflow click is fetched from the application shadow, not from
        // the activity.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(popup);
        // The trailing star marks the border-only mode as one that needs a package.
        assertTrue(((TextView) popup.getContentView().findViewById(R.id.tv_border_only)).getText().toString().endsWith("★"));
        popup.getContentView().findViewById(R.id.row_border_only).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The device has a network with internet access (the store itself still is not reachable). */
    private static void goOnline() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities internet = ShadowNetworkCapabilities.newInstance();
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        // Gives the active network the internet capability that the screen checks before it talks
        // to billing.
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), internet);
    }

    private static BillingResult ok() {
        // Response code 0 is the billing library's OK code.
        return BillingResult.newBuilder().setResponseCode(0).build();
    }

    /** A product as the store describes it (test only: the store is not reachable here). */
    private static ProductDetails product(String id, String price) throws Exception {
        // Takes the declared String constructor and opens it with setAccessible. Only
        // formattedPrice varies between products, and that string is what the buttons display.
        Constructor<ProductDetails> json = ProductDetails.class.getDeclaredConstructor(String.class);
        json.setAccessible(true);
        return json.newInstance("{\"productId\":\"" + id + "\",\"type\":\"inapp\",\"title\":\"" + id + "\",\"name\":\"" + id
                + "\",\"description\":\"\",\"skuDetailsToken\":\"token\",\"oneTimePurchaseOfferDetails\":{\"formattedPrice\":\""
                + price + "\",\"priceAmountMicros\":1990000,\"priceCurrencyCode\":\"EUR\",\"offerIdToken\":\"offer\"}}");
    }
}
