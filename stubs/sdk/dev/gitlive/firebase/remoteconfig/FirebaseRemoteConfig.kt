// Stand-in for GitLive's Remote Config (dev.gitlive:firebase-config 2.1.0, a KMP root without Android classes): it reads the Android Remote Config.
package dev.gitlive.firebase.remoteconfig

import dev.gitlive.firebase.Firebase

class FirebaseRemoteConfig(val android: com.google.firebase.remoteconfig.FirebaseRemoteConfig) {
    fun getValue(key: String) = FirebaseRemoteConfigValue(android.getString(key))
}

class FirebaseRemoteConfigValue(private val value: String) {
    fun asBoolean(): Boolean = value.toBoolean()
}

val Firebase.remoteConfig: FirebaseRemoteConfig
    get() = FirebaseRemoteConfig(com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance())
