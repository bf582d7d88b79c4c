/*
 * Maps an edit state to a progression holding its current index and total step count.
 */
package io.talvilia.android.editProduct

import androidx.arch.core.util.Function

internal class ProgressionMapper : Function<EditState, Progression> {
    override fun apply(input: EditState): Progression? {
        val currentIndex = input.currentIndex
        val nSteps = input.steps.size
        return Progression(currentIndex, nSteps)
    }
}
