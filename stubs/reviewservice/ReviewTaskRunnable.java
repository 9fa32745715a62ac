// Stand-in for the posted review request of Play Core (internal in
// com.google.android.play:review): asks the review service for a review flow; the listener
// completes the request's task, and a request that cannot be sent fails it.
package reviewservice;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class ReviewTaskRunnable implements Runnable {
    public final ReviewService service;
    public final TaskCompletionSource failed;
    public final TaskCompletionSource result;
    public final ReviewResultListener listener;

    public ReviewTaskRunnable(ReviewService service, TaskCompletionSource failed, TaskCompletionSource result,
            ReviewResultListener listener) {
        this.service = service;
        this.failed = failed;
        this.result = result;
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            service.manager.requestReviewFlow().addOnCompleteListener(listener);
        } catch (RuntimeException e) {
            failed.trySetException(e);
        }
    }
}
