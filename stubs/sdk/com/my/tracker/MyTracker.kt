// Stand-in for the MyTracker SDK (com.my.tracker:mytracker-sdk): events go nowhere.
package com.my.tracker

import android.app.Application

object MyTracker {
    private val trackerParams = MyTrackerParams()

    @JvmStatic
    fun initTracker(sdkKey: String, application: Application) {}

    @JvmStatic
    fun getTrackerParams() = trackerParams

    @JvmStatic
    fun trackEvent(name: String, eventParams: Map<String, String>?) {}

    @JvmStatic
    fun trackLoginEvent(userId: String, vkConnectId: String?) {}
}
