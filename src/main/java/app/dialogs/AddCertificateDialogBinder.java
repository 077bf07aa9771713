/*
 * Assigns a supplied U_2.c_2 factory to an AddCertificateDialog's vmFactory field; the abstract
 * class holds only this static setter.
 */
package app.dialogs;

import androidx.lifecycle.U_2;

import ru.ralvara.ui.dialogs.AddCertificateDialog;

public abstract class AddCertificateDialogBinder {
    public static void injectVmFactory(final AddCertificateDialog dialog, final U_2.c_2 factory) {
        dialog.vmFactory = factory;
    }
}
