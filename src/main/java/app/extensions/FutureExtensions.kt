/*
 * Chains an optional callback or runnable onto a native future; a null argument skips then and
 * returns null.
 */
package app.extensions

import app.callback.ResultCallback
import com.scandit.datacapture.core.internal.sdk.common.async.NativeWrappedFuture

fun NativeWrappedFuture.andThen(callback: ResultCallback<in Boolean>?) =
    callback?.let { then(CallbackAdapter(it)) }

fun NativeWrappedFuture.andThen(runnable: Runnable?) =
    runnable?.let { then(RunnableAdapter(it)) }
