// Stand-in for the shrunk build's view of com.google.firebase.FirebaseApp (its deleted check is
// private): the app name, its persistence key, and a check that it is not deleted.
package time.duration;

import com.google.firebase.FirebaseApp;

public final class AppOptions {
    public final FirebaseApp app;
    public final String name;

    public AppOptions(FirebaseApp app) {
        this.app = app;
        this.name = app.getName();
    }

    /** FirebaseApp.getName throws once the app is deleted. */
    public void ensureActive() {
        app.getName();
    }

    public String key() {
        return app.getPersistenceKey();
    }
}
