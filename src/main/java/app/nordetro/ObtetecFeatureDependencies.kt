package app.nordetro

import app.analytics.FlockApi
import app.obtetec.Obtetec
import com.google.gson.Gson
import preferences.AppPreferences

/** What ObtetecComponent2 injects into the Obtetec workers and serves as ObtetecServiceHolder. */
interface ObtetecFeatureDependencies {
    fun getFlockApi(): FlockApi
    fun getAppPreferences(): AppPreferences
    fun getGson(): Gson
    fun getObtetec(): Obtetec
}
