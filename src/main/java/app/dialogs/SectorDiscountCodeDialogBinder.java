/*
 * Assigns the given U_2.c_2 factory to a SectorDiscountCodeDialog's viewModelFactory field through
 * a single static method.
 */
package app.dialogs;

import androidx.lifecycle.U_2;

import ru.ralvara.ui.dialogs.SectorDiscountCodeDialog;

public abstract class SectorDiscountCodeDialogBinder {
    public static void injectViewModelFactory(final SectorDiscountCodeDialog dialog, final U_2.c_2 factory) {
        dialog.viewModelFactory = factory;
    }
}
