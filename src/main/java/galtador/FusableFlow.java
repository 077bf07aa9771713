/*
 * A Flow that can be fused with a context, a capacity and an overflow strategy. Defaults fills in
 * mask-selected defaults before calling fuse.
 */
package galtador;

import channels.BufferOverflow;
import flow.Flow;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

public interface FusableFlow extends Flow {
    abstract class Defaults {
        public static Flow fuseWithDefaults(FusableFlow source, CoroutineContext context, int capacity, BufferOverflow onBufferOverflow, int mask, Object handler) {
            // A non-null handler is rejected. Each bit in mask picks a default: bit 1 uses
            // EmptyCoroutineContext, bit 2 capacity -3, bit 4 SUSPEND. For example, mask 6 keeps
            // the given context but sets capacity -3 and overflow SUSPEND.
            if(handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: fuse");
            }

            CoroutineContext effectiveContext = (mask & 1) == 0 ? context : EmptyCoroutineContext.INSTANCE;
            int effectiveCapacity = (mask & 2) == 0 ? capacity : -3;
            BufferOverflow effectiveOverflow = (mask & 4) == 0 ? onBufferOverflow : BufferOverflow.SUSPEND;
            return source.fuse(effectiveContext, effectiveCapacity, effectiveOverflow);
        }
    }

    Flow fuse(CoroutineContext context, int capacity, BufferOverflow onBufferOverflow);
}
