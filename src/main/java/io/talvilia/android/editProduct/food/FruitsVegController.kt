/*
 * Keeps one percentage in memory. bindView shows it on a label and on a seek bar capped at 100.
 * Each move of the bar overwrites the percentage and the label. validate always passes, and
 * getUpdatedProduct writes the percentage back only when the product is a FoodProduct.
 */
package io.talvilia.android.editProduct.food

import android.content.Context
import android.widget.SeekBar
import android.widget.TextView
import io.talvilia.android.Model.FoodProduct
import io.talvilia.android.Model.Product
import io.talvilia.android.R
import io.talvilia.android.editProduct.deprecaded.EditProductStepActivity
import io.talvilia.android.editProduct.deprecaded.EditProductStepController

/**
 * The fruits and vegetables step: the share of fruits, vegetables and nuts (0 to 100 %), starting
 * from the product's own value; the product handed on to the later steps carries it (getUpdatedProduct).
 */
class FruitsVegController(override val product: Product<*>) : EditProductStepController<EditProductStepActivity> {

    /**
     * A product that is not a FoodProduct starts at 0.
     */
    private var percent = (product as? FoodProduct)?.fruits ?: 0

    override fun bindView(activity: EditProductStepActivity) {
        val value = activity.findViewById<TextView>(R.id.fruits_value)
        value?.text = activity.getString(R.string.edit_fruits_percent, percent)
        activity.findViewById<SeekBar>(R.id.fruits_seek_bar)?.apply {
            max = 100
            progress = percent
            // The listener is attached after progress is set, so setting the starting value does
            // not call onProgressChanged.
            setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                    // fromUser is ignored, so a change made from code also updates percent and the
                    // label.
                    percent = progress
                    value?.text = activity.getString(R.string.edit_fruits_percent, progress)
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {}
                override fun onStopTrackingTouch(seekBar: SeekBar) {}
            })
        }
    }

    override fun validate(context: Context, callback: EditProductStepController.ValidationCallback) {
        callback.onValidated(context)
    }

    /**
     * For a product that is not a FoodProduct, nothing is written and the product comes back
     * unchanged.
     */
    override fun getUpdatedProduct(): Product<*> {
        (product as? FoodProduct)?.fruits = percent
        return product
    }
}
