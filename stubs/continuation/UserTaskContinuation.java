// Stand-in for the firebase-ui-auth task steps of AuthUI (not served here), under the name the
// shrinker left. Kind 1 ends a sign-out: once the provider steps are done the Firebase user is
// signed out. Kind 2 ends an account deletion: the user itself is deleted.
package continuation;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseUser;

import authui.AuthFlowState;

public final class UserTaskContinuation implements Continuation {
    public final Object target;
    public final int kind;

    public UserTaskContinuation(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public Object then(Task task) throws Exception {
        switch (kind) {
            case 1:
                ((AuthFlowState) target).auth.signOut();
                return null;
            default:
                if (!task.isSuccessful()) {
                    throw task.getException();
                }
                return ((FirebaseUser) target).delete();
        }
    }
}
