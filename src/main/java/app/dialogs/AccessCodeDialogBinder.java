/*
 * Stores the given U_2.c_2 factory in an AccessCodeDialog's viewModelFactory field through one
 * static setter.
 */
package app.dialogs;

import androidx.lifecycle.U_2;

import ru.ralvara.ui.dialogs.AccessCodeDialog;

public abstract class AccessCodeDialogBinder {
    public static void injectViewModelFactory(final AccessCodeDialog dialog, final U_2.c_2 factory) {
        dialog.viewModelFactory = factory;
    }
}
