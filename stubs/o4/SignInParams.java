// Stand-in for com.firebase.ui.auth.data.model.FlowParameters (firebase-ui-auth is not served
// here), under the name the shrinker left: what the sign-in flow is started with.
package o4;

import java.util.ArrayList;
import java.util.List;

import n4.AuthProvider;

/**
 * Holds the parameters a sign-in flow is started with, each set once in the constructor; the
 * provider list is copied there, so later changes to the caller's list do not reach it.
 */
public final class SignInParams {
    public final String appName;
    public final List<AuthProvider> providers;
    public final AuthProvider defaultProvider;
    public final int themeId;
    public final int logoId;
    public final String termsOfServiceUrl;
    public final String privacyPolicyUrl;
    public final boolean enableCredentials;
    public final boolean enableHints;
    public final boolean enableAnonymousUpgrade;
    public final boolean alwaysShowProviderChoice;
    public final boolean lockOrientation;
    public final String emailLink;
    public final Object actionCodeSettings;
    public final Object authMethodPickerLayout;

    public SignInParams(String appName, List<AuthProvider> providers, AuthProvider defaultProvider, int themeId,
            int logoId, String termsOfServiceUrl, String privacyPolicyUrl, boolean enableCredentials,
            boolean enableHints, boolean enableAnonymousUpgrade, boolean alwaysShowProviderChoice,
            boolean lockOrientation, String emailLink, Object actionCodeSettings, Object authMethodPickerLayout) {
        this.appName = appName;
        this.providers = new ArrayList<>(providers);
        this.defaultProvider = defaultProvider;
        this.themeId = themeId;
        this.logoId = logoId;
        this.termsOfServiceUrl = termsOfServiceUrl;
        this.privacyPolicyUrl = privacyPolicyUrl;
        this.enableCredentials = enableCredentials;
        this.enableHints = enableHints;
        this.enableAnonymousUpgrade = enableAnonymousUpgrade;
        this.alwaysShowProviderChoice = alwaysShowProviderChoice;
        this.lockOrientation = lockOrientation;
        this.emailLink = emailLink;
        this.actionCodeSettings = actionCodeSettings;
        this.authMethodPickerLayout = authMethodPickerLayout;
    }
}
