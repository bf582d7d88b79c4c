/*
 * Runs one step of product editing: it shows the name, brand, bio and gender containers only for
 * the EditField types passed in the fragment arguments, and binds their inputs to the
 * fragment-scoped ProductInfoViewModel. Listener and observer objects are built with the fragment,
 * and the companion's static handlers receive it explicitly, then work on its view and view
 * models. brandCaller comes from the shared activity payload, survives state saving, and is sent
 * to the brand selector, whose result becomes the brand. Submitting hands the collected fields to
 * the activity-scoped view model for validation.
 */
package io.talvilia.android.editProduct.infos

import android.content.Intent
import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.google.android.material.button.MaterialButton
import com.google.android.material.snackbar.Snackbar
import dagger.hilt.android.AndroidEntryPoint
import app.editproduct.binding.ProductInfoBindingBase
import io.talvilia.android.R
import io.talvilia.android.Tools.Tools
import io.talvilia.android.Tools.hideView
import io.talvilia.android.Tools.showView
import io.talvilia.android.editProduct.EditField
import io.talvilia.android.editProduct.EditProductActivityViewModel
import io.talvilia.android.editProduct.EditProductUtils
import io.talvilia.android.utils.ClearableEditText

@AndroidEntryPoint
class ProductInfoFragment: Hilt_ProductInfoFragment() {

    /**
     * Holds this step's inputs and fields; it is scoped to the fragment, unlike activityViewModel,
     * which is shared with the host activity and owns the payload and step validation.
     */
    private val viewModel: ProductInfoViewModel by viewModels()
    private val activityViewModel: EditProductActivityViewModel by activityViewModels()

