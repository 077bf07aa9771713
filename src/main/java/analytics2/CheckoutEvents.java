/*
 * Singleton factory of NamedEvent values for cart, registration and checkout milestones. Each call
 * builds a new event. Four of the events carry an empty parameter map.
 */
package analytics2;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

public final class CheckoutEvents {
    public static final CheckoutEvents INSTANCE = new CheckoutEvents();

    public final NamedEvent addTicketToCartEvent() {
        return new NamedEvent("AddTicketToCart", MapsKt.emptyMap());
    }

    public final NamedEvent addCertificateToCartEvent() {
        return new NamedEvent("AddCertificateToCart", MapsKt.emptyMap());
    }

    public final NamedEvent successRegistrationEvent() {
        return new NamedEvent("SuccessRegistration", MapsKt.emptyMap());
    }

    public final NamedEvent emailConfirmationEvent() {
        return new NamedEvent("EmailConfirmation", MapsKt.emptyMap());
    }

    /**
     * The total is passed through unchanged as the single "total" entry. Certificates use an
     * Integer here, while successTicketsCheckoutEvent uses a Double.
     */
    public final NamedEvent successCertificatesCheckoutEvent(Integer total) {
        return new NamedEvent("SuccessCertificatesCheckout", MapsKt.mapOf(TuplesKt.to("total", total)));
    }

    public final NamedEvent successTicketsCheckoutEvent(Double total) {
        return new NamedEvent("SuccessTicketsCheckout", MapsKt.mapOf(TuplesKt.to("total", total)));
    }
}
