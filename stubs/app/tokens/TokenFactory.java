// Stand-in for firebase-iid's package-private Store.Token.encode: one cached token as JSON with
// the app version it was issued for and the time it was stored; null when it can't be written.
package app.tokens;

import org.json.JSONException;
import org.json.JSONObject;

public final class TokenFactory {
    private TokenFactory() {
    }

    public static String create(long timestamp, String token, String appVersion) {
        try {
            JSONObject json = new JSONObject();
            json.put("token", token);
            json.put("appVersion", appVersion);
            json.put("timestamp", timestamp);
            return json.toString();
        } catch (JSONException e) {
            return null;
        }
    }
}
