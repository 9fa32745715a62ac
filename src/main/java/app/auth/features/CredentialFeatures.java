/*
 * Declares Play services Feature descriptors, each a feature name paired with a version number,
 * covering platform user-verifying authenticator availability, privileged credential listing and a
 * browser hybrid sign pending intent.
 */
package app.auth.features;

import com.google.android.gms.common.Feature;

public abstract class CredentialFeatures {
    public static final Feature userVerifyingAvailableForCredential = new Feature(
            "is_user_verifying_platform_authenticator_available_for_credential",
            1L
    );

    public static final Feature userVerifyingAvailable = new Feature(
            "is_user_verifying_platform_authenticator_available",
            1L
    );

    /**
     * Declared with version 2, while the other three use version 1.
     */
    public static final Feature privilegedListCredentials = new Feature(
            "privileged_api_list_credentials",
            2L
    );

    public static final Feature browserHybridSignPendingIntent = new Feature(
            "get_browser_hybrid_client_sign_pending_intent",
            1L
    );
}
