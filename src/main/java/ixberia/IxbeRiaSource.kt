package ixberia

/** Bound in CoreModule's factoryModule; no member of it is called. */
interface IxbeRiaSource
