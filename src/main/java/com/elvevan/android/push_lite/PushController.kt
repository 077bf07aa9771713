/*
 * Starts push registration from the app's main process and exposes the device info and address
 * held by the push repository. init runs its whole body under crashPreventer.runSafely, compares
 * the current process name with the application's process name, applies the logging flag from
 * preferences and hands off to RegistrationWorker only when a device UID is present.
 * getPushDeviceInfo combines deviceInfo.get() with getDeviceAddress, which reads the repository
 * storage and falls back to an empty string on error.
 */
package com.elvevan.android.push_lite

import android.app.ActivityManager
import android.content.Context
import com.elvevan.android.push_lite.repo.push.remote.model.domain.PushDeviceInfo
import com.elvevan.android.push_lite.repo.push.remote.model.external.PushDeviceInfoExternal
import com.elvevan.android.push_lite.repo.push.remote.model.external.toExternal
import controller.PushControllerApi
import crash.CrashPreventer
import info.AdditionalInfo
import ld.a_2
import logging.Logger
import pushrepo.PushRepository
import util.getPreferences

/**
 * Open so getDeviceAddress can be overridden; the constructor arguments are kept in the private
 * fields below.
 */
open class PushController(
    context: Context,
    pushRepo: PushRepository,
    crashPreventer: CrashPreventer,
    deviceInfo: a_2<PushDeviceInfo>
) : PushControllerApi {

    private val appContext: Context = context.applicationContext

    private val pushRepo: PushRepository = pushRepo
    private val crashPreventer: CrashPreventer = crashPreventer
    private val deviceInfo: a_2<PushDeviceInfo> = deviceInfo
    init {
        Logger.d("Push controller created")
    }

    override fun init() {
        // Создаем защищенную от ошибок версию кода, которую будем запускать
        crashPreventer.runSafely {
            // findProcessName returns an empty string when the lookup fails or finds no match, and
            // init then stops unless procName is empty too.
            val procName = appContext.applicationInfo.processName
            // Мы поддержываем только работу главного процесса
            if (findProcessName() != procName) {
                Logger.d("Stop init. Another process is coming.")
                return@runSafely
            }
            Logger.d("Call init")
            // The flag is read on each init call and defaults to off, so a change in preferences
            // applies only from the next call.
            val isLogEnabled = getPreferences(appContext).getBoolean("com.pushserver.android.logs", false)
            Logger.isEnabled = isLogEnabled
            // Registration needs a non-empty device UID; both null and "" skip it.
            if (!deviceInfo.get().deviceUid.isNullOrEmpty()) {
                Logger.d("start RegistrationWorker.register")
                RegistrationWorker.startRegistration(appContext)
            } else {
                Logger.d("deviceUid = null, can't start registration")
            }
        }
    }

    override fun getPushDeviceInfo(): PushDeviceInfoExternal {
            return deviceInfo.get().toExternal(getDeviceAddress())
    }

    override fun setLogPrefix(logPrefix: String) {
        Logger.i(logPrefix)
    }

    override fun getAdditionalInfo(): AdditionalInfo? {
        return null
    }
    // Функция возвращает имя текущего процесса
    private fun findProcessName(): String {
        // При ошибке не упадет, а вернет значение по умолчанию
        return crashPreventer.runOrDefault("") {
            val pid: Int = android.os.Process.myPid()

            val manager =
                appContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager

            // When runningAppProcesses is null the loop is skipped and the empty string below is
            // returned.
            manager.runningAppProcesses?.forEach { processInfo ->
                if (processInfo.pid == pid) {
                    return@runOrDefault processInfo.processName
                }
            }
            return@runOrDefault ""
        } as String
    }

    open fun getDeviceAddress(): String? {
        // Защищаемся обработкой ошибок
        Logger.d("Call getDeviceAddress")
        // On error the caller gets the default empty string.
        return crashPreventer.runOrDefault("") {
            pushRepo.storage.deviceAddress
        } as String?
    }

}
