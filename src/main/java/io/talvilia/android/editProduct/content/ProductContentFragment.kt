/*
 * Drives the product-editing step where the user enters a content percentage. onCreateView
 * inflates a data-bound layout tied to the fragment's ProductContentViewModel. onViewCreated seeds
 * that view model from the serialized field list in the arguments, then attaches observers and
 * click listeners built with this fragment and fills in the question, the ignore-step link and the
 * keyboard. Companion functions take the fragment explicitly: one toggles the next button, and two
 * pass the current field to the activity-scoped view model's validateStep.
 */
package io.talvilia.android.editProduct.content

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.text.HtmlCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.google.android.material.button.MaterialButton
import dagger.hilt.android.AndroidEntryPoint
import app.editproduct.binding.ProductContentBindingBase
import io.talvilia.android.R
import io.talvilia.android.Tools.Tools
import io.talvilia.android.editProduct.EditField
import io.talvilia.android.editProduct.EditProductActivityViewModel
import app.presentation.CategoryRepository

@AndroidEntryPoint
class ProductContentFragment : Hilt_ProductContentFragment() {

    private val viewModel: ProductContentViewModel by viewModels()
    /**
     * Shared with the host activity, so validateStep reaches state that outlives this step's view.
     */
    private val activityViewModel: EditProductActivityViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?    ): View? {
        val binding = DataBindingUtil.inflate<ProductContentBindingBase>(
            inflater,
            R.layout.fragment_edit_product_content,
            container,
            false
        )
        binding.viewModel = viewModel
        return binding.root
    }

    @Suppress("UNCHECKED_CAST")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = arguments
        // The safe cast yields null when the arguments or the key are missing; the element type is
        // not checked, hence the suppression.
        val fields = args?.getSerializable("ARG_STEP_FIELDS") as? ArrayList<EditField<*>>
        // Exact class match, subclasses of Content are not picked
        val initialContent = fields?.firstOrNull { it::class == EditField.Content::class } as? EditField.Content
        // initField returns early once the view model holds a field, so a recreated view keeps the
        // user's edits. With no Content field nothing is seeded and isChocolate stays false.
        if (initialContent != null) {
            viewModel.initField(initialContent)
        }
        // Bound to viewLifecycleOwner so the observers are dropped when the view is destroyed, not
        // when the fragment is.
        viewModel.isStepComplete.observe(viewLifecycleOwner, ProductContentStepCompleteObserver(this))
        viewModel.field.observe(viewLifecycleOwner, EditContentObserver.INSTANCE)
        val nextButton = this.view?.findViewById<MaterialButton>(R.id.nextButton)
        // The !! throws if the layout has no nextButton.
        nextButton!!.setOnClickListener(ProductContentOnClickListener(this))
        // Must follow initField, because it reads isChocolate, inputContent and the field's
        // category.
        updatePercentageText()
        showIgnoreStep()
        val contentEditText = this.view?.findViewById<AppCompatEditText>(R.id.percentageInput)
        if (contentEditText != null) {
            Tools.showKeyboard(contentEditText)
        }
    }

    /**
     * Chocolate gets a fixed cacao question and the input is prefilled from inputContent.
     * Otherwise the question is formatted with the category label, for example the nuts label when
     * the category's main ingredient is nuts.
     */
    private fun updatePercentageText() {
        if (viewModel.isChocolate) {
            view?.findViewById<TextView>(R.id.percentageQuestion)?.setText(R.string.cacao_percent_ask)
            val contentText = viewModel.inputContent.getValue()
            if (contentText != null) {
                view?.findViewById<AppCompatEditText>(R.id.percentageInput)!!.setText(contentText)
            }
        } else {
            view?.findViewById<TextView>(R.id.percentageQuestion)?.setText(
                String.format(
                    this.getString(R.string.nutrition_percentage_of_s),
                    this.getResources().getString(viewModel.getCategoryLabelRes())
                )
            )
        }
    }

    private fun showIgnoreStep() {
        val ignoreButton = view?.findViewById<TextView>(R.id.ignoreStepText)
        if (ignoreButton != null) {
            ignoreButton.setVisibility(View.VISIBLE)
            // The ignore-step phrase is wrapped in a font tag so fromHtml shows it in a different
            // colour from the text before it.
            val htmlString = this.getString(R.string.edit_product_fruits_n_veg_unknown) +
                "<font color='#4285F4'> " + this.getString(R.string.ignore_this_step) + "</font>"
            ignoreButton.setText(HtmlCompat.fromHtml(htmlString, HtmlCompat.FROM_HTML_MODE_LEGACY))
            ignoreButton.setOnClickListener(ProductContentIgnoreStepClickListener(this))
        }
    }
    companion object {
        @JvmStatic
        fun onStepCompleteChanged(fragment: ProductContentFragment, ready: Boolean) {
            val button = fragment.view?.findViewById<MaterialButton>(R.id.nextButton)
            // The !! throws if the view is gone or has no nextButton.
            button!!.setEnabled(ready)
        }

        @JvmStatic
        fun onContentChanged(field: EditField.Content?) {
        }

        @JvmStatic
        fun onNextButtonClicked(fragment: ProductContentFragment, view: View) {
            // Nothing is sent while the field is still null, as when the arguments held no Content
            // field.
            fragment.viewModel.field.getValue()?.let { fragment.activityViewModel.validateStep(it) }
        }

        @JvmStatic
        fun onIgnoreStepClicked(fragment: ProductContentFragment, view: View) {
            fragment.viewModel.field.getValue()?.let { fragment.activityViewModel.validateStep(it) }
        }


        private fun findCategoryTextId(
            categorie: String?,
            cr: CategoryRepository
        ): Int? {
            return if (categorie != null && !categorie.isBlank()) {
                ProductContentViewModel.getMainIngredientLabelRes(cr, categorie)
            } else null
        }

        fun getCategoryNameRes(isChocolate: Boolean, categorie: String?, categoryRepository: CategoryRepository): Int {
            // Chocolate takes precedence over any category. A null or blank category gives
            // nutrition_fact_fruits, but an unknown non-blank one gives fv_all, because
            // getMainIngredientLabelRes never returns null.
            return if (isChocolate) {
                R.string.nutrition_fact_adjective_cacao
            } else {
                findCategoryTextId(categorie, categoryRepository) ?: R.string.nutrition_fact_fruits
            }
        }
    }
}
