// Stand-in for the flow internals' job-completion handler (a coroutine internal no served library
// exposes): when the job completes it tells the observer which source closed, and how.
package app.flow;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class Dispatcher implements Function1<Throwable, Unit> {
    public final SourceObserver observer;
    public final Object source;
    public final Sink sink;
    public final int kind;

    public Dispatcher(SourceObserver observer, Object source, Sink sink, int kind) {
        this.observer = observer;
        this.source = source;
        this.sink = sink;
        this.kind = kind;
    }

    @Override
    public Unit invoke(Throwable cause) {
        observer.onClosed(source, sink, cause);
        return Unit.INSTANCE;
    }
}
