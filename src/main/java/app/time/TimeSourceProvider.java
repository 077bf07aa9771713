/*
 * Declares a supplier of time sources. The nested singleton implementation forwards every request
 * to TimeSources, which asks the provider obtained from ClockFactory.
 */
package app.time;

import kotlin.time.c_2;

public interface TimeSourceProvider {
    public c_2 getTimeSource();

    public static final class DefaultTimeSourceProvider implements TimeSourceProvider {
        public static final DefaultTimeSourceProvider instance;

        @Override
        public c_2 getTimeSource() {
            return TimeSources.getTimeSource();
        }

        static {
            instance = new DefaultTimeSourceProvider();
        }
    }
}
