package io.talvilia.android.Help.help

import kotlin.jvm.internal.b0_2

/**
 * Holds dispatchQuery's arguments for this EAN until run() is called.
 */
class ActivityLaunchTask(val host: HelpActivity.QueryTextListener, val ean: String, val callback: b0_2) :
    Runnable {
    override fun run() {
        HelpActivity.QueryTextListener.DebouncedSearchTask.dispatchQuery(host, ean, callback)
    }
}
