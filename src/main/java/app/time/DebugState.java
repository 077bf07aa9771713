/*
 * Holds a debug flag fixed at false and an array of four fresh ThreadLocal slots, each created
 * once at class load with no initial value.
 */
package app.time;

public abstract class DebugState {
    public static final boolean debug = false;
    public static final ThreadLocal[] threadLocals;

    public static final boolean isDebug() {
        return debug;
    }

    static {
        ThreadLocal[] locals = new ThreadLocal[4];

        for (int i = 0; i < 4; i++) {
            locals[i] = new ThreadLocal();
        }

        threadLocals = locals;
    }
}
