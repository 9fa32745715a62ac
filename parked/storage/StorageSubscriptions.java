/*
 * Keeps one process-wide map from caller keys to SubscriptionKey entries. Each entry is mirrored
 * into the StorageOnStopCallback attached to the subscribing activity, so an activity stop can run
 * the listeners. Every map change takes lock first and the callback list's lock inside it,
 * matching the order subscribe and unsubscribe both use.
 */
package storage;

import android.app.Activity;

import com.google.android.gms.common.api.internal.LifecycleActivity;
import com.google.android.gms.common.api.internal.LifecycleCallback;
import com.google.android.gms.common.api.internal.LifecycleFragment;

import app.attachment.AttachmentModification;

import java.util.HashMap;

/* Class for listening to activity lifecycles to avoid
 * subscriptions that aren't shown anymore.
 */
public final class StorageSubscriptions {

    public static final StorageSubscriptions instance = new StorageSubscriptions();

    public final HashMap subscriptionsByKey = new HashMap();

    public final Object lock = new Object();

    public final void unsubscribe(Object obj) {
        synchronized(lock) {
            // A key that was never subscribed, or was already removed, gives null here and nothing
            // else happens.
            SubscriptionKey key = (SubscriptionKey)subscriptionsByKey.remove(obj);
            if (key != null) {
                final Activity activity = key.activity;
                LifecycleFragment mFragment = LifecycleCallback.getFragment(new LifecycleActivity(activity));
                StorageOnStopCallback mCallback = (StorageOnStopCallback) mFragment.getCallbackOrNull(StorageOnStopCallback.TAG, StorageOnStopCallback.class);
                // With no callback registered for the activity, a new one is made and registers
                // itself under its TAG, so a later lookup finds it.
                if (mCallback == null) {
                    mCallback = new StorageOnStopCallback(mFragment);
                }
                synchronized(mCallback.subscriptions) {
                    mCallback.subscriptions.remove(key);
                }
            }
        }
    }

    public final void subscribe(Activity act, Object obj, AttachmentModification listener) {
        synchronized(lock) {
            SubscriptionKey key = new SubscriptionKey(act, obj, listener);
            LifecycleFragment mFragment = LifecycleCallback.getFragment(new LifecycleActivity(act));
            StorageOnStopCallback mCallback = (StorageOnStopCallback) mFragment.getCallbackOrNull(StorageOnStopCallback.TAG, StorageOnStopCallback.class);
            if (mCallback == null) {
                mCallback = new StorageOnStopCallback(mFragment);
            }
            // Register the subscription with the activity's stop callback.
            synchronized(mCallback.subscriptions) {
                mCallback.subscriptions.add(key);
            }
            // Subscribing twice with an equal key replaces the map entry, but the earlier
            // SubscriptionKey stays in its callback list until that activity stops.
            subscriptionsByKey.put(obj, key);
        }
    }
}
