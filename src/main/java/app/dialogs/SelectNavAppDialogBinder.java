/*
 * Places the supplied Analytics object into a SelectNavAppDialog's analytics field via one static
 * setter.
 */
package app.dialogs;

import analytics.Analytics;

import ru.ralvara.ui.dialogs.SelectNavAppDialog;

public abstract class SelectNavAppDialogBinder {
    public static void injectAnalytics(final SelectNavAppDialog dialog, final Analytics analytics) {
        dialog.analytics = analytics;
    }
}
