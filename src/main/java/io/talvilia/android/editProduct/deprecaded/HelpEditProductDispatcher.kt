/*
 * Turns a list of product issues into an ordered list of activity classes for a guided edit flow
 * and hands them out one at a time. The constructor builds the list once. nextStep and
 * nextStepClass advance a shared index, and previousStep moves it back. updateProgress reads that
 * same index, so calls must match real navigation.
 */
package io.talvilia.android.editProduct.deprecaded

import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import io.talvilia.android.Help.editproductthanks.HelpEditProductThanksActivity
import io.talvilia.android.Model.Product
import io.talvilia.android.R
import io.talvilia.android.editProduct.EditProductUtils
import java.io.Serializable
import java.util.ArrayList
import kotlin.reflect.KClass

class HelpEditProductDispatcher(private val product: Product<*>, issues: List<EditProductUtils.ProductIssue>) : Serializable {

    private var steps: ArrayList<KClass<out AppCompatActivity>>
    private var index = 0

    var isCategoryEdit = false
        private set

    init {
        this.steps = ArrayList()
        for (issue in issues) {
            when (issue) {
                EditProductUtils.ProductIssue.CATEGORY -> {
                    steps.add(HelpEditCategoryStepActivity::class)
                    // Becomes true only when a category issue is present and is the sole issue;
                    // two category issues leave it false.
                    isCategoryEdit = issues.size == 1
                }
                else -> {}
            }
        }
    }

    private val isAllStepsDone: Boolean
        get() = index >= steps.size

    fun nextStep(): KClass<out AppCompatActivity> {
        return if (isAllStepsDone) {
            index++
            HelpEditProductThanksActivity::class
        } else {
            steps[index++]
        }
    }


    fun nextStepClass(): Class<out AppCompatActivity> {
        return if (isAllStepsDone) {
            index++
            HelpEditProductThanksActivity::class.java
        } else {
            steps[index++].java
        }
    }


    val stepCount: Int
        get() = steps.size

    fun previousStep() {
        if (index > 0)
            index--
    }

    fun updateProgress(appBar: Toolbar?) {
        // There are two slots beyond the steps: with one step, index 0, 1 and 2 show progress 1, 2
        // and 3 of 3.
        appBar?.findViewById<ProgressBar>(R.id.progress_bar)?.max = stepCount + 2
        appBar?.findViewById<ProgressBar>(R.id.progress_bar)?.progress = index + 1
    }


}
