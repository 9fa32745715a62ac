// Stand-in for the flow internals' upstream subscription (a coroutine internal no served library
// exposes): cancel stops the upstream.
package app.flow;

public interface Subscription {
    void cancel();
}
