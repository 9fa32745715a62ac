// Stand-in for the firebase-auth internal user-info record (firebase-auth is not served here): the
// profile of one provider entry of the local user (uid, e-mail, display name, phone number).
package authimpl;

import auth.ProviderInfo;

public final class UserProfile implements ProviderInfo {
    public final String uid;
    public final String providerId;
    public final String email;
    public final String displayName;
    public final String phone;

    public UserProfile(String uid, String providerId, String email, String displayName, String phone) {
        this.uid = uid;
        this.providerId = providerId;
        this.email = email;
        this.displayName = displayName;
        this.phone = phone;
    }

    @Override
    public String getProviderId() {
        return providerId;
    }
}
