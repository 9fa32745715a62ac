// Stand-in for firebase-auth's continuation (firebase-auth is not served here) that asks a
// reCAPTCHA client for a token for the action; a failed client task fails the token task.
package tasks;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.recaptcha.RecaptchaAction;
import com.google.android.recaptcha.RecaptchaTasksClient;

public final class RecaptchaTokenContinuation<T> implements Continuation<T, Task<String>> {
    private final RecaptchaAction action;

    public RecaptchaTokenContinuation(RecaptchaAction action) {
        this.action = action;
    }

    @Override
    public Task<String> then(Task<T> task) {
        if (!task.isSuccessful()) {
            return Tasks.forException(task.getException());
        }
        return ((RecaptchaTasksClient) task.getResult()).executeTask(action);
    }
}
