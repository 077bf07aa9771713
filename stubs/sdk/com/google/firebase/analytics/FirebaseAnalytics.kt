// Stand-in for Firebase Analytics (com.google.firebase:firebase-analytics): events go nowhere.
package com.google.firebase.analytics

import android.os.Bundle
import com.google.firebase.Firebase

class FirebaseAnalytics private constructor() {
    fun logEvent(name: String, params: Bundle?) {}

    fun setUserId(id: String?) {}

    fun setUserProperty(name: String, value: String?) {}

    object Param {
        const val SCREEN_NAME = "screen_name"
        const val SCREEN_CLASS = "screen_class"
    }

    internal companion object {
        val instance = FirebaseAnalytics()
    }
}

val Firebase.analytics: FirebaseAnalytics
    get() = FirebaseAnalytics.instance
