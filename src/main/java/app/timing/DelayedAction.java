/*
 * An Action whose getDelay runs the stored callback on every call and then always returns -1.
 */
package app.timing;

import kotlin.jvm.functions.Function0;

public final class DelayedAction extends Action {
    public final Function0 callback;

    public DelayedAction(String name, boolean flag, Function0 callback) {
        super(name, flag);
        this.callback = callback;
    }

    @Override
    public long getDelay() {
        this.callback.invoke();
        return -1;
    }
}
