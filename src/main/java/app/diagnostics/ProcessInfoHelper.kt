/*
 * Builds process records for crash reports about this app's own processes. Running processes come
 * from ActivityManager and are kept only if their uid matches the app's uid. The current process
 * is then found by pid. If it is not in that list, a record is built from the process name with
 * importance 0.
 */
package app.diagnostics

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process
import da.Report

typealias ProcessInfo = Report.Session.Event.Application.ProcessInfo

object ProcessInfoHelper {

    fun getProcessInfo(processName: String, pid: Int, importance: Int): ProcessInfo {
        return buildProcessInfo(processName, pid, importance)
    }

    /**
     * getProcessInfo uses this with isDefaultProcess left false, so fallback records are never
     * marked as the default process.
     */
    fun buildProcessInfo(processName: String, pid: Int = 0, importance: Int = 0, isDefaultProcess: Boolean = false): ProcessInfo {
        return ProcessInfo.builder()
            .setProcessName(processName)
            .setPid(pid)
            .setImportance(importance)
            .setDefaultProcess(isDefaultProcess)
            .build()
    }

    fun getRunningProcesses(context: Context): List<ProcessInfo> {
        val uid = context.applicationInfo.uid
        val processName = context.applicationInfo.processName
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager

        // A missing ActivityManager or a null process list gives an empty result. A process is
        // marked default when its name equals the application's declared process name.
        return (activityManager?.runningAppProcesses ?: emptyList()).filterNotNull().filter { it.uid == uid }.map {
            ProcessInfo.builder()
                .setProcessName(it.processName)
                .setPid(it.pid)
                .setImportance(it.importance)
                .setDefaultProcess(it.processName == processName)
                .build()
        }
    }

    fun getCurrentProcessInfo(context: Context): ProcessInfo {
        val pid = Process.myPid()
        // An empty or non-matching list sends control to the fallback below.
        val currentProcessInfo = getRunningProcesses(context).find { it.pid == pid }
        // IMPORTANCE_UNKNOWN == 0
        return currentProcessInfo ?: getProcessInfo(getProcessName(), pid, 0)
    }

    fun getProcessName(): String {
        // API 33 and up reads the name from Process. Older versions use
        // Application.getProcessName, and a null from it becomes an empty string.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Process.myProcessName()
        } else {
            Application.getProcessName() ?: ""
        }
    }

}
