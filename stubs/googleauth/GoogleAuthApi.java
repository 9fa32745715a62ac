// Stand-in for the Credentials API of play-services-auth 20.7.0 (Auth.CredentialsApi; the served
// 21.1.1 no longer has it), under the name the shrinker left. No credential is ever saved here, so
// turning auto sign-in off succeeds at once.
package googleauth;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Status;

public final class GoogleAuthApi {
    public static final GoogleAuthApi signInApi = new GoogleAuthApi();

    public PendingResult<Status> disableAutoSignIn(GoogleApiClient client) {
        return PendingResults.immediatePendingResult(Status.RESULT_SUCCESS);
    }
}
