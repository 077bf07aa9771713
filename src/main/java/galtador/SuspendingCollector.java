/*
 * Collector that forwards each emitted value to a MutableIntentFlow through send. When send
 * returns the suspended marker, emit returns that marker too so the caller suspends; any other
 * result is replaced by Unit.
 */
package galtador;

import channels.MutableIntentFlow;
import flow.Collector;
import kotlin.Unit;
import coroutines.Continuation;
import intrinsics.CoroutineMarkers;

public final class SuspendingCollector implements Collector {
    public final MutableIntentFlow channel;

    public SuspendingCollector(MutableIntentFlow channel) {
        super();
        this.channel = channel;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        Object result = this.channel.send(value, continuation);
        return result == CoroutineMarkers.suspended() ? result : Unit.INSTANCE;
    }
}
