package clock

/** Bound as ClockSource in CoreModule's factoryModule. */
class ClockProvider : ClockSource
