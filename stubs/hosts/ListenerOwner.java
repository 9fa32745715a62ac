// Stand-in for a Play Core service client that owns a listener registry (internal in
// com.google.android.play:review): registered listeners are kept until unregistered.
package hosts;

import java.util.ArrayList;
import java.util.List;

import callbacks.ReviewListener;

public class ListenerOwner {
    public final Registry registry = new Registry();

    public static final class Registry {
        public final List<ReviewListener> listeners = new ArrayList<>();

        public synchronized void register(ReviewListener listener) {
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }
}
