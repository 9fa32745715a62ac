// Stand-in for com.google.android.gms.auth.api.credentials.Credential: it is in
// play-services-auth 20.7.0 but not in the 21.1.1 on the class path, and the two cannot be mixed.
// A plain value: the account id (e-mail or phone), its name and picture, and a password or an
// account type.
package com.google.android.gms.auth.api.credentials;

import android.net.Uri;

import java.util.Collections;
import java.util.List;

public class Credential {
    private final String id;
    private final String name;
    private final Uri profilePictureUri;
    private final List<Object> idTokens;
    private final String password;
    private final String accountType;
    private final String generatedPassword;
    private final String generatedHintId;

    public Credential(String id, String name, Uri profilePictureUri, List<Object> idTokens, String password,
            String accountType, String generatedPassword, String generatedHintId) {
        if (id == null || id.trim().isEmpty()) throw new IllegalArgumentException("credential identifier cannot be null or empty");
        if (password != null && accountType != null) {
            throw new IllegalArgumentException("Password and AccountType are mutually exclusive");
        }
        this.id = id.trim();
        this.name = name;
        this.profilePictureUri = profilePictureUri;
        this.idTokens = idTokens == null ? Collections.emptyList() : Collections.unmodifiableList(idTokens);
        this.password = password;
        this.accountType = accountType;
        this.generatedPassword = generatedPassword;
        this.generatedHintId = generatedHintId;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Uri getProfilePictureUri() {
        return profilePictureUri;
    }

    public List<Object> getIdTokens() {
        return idTokens;
    }

    public String getPassword() {
        return password;
    }

    public String getAccountType() {
        return accountType;
    }
}
