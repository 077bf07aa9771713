// Stand-in for the edna push SDK's coroutine worker base (DefaultCoWorker), served by no registry: its error analytics go nowhere.
package com.elvevan.android.push_lite

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import analytics.model.DeviceInfoModel
import app.analytics3.AnalyticsEventManager
import com.elvevan.android.push_lite.analytics.data.events.ExceptionEvent

abstract class DefaultCoWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {
    override suspend fun doWork(): Result = doWork2()

    open suspend fun doWork2(): Result = Result.failure()

    fun analytics(): AnalyticsEventManager = object : AnalyticsEventManager {
        override fun registerDevice(providerUid: String, deviceUid: String, deviceAddress: String, packageName: String, systemInfo: DeviceInfoModel) {}
        override fun sendException(event: ExceptionEvent, providerUid: String, deviceUid: String, packageName: String, systemInfo: DeviceInfoModel) {}
        override fun sendEvent(event: ExceptionEvent) {}
        override fun saveEventLocally(event: ExceptionEvent) {}
    }
}
