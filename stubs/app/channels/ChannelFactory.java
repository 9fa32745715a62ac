// Stand-in for the shrunk build's Channel(capacity, onBufferOverflow, onUndeliveredElement) default
// bridge: creates the real kotlinx channel; the mask says which arguments take their defaults
// (2 the overflow, 4 the undelivered-element handler).
package app.channels;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.channels.Channel;
import kotlinx.coroutines.channels.ChannelKt;

public final class ChannelFactory {
    private ChannelFactory() {
    }

    @SuppressWarnings("unchecked")
    public static <E> Channel<E> create(int capacity, Object onBufferOverflow, int mask) {
        BufferOverflow overflow = (mask & 2) != 0 || onBufferOverflow == null ? BufferOverflow.SUSPEND : (BufferOverflow) onBufferOverflow;
        return ChannelKt.Channel(capacity, overflow, (Function1<E, Unit>) null);
    }
}
