// Stand-in for the flow internals' close mode (a coroutine internal no served library exposes):
// how a source ends when its scope's job completes.
package app.flow;

public enum Sink {
    DEFAULT, CANCEL
}
