// Stand-in for the shrunk build's MutableSharedFlow(replay, extraBufferCapacity, onBufferOverflow)
// default bridge: holds the real kotlinx shared flow; the mask says which arguments take their
// defaults (here all but the replay: no extra buffer, suspend on overflow).
package app.retry;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;

public final class RetryConfig {
    public final MutableSharedFlow<Object> flow;
    public final int mask;

    public RetryConfig(int replay, int mask) {
        this.flow = SharedFlowKt.MutableSharedFlow(replay, 0, BufferOverflow.SUSPEND);
        this.mask = mask;
    }
}
