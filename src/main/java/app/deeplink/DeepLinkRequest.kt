package app.deeplink

/** Where a deep link came from. */
enum class DeepLinkRequest {
    OPEN_FROM_LINK,
    OPEN_FROM_PUSH,
    OPEN_FROM_EVENT_DESCRIPTION,
    OPEN_EVENT_FROM_ORDER,
}
