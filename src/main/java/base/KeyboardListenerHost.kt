package base

/** Marks a screen that hosts views listening to the soft keyboard. */
interface KeyboardListenerHost
