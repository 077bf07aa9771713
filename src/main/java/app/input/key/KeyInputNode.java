/*
 * Holds two nullable Function1 handlers and serves KeyEventHandler by wrapping each Android
 * KeyEvent with WrappedKeyEvent.wrap and passing it to the matching handler. Setters replace a
 * handler in place.
 */
package app.input.key;

import D0.m_2;

import android.view.KeyEvent;

import kotlin.jvm.functions.Function1;

public final class KeyInputNode extends m_2.c_2 implements KeyEventHandler {
    public Function1 onKeyEventHandler;
    public Function1 onPreviewKeyEventHandler;

    /**
     * The first argument becomes the preview handler and the second the main one.
     */
    public KeyInputNode(Function1 function1, Function1 function12) {
        this.onPreviewKeyEventHandler = function1;
        this.onKeyEventHandler = function12;
    }

    @Override
    public boolean onKeyEvent(KeyEvent keyEvent) {
        Function1 function1 = this.onKeyEventHandler;
        // A null handler yields false; otherwise the handler's result, which must be a Boolean, is
        // returned.
        return function1 != null && ((Boolean) function1.invoke(WrappedKeyEvent.wrap(keyEvent))).booleanValue();
    }

    @Override
    public boolean onPreviewKeyEvent(KeyEvent keyEvent) {
        Function1 function1 = this.onPreviewKeyEventHandler;
        return function1 != null && ((Boolean) function1.invoke(WrappedKeyEvent.wrap(keyEvent))).booleanValue();
    }

    public final void setOnKeyEvent(Function1 function1) {
        this.onKeyEventHandler = function1;
    }

    public final void setOnPreviewKeyEvent(Function1 function1) {
        this.onPreviewKeyEventHandler = function1;
    }
}