    private var brandCaller = 1 /* 0 -> Cosmetic / 1 -> any other product type */
    /**
     * Registered at field initialisation because the Activity Result API requires registration
     * before the fragment reaches STARTED.
     */
    private val brandActivityRequest = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ProductInfoResultCallback(this))


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DataBindingUtil.inflate<ProductInfoBindingBase>(inflater, R.layout.fragment_edit_product_info, container, false)
        binding.viewModel = viewModel
        // Without a payload brandCaller keeps its default of 1.
        if (!activityViewModel.hasPayload()) return binding.root

        val type = activityViewModel.payload.type
        brandCaller = if (type == EditProductUtils.Type.Cosmetic) 0 else 1
        return binding.root
    }

    /**
     * Runs after onCreateView and onViewCreated, so a saved value replaces the one derived from
     * the payload.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        if(savedInstanceState != null)
         brandCaller = savedInstanceState.getInt(ARG_PRODUCT_TYPE)

        super.onViewStateRestored(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(ARG_PRODUCT_TYPE,brandCaller)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If the argument is missing or not a list, fields is null, the view model is not
        // initialised and all four containers are hidden.
        val fields = arguments?.getSerializable("ARG_STEP_FIELDS") as? ArrayList<EditField<*>>

        fields?.let(viewModel::initFields)

        // The match is on the exact runtime class, so only an element whose class is
        // EditField.Name makes the container visible.
        requireView().findViewById<View>(R.id.product_name_container)
            .run { visibility = if (fields?.any { type -> type::class == EditField.Name::class } == true) View.VISIBLE else View.GONE  }
        requireView().findViewById<View>(R.id.product_brand_container)
            .run { visibility = if (fields?.any { type -> type::class == EditField.Brand::class } == true) View.VISIBLE else View.GONE  }
        requireView().findViewById<View>(R.id.product_bio_container)
            .run { visibility = if (fields?.any { type -> type::class == EditField.Bio::class } == true) View.VISIBLE else View.GONE  }
        requireView().findViewById<View>(R.id.product_gender_container)
            .run { visibility = if (fields?.any { type -> type::class == EditField.Gender::class } == true) View.VISIBLE else View.GONE  }

        requireView().findViewById<View>(R.id.product_name).showView()

        // The view model's name is copied into the field only when the container is shown; the
        // cursor goes to the end, so "Soap" leaves it at position 4.
        if(requireView().findViewById<View>(R.id.product_name_container).visibility == View.VISIBLE) {
            val fieldText = viewModel.inputName.value
            if(!fieldText.isNullOrEmpty()) {
                requireView().findViewById<ClearableEditText>(R.id.product_name)
                    .apply {
                        setText(fieldText)
                        setSelection(fieldText.length)
                    }
            }
            // The watcher is attached after setText, so the prefill does not write back;
            // afterwards each edit stores the whole current text in inputName.
            requireView().findViewById<TextView>(R.id.product_name)
                .addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                    override fun afterTextChanged(s: Editable?) {
                        viewModel.inputName.value = s?.toString()
                    }
                })
        }

        // Observers use viewLifecycleOwner, so they are removed when the view is destroyed and
        // re-added on the next onViewCreated.
        viewModel.inputBrand.observe(viewLifecycleOwner, ProductInfoBrandObserver(this))

        viewModel.isStepComplete.observe(viewLifecycleOwner, ProductInfoStepCompleteObserver(this))

        viewModel.inputError.observe(viewLifecycleOwner, ProductInfoViewObserver(view, this))

        viewModel.inputGender.observe(viewLifecycleOwner, ProductInfoGenderObserver(this))

        requireView().findViewById<ConstraintLayout>(R.id.product_gender_container)
            .setOnClickListener(ProductInfoOtherClickListener(this))

        requireView().findViewById<MaterialButton>(R.id.edit_product_submit)
            .setOnClickListener(ProductInfoAltClickListener(this))

        view.findViewById<View>(R.id.product_brand_container)
            .setOnClickListener(ProductInfoClickListener(this))
    }

    /**
     * The selector receives brandCaller under the "brandCaller" extra; its result arrives through
     * brandActivityRequest.
     */
    fun openBrandSelector() {
        val intent = Intent(requireContext(), SelectBrandActivity::class.java)
        intent.putExtra("brandCaller", brandCaller)
        brandActivityRequest.launch(intent)
        activity?.overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left)
    }

    fun submitFields() {
        // The button is hidden before validation, and nothing in this file shows it again.
        requireView().findViewById<View>(R.id.edit_product_submit).hideView()

        // A null field list is sent as an empty list.
        activityViewModel.validateStep(
            viewModel.fields.value ?: emptyList()
        )
    }

    companion object {
        const val ARG_PRODUCT_TYPE = "ARG_PRODUCT_TYPE"

        @JvmStatic
        fun onBrandNameChanged(fragment: ProductInfoFragment, it: String?) = with(fragment) {
            requireView().findViewById<TextView>(R.id.edit_product_selected_brand)?.text = it
            // A null brand clears the text but leaves sizes unchanged; a non-null brand sets the
            // hint to 12 and the brand to 16, in sp, which setTextSize uses by default.
            if (it != null) {
                requireView().findViewById<TextView>(R.id.product_title_hint)?.setTextSize(12f)
                requireView().findViewById<TextView>(R.id.edit_product_selected_brand)?.setTextSize(16f)
            }
        }

        @JvmStatic
        fun onStepCompleteChanged(fragment: ProductInfoFragment, complete: Boolean) = with(fragment) {
            // A complete step gets primary colour at full opacity; an incomplete one stays black
            // at 0.33 alpha but still clickable, so onStepButtonClick decides what a tap does.
            requireView().findViewById<MaterialButton>(R.id.edit_product_submit)?.run {
                setTextColor(ContextCompat.getColor(context,if (complete) R.color.colorPrimary else R.color.black))
                setIconTintResource(if (complete) R.color.colorPrimary else R.color.black)
                alpha = if(complete) 1f else .33f
            }
        }

        @JvmStatic
        fun onErrorMessage(view: View, fragment: ProductInfoFragment, error: Int?) = with(fragment) {
            // A null error shows nothing; otherwise the resource id becomes text and the snackbar
            // is anchored above the submit button.
            error?.let {
                requireView().findViewById<MaterialButton>(R.id.edit_product_submit)
                    .apply {
                        val snackbar = Snackbar.make(view, getString(error), Snackbar.LENGTH_LONG)
                        snackbar.setBackgroundTint(ContextCompat.getColor(view.context,R.color.errorBackground))
                        snackbar.anchorView = this
                        snackbar.show()
                    }
            }
        }

        @JvmStatic
        fun onGenderKeyChanged(fragment: ProductInfoFragment, key: String?) = with(fragment) {
            // genderKeys and genderValues are read by the same index; a null or unknown key gives
            // -1 and leaves the shown text unchanged.
            val index = viewModel.genderKeys.indexOf(key)
            if(index > -1) {
                requireView().findViewById<TextView>(R.id.edit_product_gender)
                    ?.apply { setText(viewModel.genderValues[index]) }
            }
        }

        @JvmStatic
        fun onUsageClick(fragment: ProductInfoFragment, it: View) = with(fragment) {
                // If the current key is not in genderKeys the index is -1, so the dialog opens
                // with no item checked.
                val itemIndexSelected = viewModel.genderKeys.indexOf(viewModel.getGenderKey())
                AlertDialog.Builder(it.context)
                    .setTitle(R.string.cosmetic_usage_choice_title)
                    .setSingleChoiceItems(viewModel.genderValues.map( ::getString).toTypedArray(), itemIndexSelected, ProductInfoDialogClickListener(fragment))
                    .show()
        }

        @JvmStatic
        fun onGenderDialogClick(fragment: ProductInfoFragment, dialog: DialogInterface, index: Int) = with(fragment) {
            // The tapped index maps back to a key through the same order used to build the dialog
            // items.
            viewModel.setGender(viewModel.genderKeys[index])
            dialog.dismiss()
        }

        @JvmStatic
        fun onStepButtonClick(fragment: ProductInfoFragment, it: View) = with(fragment) {
                // Only a complete step is submitted; otherwise just the name validation runs.
                if(viewModel.isStepComplete.value == true) submitFields()
                else viewModel.validateName()
        }

        @JvmStatic
        fun onBrandContainerClick(fragment: ProductInfoFragment, it: View) = with(fragment) {
             openBrandSelector()
        }

        @JvmStatic
        fun onBrandActivityResult(fragment: ProductInfoFragment, activityResult: ActivityResult) = with(fragment) {
        /* SELECT BRAND */

        if (activityResult.data == null) return@with
        // The result code is not checked; a missing intent or missing "name" extra returns without
        // changing the brand.
        viewModel.setBrand(activityResult.data?.getStringExtra("name") ?: return@with)
        }
    }
}
