/*
 * Runnable that, when run, hands its shared flag holder and target view to
 * PackagingRecyclingFeature.showLoaderIfLoading.
 */
package ecofeatures.packaging

import android.view.View
import kotlin.jvm.internal.Ref

class PostLayoutRunnable(
    owner: Ref.BooleanRef,
    target: View
) : Runnable {
    val owner = owner
    val target = target

    override fun run() {
        PackagingRecyclingFeature.showLoaderIfLoading(owner, target)
    }
}
