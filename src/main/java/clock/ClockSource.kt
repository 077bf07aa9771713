package clock

/** Bound in CoreModule's factoryModule; no member of it is called. */
interface ClockSource
