// Stand-in for the reCAPTCHA Enterprise client factory firebase-auth uses (reCAPTCHA is not served
// here): there is no reCAPTCHA service to talk to, so asking for a client always fails.
package auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.recaptcha.RecaptchaTasksClient;
import com.google.firebase.FirebaseException;

public final class RecaptchaClientProvider {
    public Task<RecaptchaTasksClient> getTasksClient(Object app, String siteKey) {
        return Tasks.forException(new FirebaseException("reCAPTCHA is not available (site key " + siteKey + ")"));
    }
}
