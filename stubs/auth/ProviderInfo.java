// Stand-in for com.google.firebase.auth.UserInfo (firebase-auth is not served here), under the name
// the shrinker left: one sign-in provider entry of a user.
package auth;

public interface ProviderInfo {
    String getProviderId();
}
