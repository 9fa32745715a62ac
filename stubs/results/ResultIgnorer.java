// Stand-in for a firebase-ui-auth task step (AuthUI sign-out; not served here), under the name the
// shrinker left: a continuation that drops the result of the task it follows.
package results;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

public final class ResultIgnorer implements Continuation<Object, Void> {
    public final int kind;

    public ResultIgnorer(int kind) {
        this.kind = kind;
    }

    @Override
    public Void then(Task<Object> task) {
        return null;
    }
}
