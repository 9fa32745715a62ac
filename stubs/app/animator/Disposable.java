// Stand-in for the item animator's handle of one running view animation (a library internal that
// no served library exposes): dispose stops it, with the cause or null.
package app.animator;

public interface Disposable {
    void dispose(Throwable cause);
}
