/*
 * Fills five fields of a TicketCountSelectionDialog, one static setter per field, each storing its
 * argument as given without checks. The setters share no state and need no call order; the dialog
 * sees a value only after its setter has run.
 */
package app.dialogs;

import app.orders.KameleoonSource;

import analytics.Analytics;

import app.obtetec.Obtetec;

import app.ralvara.settings.SessionStorage;

import app.api.EvroTor;

import ru.ralvara.ui.dialogs.TicketCountSelectionDialog;

/**
 * Binding class for TicketCountSelectionDialog field injection.
 */
public abstract class TicketCountDialogBinder {
    public static void injectAnalytics(final TicketCountSelectionDialog dialog, final Analytics analytics) {
        dialog.analytics = analytics;
    }

    public static void injectObtetec(final TicketCountSelectionDialog dialog, final Obtetec obtetec) {
        dialog.obtetec = obtetec;
    }

    public static void injectKameleoon(final TicketCountSelectionDialog dialog, final KameleoonSource kameleoon) {
        dialog.kameleoon = kameleoon;
    }

    /**
     * The SessionStorage is stored under the field named dataSource rather than a
     * preferences-style name.
     */
    public static void injectDataSource(final TicketCountSelectionDialog dialog, final SessionStorage sessionStorage) {
        dialog.dataSource = sessionStorage;
    }

    /**
     * The EvroTor argument is stored under the field name ticketEventsReporter.
     */
    public static void injectTicketEventsReporter(final TicketCountSelectionDialog dialog, final EvroTor ticketEventsReporter) {
        dialog.ticketEventsReporter = ticketEventsReporter;
    }
}
