/*
 * Shows the app's rating dialog while asking Google Play's in-app review API for a review flow,
 * and records when the dialog was first and second shown. Its untyped fields serve two roles. The
 * Activity constructor sets an activity, a lazy SharedPreferences and a wrapped ReviewManagerImpl,
 * which requestReview and onReviewRequestComplete rely on. setListener instead casts the same
 * fields to a lock, a listener slot, a collection and a listener host, so it works only on an
 * object whose fields were set up that way.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.activity.e_2;
import androidx.activity.g_2;

import kotlin.Lazy;

import billing.PlayCoreLogger;

import callbacks.ReviewListener;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.android.play.core.review.ReviewException;
import com.ixlerex.neo.R;

import db.room.ByteArrayListData;
import db.room.RelyingPartyData;

import dialogs.AlertDialogBuilder;

import hosts.ListenerOwner;

import kotlin.LazyKt;

import listeners.FirestoreResultListener;

import messaging.MessengerWrapper;

import review.ReviewManagerImpl;

import reviewerrors.ReviewErrorCodes;

import reviewservice.ReviewResultListener;
import reviewservice.ReviewService;
import reviewservice.ReviewTaskRunnable;

import java.util.Collection;
import java.util.Locale;

public final class RatingDialogHelper implements listeners.ReviewRequestHost {
    public Object activity;
    public Object preferences;
    public Object reviewHost;
    public Object reviewManager;

    public RatingDialogHelper() {
    }

    public RatingDialogHelper(Activity activity) {
        this.activity = activity;
        // Preferences are created lazily, on the first read in requestReview, not when the helper
        // is constructed.
        this.preferences = LazyKt.lazy(new e_2(this, 8));
        Context context = (Context) activity;
        Context applicationContext = context.getApplicationContext();
        // The review manager gets the application context, falling back to the activity itself
        // only when getApplicationContext returns null.
        if (applicationContext != null) {
            context = applicationContext;
        }
        this.reviewManager = new MessengerWrapper(new ReviewManagerImpl(context));
    }

    public void requestReview() {
        Task task;
        MessengerWrapper messengerWrapper = (MessengerWrapper) this.reviewManager;
        ReviewManagerImpl reviewManagerImpl = (ReviewManagerImpl) messengerWrapper.wrapped;
        Object[] objArr = {reviewManagerImpl.packageName};
        PlayCoreLogger logger = ReviewManagerImpl.logger;
        logger.log("requestInAppReview (%s)", objArr);
        ReviewService reviewService = reviewManagerImpl.service;
        // No review service means the Play Store is absent or unofficial: the request fails at
        // once with a ReviewException of code -1, and the dialog below is still shown.
        if (reviewService == null) {
            Object[] objArr2 = new Object[0];
            // The error is logged only when the PlayCore tag is loggable at level 6, which is
            // Log.ERROR.
            if (Log.isLoggable("PlayCore", 6)) {
                Log.e("PlayCore", PlayCoreLogger.format(logger.tag, "Play Store app is either not installed or not the official version", objArr2));
            }
            Locale locale = Locale.getDefault();
            int i = -1;
            Object[] objArr3 = new Object[2];
            objArr3[0] = Integer.valueOf(i);
            String str = "";
            if (ReviewErrorCodes.messages.containsKey(Integer.valueOf(i))) {
                str = ((String) ReviewErrorCodes.messages.get(Integer.valueOf(i))) + " (https://developer.android.com/reference/com/google/android/play/core/review/model/ReviewErrorCode.html#" + ((String) ReviewErrorCodes.anchors.get(Integer.valueOf(i))) + ")";
            }
            objArr3[1] = str;
            task = Tasks.forException(new ReviewException(i));
        } else {
            TaskCompletionSource taskCompletionSource = new TaskCompletionSource();
            // The request runs on the service's handler, and the returned task is completed
            // through the completion source handed to both the runnable and the result listener.
            reviewService.getHandler().post(new ReviewTaskRunnable(reviewService, taskCompletionSource, taskCompletionSource, new ReviewResultListener(reviewManagerImpl, taskCompletionSource, taskCompletionSource)));
            task = taskCompletionSource.getTask();
        }
        task.addOnCompleteListener(new FirestoreResultListener(this, 3));
        // A zero first timestamp marks the first showing, which stores the FIRST key. Every later
        // showing overwrites SECOND with the current time, so the third showing replaces the
        // second's time.
        boolean z = ((SharedPreferences) ((Lazy) this.preferences).getValue()).getLong("PREF_RATING_DIALOG_TIMESTAMP_FIRST", 0) == 0;
        ((SharedPreferences) ((Lazy) this.preferences).getValue()).edit().putLong(z ? "PREF_RATING_DIALOG_TIMESTAMP_FIRST" : "PREF_RATING_DIALOG_TIMESTAMP_SECOND", System.currentTimeMillis()).apply();
        String string = ((Context) ((Activity) this.activity)).getString(R.string.rate_app_info);
        String message = g_2.o(string, " 🙂");
        Activity activity = (Activity) this.activity;
        int i3 = R.string.rate_app_title;
        AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(activity);
        AlertDialogBuilder.title(alertDialogBuilder, i3, null, 2);
        int i5 = R.string.rate_app;
        int i6 = R.string.dont_show_anymore;
        int i7 = R.string.close;
        AlertDialogBuilder.message(alertDialogBuilder, null, message, null, 5);
        AlertDialogBuilder.positiveButton(alertDialogBuilder, i5, new RelyingPartyData(this, 7), 2);
        // The first showing offers a plain close button; every later showing offers "don't show
        // anymore" instead.
        AlertDialogBuilder.negativeButton(alertDialogBuilder, z ? i7 : i6, new ByteArrayListData(8), 2);
        alertDialogBuilder.show();
    }

    public void setListener(ReviewListener reviewListener) {
        boolean z;
        // Checked and set under the lock, so only the first listener is kept and any later call
        // returns without changing anything.
        synchronized (this.activity) {
            if (((ReviewListener) this.reviewManager) != null) {
                return;
            }
            this.reviewManager = reviewListener;
            z = ((Collection) this.preferences).isEmpty();
        }
        // Registration happens outside the lock, and only when the collection read under the lock
        // was empty.
        if (z) {
            ((ListenerOwner) this.reviewHost).registry.register(reviewListener);
        }
    }

    /**
     * The review request has completed: with a review info the Play Store's review flow is
     * launched over the activity; a failed request (no Play Store) is only logged, the rating
     * dialog being shown anyway.
     */
    @Override
    public void onReviewRequestComplete(Task task) {
        if (task.isSuccessful()) {
            Activity activity = (Activity) this.activity;
            com.google.android.play.core.review.ReviewManagerFactory.create(activity)
                    .launchReviewFlow(activity, (com.google.android.play.core.review.ReviewInfo) task.getResult());
        } else {
            Log.w("RatingDialogHelper", "In-app review not available", task.getException());
        }
    }
}
