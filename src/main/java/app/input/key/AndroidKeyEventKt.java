/*
 * Reads an Android KeyEvent into the key model used here: the key code becomes a key value via
 * KeyCodeKt.keyFromCode, the action becomes a KeyEventType, and the other calls pass straight
 * through.
 */
package app.input.key;

import android.view.KeyEvent;

public abstract class AndroidKeyEventKt {
    public static final long getKey(KeyEvent keyEvent) {
        return KeyCodeKt.keyFromCode(keyEvent.getKeyCode());
    }

    public static final int getKeyEventType(KeyEvent keyEvent) {
        int action = keyEvent.getAction();
        // Action 0 (ACTION_DOWN) maps to keyDown, 1 (ACTION_UP) to keyUp, and any other action to
        // unknown.
        return action != 0 ? action != 1 ? KeyEventType.Companion.unknown() : KeyEventType.Companion.keyUp() : KeyEventType.Companion.keyDown();
    }

    public static final int getUnicodeChar(KeyEvent keyEvent) {
        return keyEvent.getUnicodeChar();
    }

    public static final boolean isAltPressed(KeyEvent keyEvent) {
        return keyEvent.isAltPressed();
    }

    public static final boolean isCtrlPressed(KeyEvent keyEvent) {
        return keyEvent.isCtrlPressed();
    }

    public static final boolean isShiftPressed(KeyEvent keyEvent) {
        return keyEvent.isShiftPressed();
    }
}
