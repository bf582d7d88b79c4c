package app.nutrition

import android.content.DialogInterface
import kotlin.jvm.internal.Ref

/**
 * Forwards every dialog click, with its button index, to NutritionFacts.onFixClicked.
 */
internal class DialogClickListener(private val callback: Ref.ObjectRef<*>) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        NutritionFacts.onFixClicked(callback, dialog, which)
    }
}
