/*
 * Maps an edit state to the step at its current index, or null if the index is out of range.
 */
package io.talvilia.android.editProduct

import androidx.arch.core.util.Function

internal class CurrentStepMapper : Function<EditState, EditStep?> {
    override fun apply(input: EditState): EditStep? {
        return input.steps.getOrNull(input.currentIndex)
    }
}
