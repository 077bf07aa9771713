/*
 * Supplies a RefundConfirmationDialogFragment with two preference objects by direct field
 * assignment, one static method per field.
 */
package app.dialogs;

import preferences.AppPreferences;

import app.ralvara.settings.SessionStorage;

public abstract class NavigationDialogFieldBinder {
    /**
     * The field named analyticsTracker receives an AppPreferences object here, not an Analytics
     * one.
     */
    public static void injectAnalyticsTracker(final RefundConfirmationDialogFragment dialog, final AppPreferences appPreferences) {
        dialog.analyticsTracker = appPreferences;
    }

    public static void injectKmpPrefs(final RefundConfirmationDialogFragment dialog, final SessionStorage sessionStorage) {
        dialog.kmpPrefs = sessionStorage;
    }
}
