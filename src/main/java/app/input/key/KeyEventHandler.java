/*
 * Takes raw Android key events in preview and main calls, returning booleans.
 */
package app.input.key;

import android.view.KeyEvent;

public interface KeyEventHandler extends c1.j_2 {
    boolean onKeyEvent(KeyEvent keyEvent);

    boolean onPreviewKeyEvent(KeyEvent keyEvent);
}
