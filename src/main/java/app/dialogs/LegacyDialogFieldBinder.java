/*
 * Writes the given Analytics instance into a PriceFilterDialogFragment's analyticsTracker field
 * through a single static setter.
 */
package app.dialogs;

import analytics.Analytics;

public abstract class LegacyDialogFieldBinder {
    public static void injectAnalyticsTracker(final PriceFilterDialogFragment dialog, final Analytics analytics) {
        dialog.analyticsTracker = analytics;
    }
}
