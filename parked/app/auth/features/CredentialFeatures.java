package app.auth.features;

import app.feature.ApiFeature;

/**
 * Each feature pairs a name string with a long; privilegedListCredentials uses 2 and the others
 * use 1.
 */
public abstract class CredentialFeatures {
    public static final ApiFeature userVerifyingAvailableForCredential = new ApiFeature(
            "is_user_verifying_platform_authenticator_available_for_credential",
            1L
    );

    public static final ApiFeature userVerifyingAvailable = new ApiFeature(
            "is_user_verifying_platform_authenticator_available",
            1L
    );

    public static final ApiFeature privilegedListCredentials = new ApiFeature(
            "privileged_api_list_credentials",
            2L
    );

    public static final ApiFeature browserHybridSignPendingIntent = new ApiFeature(
            "get_browser_hybrid_client_sign_pending_intent",
            1L
    );
}
