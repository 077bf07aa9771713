/*
 * Reading and incrementing both lock on this, so one increment's read of lastValue and its tryEmit
 * cannot interleave with another increment.
 */
package galtador;

import channels.BufferOverflow;
import flow.AbstractSharedFlow;
import flow.Location;

// Shared flow that holds an int counter.
public final class SharedCounter extends AbstractSharedFlow implements Location {
    public SharedCounter(int initialValue) {
        super(1, 0x7FFFFFFF, BufferOverflow.DROP_OLDEST);
        // Emitting the seed here gives lastValue() a value before getValue or increment first
        // reads it.
        this.tryEmit(initialValue);
    }

    @Override
    public final Integer getValue() {
        synchronized(this) {
            Integer value = ((Number)this.lastValue()).intValue();
            return value;
        }
    }

    public final boolean increment(int delta) {
        synchronized(this) {
            // Int addition wraps: a value of 2147483647 plus 1 emits -2147483648. The boolean
            // returned is tryEmit's result.
            return this.tryEmit(((Number)this.lastValue()).intValue() + delta);
        }
    }
}
