package io.talvilia.android.Help

import android.app.Activity
import android.content.Context

class AppUpdateHelper(context: Context) {
    private val appUpdateManager: m9.b_2 = m9.c_2.a(context)
    private var appUpdateInfo: m9.a_2? = null

    fun checkForUpdate(callback: ((Boolean) -> Unit)?) {
        val task = appUpdateManager.a()
        task.d { info -> handleUpdateInfo(callback, info) }
        // On failure the callback gets false and appUpdateInfo keeps its previous value.
        task.b { e -> notifyUpdateUnavailable(callback, e) }
    }

    private fun handleUpdateInfo(
        callback: ((Boolean) -> Unit)?,
        info: m9.a_2?
    ) {
        appUpdateInfo = info
        // True only when info is non-null, r() returns 2 and n(1) holds. The info is stored either
        // way for startUpdateFlow.
        callback?.invoke(info != null && info.r() == 2 && info.n(1))
    }

    private fun notifyUpdateUnavailable(callback: ((Boolean) -> Unit)?, e: Exception) {
        callback?.invoke(false)
    }

    /**
     * Needs a successful checkForUpdate first; appUpdateInfo is only set there, and !! throws
     * while it is null.
     */
    fun startUpdateFlow(activity: Activity, requestCode: Int) {
        appUpdateManager.b(appUpdateInfo!!, 1, activity, requestCode)
    }

}
