/*
 * Singleton factory of EventParams for the four price filter interactions: slider or text input,
 * each for the minimum or the maximum bound. Every call builds a new EventParams that carries only
 * a name.
 */
package analytics2;

public final class PriceFilterEvents {
    public static final PriceFilterEvents INSTANCE = new PriceFilterEvents();

    public final EventParams priceFilterMinSliderEvent() {
        return new EventParams("tap_filter_price_slider_min");
    }

    public final EventParams priceFilterMaxSliderEvent() {
        return new EventParams("tap_filter_price_slider_max");
    }

    public final EventParams priceFilterMinInputEvent() {
        return new EventParams("tap_filter_price_input_min");
    }

    public final EventParams priceFilterMaxInputEvent() {
        return new EventParams("tap_filter_price_input_max");
    }
}
