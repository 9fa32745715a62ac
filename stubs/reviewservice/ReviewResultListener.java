// Stand-in for the answer handler of Play Core's review request (internal in
// com.google.android.play:review): completes the request's task with the review info or the
// failure, and logs the answer.
package reviewservice;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.play.core.review.ReviewInfo;

import review.ReviewManagerImpl;

public final class ReviewResultListener implements OnCompleteListener<ReviewInfo> {
    public final ReviewManagerImpl manager;
    public final TaskCompletionSource failed;
    public final TaskCompletionSource result;

    public ReviewResultListener(ReviewManagerImpl manager, TaskCompletionSource failed, TaskCompletionSource result) {
        this.manager = manager;
        this.failed = failed;
        this.result = result;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onComplete(Task<ReviewInfo> task) {
        ReviewManagerImpl.logger.log("onGetLaunchReviewFlowInfo", new Object[0]);
        if (task.isSuccessful()) {
            result.trySetResult(task.getResult());
        } else {
            result.trySetException(task.getException());
        }
    }
}
