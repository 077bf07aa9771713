// Stand-in for the edna push SDK's message id stores (pushstorage), served by no registry: each keeps its ids as a string set in the push preferences.
package pushstorage

import android.content.SharedPreferences

enum class StoreType { UNREAD, RECEIVED }

open class Store(private val prefs: SharedPreferences, private val key: String) {
    val ids: MutableSet<String?>
        get() = prefs.getStringSet(key, null).orEmpty().toMutableSet<String?>()

    fun add(newIds: Collection<String>) {
        prefs.edit().putStringSet(key, prefs.getStringSet(key, null).orEmpty() + newIds).apply()
    }

    fun remove(oldIds: Collection<String>) {
        prefs.edit().putStringSet(key, prefs.getStringSet(key, null).orEmpty() - oldIds.toSet()).apply()
    }

    fun clear() {
        prefs.edit().remove(key).apply()
    }
}

class UnreadStore(prefs: SharedPreferences) : Store(prefs, "pref.ids.unread")

class ReceivedStore(prefs: SharedPreferences) : Store(prefs, "pref.ids.received")

class DeliveredStore(prefs: SharedPreferences) : Store(prefs, "pref.ids.delivered")

class OpenedStore(prefs: SharedPreferences) : Store(prefs, "pref.ids.opened")

class SeenStore(prefs: SharedPreferences) : Store(prefs, "pref.ids.seen")
