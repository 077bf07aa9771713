/*
 * Fetches a provider from ClockFactory once, at class load, and forwards each time-source request
 * to it.
 */
package app.time;

import clock.ClockFactory;
import kotlin.time.c_2;

public abstract class TimeSources {
    public static final TimeSourceProvider provider = ClockFactory.instance.getTimeSourceProvider();

    public static final c_2 getTimeSource() {
        return provider.getTimeSource();
    }
}
