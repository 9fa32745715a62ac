// Stand-in for firebase-iid's package-private InstanceIdResultImpl as the token cache hands it on:
// the token just cached.
package app.tokens;

public final class TokenResult {
    public final String token;

    public TokenResult(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
