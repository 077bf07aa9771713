package platform

/** The system the app runs on. */
enum class Platform { ANDROID }
