// Stand-in for the public review manager of Play Core, which only wraps its implementation
// (com.google.android.play:review keeps both internal).
package messaging;

public final class MessengerWrapper {
    public final Object wrapped;

    public MessengerWrapper(Object wrapped) {
        this.wrapped = wrapped;
    }
}
