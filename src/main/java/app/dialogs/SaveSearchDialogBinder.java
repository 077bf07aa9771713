/*
 * Stores a supplied U_2.c_2 factory in a SaveSearchDialog's viewModelFactory field with one static
 * setter.
 */
package app.dialogs;

import androidx.lifecycle.U_2;

import ru.ralvara.ui.dialogs.SaveSearchDialog;

public abstract class SaveSearchDialogBinder {
    public static void injectViewModelFactory(final SaveSearchDialog dialog, final U_2.c_2 factory) {
        dialog.viewModelFactory = factory;
    }
}
