/*
 * Stores the given U_2.c_2 factory in a SendCertificateDialog's vmFactory field through one static
 * setter.
 */
package app.dialogs;

import androidx.lifecycle.U_2;

import ru.ralvara.ui.dialogs.SendCertificateDialog;

public abstract class SendCertificateDialogBinder {
    public static void injectVmFactory(final SendCertificateDialog dialog, final U_2.c_2 factory) {
        dialog.vmFactory = factory;
    }
}
