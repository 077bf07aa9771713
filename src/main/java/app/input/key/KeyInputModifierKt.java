/*
 * Adds a KeyInputElement to a modifier through modifier.h, passing the function first for
 * onKeyEvent or second for onPreviewKeyEvent, the other slot null.
 */
package app.input.key;

import D0.m_2;

import kotlin.jvm.functions.Function1;

public abstract class KeyInputModifierKt {
    public static final m_2 onKeyEvent(m_2 modifier, Function1 function1) {
        return modifier.h(new KeyInputElement(function1, null));
    }

    public static final m_2 onPreviewKeyEvent(m_2 modifier, Function1 function1) {
        return modifier.h(new KeyInputElement(null, function1));
    }
}
