/*
 * Assigns a SessionStorage to the cityChangeCallback field of a ChangeCityPromtDialog2 through one
 * static setter.
 */
package app.dialogs;

import app.ralvara.settings.SessionStorage;

public abstract class ViewFieldBinder {
    public static void injectCityChangeCallback(final ChangeCityPromtDialog2 dialog, final SessionStorage sessionStorage) {
        dialog.cityChangeCallback = sessionStorage;
    }
}
