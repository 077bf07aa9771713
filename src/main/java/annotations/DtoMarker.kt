package annotations

/** Marks a data transfer class. */
annotation class DtoMarker
