package com.ixlerex.neo.extensions;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;

import androidx.preference.PreferenceManager;

import app.widget.update.BillingManager;

import com.android.billingclient.api.Purchase;
import com.ixlerex.neo.App;

import db.room.RelyingPartyData;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start-up refresh (BillingManager) stores what the store lists as owned: the full list, so a
 * package missing from it (refunded) is locked again; a pending purchase unlocks nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class BillingManagerTest {

    @Test
    public void ownedListFromTheStoreReplacesTheFlags() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        shadowOf(Looper.getMainLooper()).idle();
        BillingManager manager = app.getBillingManager();
        assertNotNull(manager);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        prefs.edit().putBoolean("feature_package", true).commit();

        // Test only: the store's answer (the store is not reachable here).
        new RelyingPartyData(manager, 6).invoke(Arrays.asList(purchase("color_package", 0), purchase("sync_package", 4)));
        assertTrue(prefs.getBoolean("color_package", false));
        assertFalse(prefs.getBoolean("feature_package", true));
        assertFalse(prefs.getBoolean("sync_package", true));
    }

    private static Purchase purchase(String product, int state) throws Exception {
        return new Purchase("{\"orderId\":\"o\",\"packageName\":\"com.ixlerex.neo\",\"productId\":\"" + product
                + "\",\"purchaseTime\":1,\"purchaseState\":" + state + ",\"purchaseToken\":\"t-" + product + "\",\"acknowledged\":true}", "");
    }
}
