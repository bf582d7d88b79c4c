/*
 * A Runnable that, when run, passes its stored listener, ean string and callback holder to
 * DebouncedSearchTask.dispatchQuery.
 */
package io.talvilia.android.Help.help

import kotlin.jvm.internal.Ref

class ActivityLaunchTask(val host: HelpActivity.QueryTextListener, val ean: String, val callback: Ref.ObjectRef<Runnable?>) :
    Runnable {
    override fun run() {
        HelpActivity.QueryTextListener.DebouncedSearchTask.dispatchQuery(host, ean, callback)
    }
}
