package ui.base

/** A fragment that hides the host activity's action bar while its view exists. */
interface LifecycleHost
