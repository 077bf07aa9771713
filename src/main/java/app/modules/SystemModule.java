package app.modules;

import android.content.ClipboardManager;

/** The part the debug menu's graph takes the clipboard from. */
public interface SystemModule {
    ClipboardManager getClipboardManager();
}
