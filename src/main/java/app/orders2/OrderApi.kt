package app.orders2

/** The Koin binding of OrderApiClient, which declares no members of its own. */
interface OrderApi
