// Stand-in for the MyTracker SDK's tracker parameters: nothing is kept.
package com.my.tracker

class MyTrackerParams {
    fun setCustomUserId(id: String?) = this
}
