package services

/** Turns push notifications on or off for this device. */
interface PushManager {
    fun setEnabled(enabled: Boolean)
}
