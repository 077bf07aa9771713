/*
 * Stateless singleton MotionDurationScale that reports a scale factor of 0. Every CoroutineContext
 * method delegates to MotionDurationScale.DefaultImpls, so the object acts as a single context
 * element of that interface. It can be combined into a coroutine context with plus.
 */
package app.scroll2;

import motion.MotionDurationScale;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

public final class ZeroMotionDurationScale implements MotionDurationScale {
    public static final ZeroMotionDurationScale INSTANCE = new ZeroMotionDurationScale();

    @Override
    public CoroutineContext plus(CoroutineContext coroutineContext) {
        return MotionDurationScale.DefaultImpls.plus(this, coroutineContext);
    }

    @Override
    public float getScaleFactor() {
        // This is a constant with no backing state, which is why one shared INSTANCE serves every
        // caller.
        return 0.0f;
    }

    @Override
    public CoroutineContext minusKey(CoroutineContext.Key key) {
        return MotionDurationScale.DefaultImpls.minusKey(this, key);
    }

    @Override
    public CoroutineContext.Element get(CoroutineContext.Key key) {
        return MotionDurationScale.DefaultImpls.get(this, key);
    }

    @Override
    public CoroutineContext.Key<?> getKey() {
        return MotionDurationScale.DefaultImpls.getKey(this);
    }

    @Override
    public Object fold(Object initial, Function2 operation) {
        return MotionDurationScale.DefaultImpls.fold(this, initial, operation);
    }
}
