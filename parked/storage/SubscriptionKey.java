/*
 * Holds one subscription as three final fields: the caller's key, the listener run when the
 * activity stops, and the owning activity.
 */
package storage;

import android.app.Activity;

import app.attachment.AttachmentModification;

public final class SubscriptionKey {
	public final Object key;

	public final Runnable listener;

	public final Activity activity;

	public SubscriptionKey(Activity activity, Object key, AttachmentModification listener) {
		super();
		this.activity = activity;
		this.listener = listener;
		this.key = key;
	}

	@Override
	public final boolean equals(Object obj) {
		if (!(obj instanceof SubscriptionKey)) {
			return false;
		}

		SubscriptionKey sobj = (SubscriptionKey) obj;
		// Keys must be equal and listener and activity must be the same instances. hashCode uses
		// only key, which stays consistent with this.
		return sobj.key.equals(key) && sobj.listener == listener && sobj.activity == activity;
	}

	@Override
	public final int hashCode() {
		return key.hashCode();
	}
}
