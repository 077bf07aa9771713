/*
 * Creates three named Symbol constants once, NULL, UNINITIALIZED and DONE, for shared use as
 * marker values.
 */
package galtador;

import coroutinebase.Symbol;

public abstract class FlowSymbols {
    public static final Symbol NULL;
    public static final Symbol UNINITIALIZED;
    public static final Symbol DONE;

    static {
        NULL = new Symbol("NULL");
        UNINITIALIZED = new Symbol("UNINITIALIZED");
        DONE = new Symbol("DONE");
    }
}
