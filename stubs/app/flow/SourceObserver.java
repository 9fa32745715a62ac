// Stand-in for the flow internals' observer of a source (a coroutine internal no served library
// exposes): told when the source's scope completes, with the cause or null.
package app.flow;

public interface SourceObserver {
    void onClosed(Object source, Sink sink, Throwable cause);
}
