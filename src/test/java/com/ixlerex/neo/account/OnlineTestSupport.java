package com.ixlerex.neo.account;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/** Test setup and dialog steps shared by the online tests. */
public final class OnlineTestSupport {
    private OnlineTestSupport() {
    }

    /**
     * The device has a network with internet access, and Firebase is set up: Android creates the
     * manifest's FirebaseInitProvider at process start, Robolectric only on first use.
     */
    public static void online() {
        RuntimeEnvironment.getApplication().getContentResolver()
                .acquireContentProviderClient("com.ixlerex.neo.firebaseinitprovider").close();
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), capabilities);
    }

    /**
     * Remote Config as the server serves it (under Robolectric the app sets no defaults): the
     * values App declares, with subscribing switched off remotely when asked.
     */
    public static void remoteConfig(boolean subscribingDisabled) {
        Map<String, Object> values = new HashMap<>();
        values.put("FIRESTORE_PUB_MIN_APP_VERSION", 0L);
        values.put("FIRESTORE_SUB_MIN_APP_VERSION", 0L);
        values.put("FIRESTORE_SYNC_MIN_APP_VERSION", 0L);
        values.put("FIRESTORE_PUB_DISABLED", false);
        values.put("FIRESTORE_SUB_DISABLED", subscribingDisabled);
        values.put("FIRESTORE_SYNC_DISABLED", false);
        values.put("FIRESTORE_PUSH_TIME_FRAME_MINUTES", 60L);
        values.put("FIRESTORE_PUB_PUSH_LIMIT_IN_TIME_FRAME", 1500L);
        values.put("FIRESTORE_SYNC_PUSH_LIMIT_IN_TIME_FRAME", 2400L);
        values.put("FIRESTORE_PUB_TIMETABLE_EVENTS_LIMIT_FREE", 100L);
        values.put("FIRESTORE_PUB_TIMETABLE_EVENTS_LIMIT_SYNC_PACKAGE", 500L);
        values.put("FIRESTORE_SYNC_TIMETABLE_EVENTS_LIMIT", 800L);
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(values);
    }

    /**
     * Signs the user in with the Auth stand-in, creating the account on first use (the stand-in's
     * accounts outlive a test, as a server's do).
     */
    public static void signIn(String email, String password) {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        if (!auth.signInWithEmailAndPassword(email, password).isSuccessful()) {
            auth.createUserWithEmailAndPassword(email, password);
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (work coming back from a worker thread), 5 s at most. */
    public static void waitFor(java.util.function.BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(condition.getAsBoolean());
    }

    public static MaterialDialog dialog() {
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue("no dialog open", dialog.isShowing());
        return dialog;
    }

    /** The message of the dialog shown last. */
    public static String message() {
        TextView text = dialog().findViewById(com.afollestad.materialdialogs.R.id.md_text_message);
        return text == null ? "" : text.getText().toString();
    }

    /** Taps the positive button of the dialog shown last. */
    public static void positive() {
        DialogActionExtKt.getActionButton(dialog(), WhichButton.POSITIVE).performClick();
        idle();
    }

    public static String string(int res, Object... args) {
        return RuntimeEnvironment.getApplication().getString(res, args);
    }
}
