// Stand-in for firebase-iid's package-private token Store: the SharedPreferences file that caches
// instance-id tokens under "<prefix>|T|<subtype>|<scope>".
package app.tokens;

import android.content.Context;
import android.content.SharedPreferences;

public final class TokenStore {
    public final SharedPreferences preferences;

    public TokenStore(Context context) {
        this.preferences = context.getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE);
    }

    public static String cacheKey(String keyPrefix, String subtype, String scope) {
        return keyPrefix + "|T|" + subtype + "|" + scope;
    }
}
