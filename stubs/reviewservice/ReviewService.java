// Stand-in for the connection of Play Core's in-app review to the Play Store (internal in
// com.google.android.play:review): requests run on its handler and go to the library's public
// ReviewManager.
package reviewservice;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

public final class ReviewService {
    public final ReviewManager manager;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public ReviewService(Context context) {
        this.manager = ReviewManagerFactory.create(context);
    }

    public Handler getHandler() {
        return handler;
    }
}
