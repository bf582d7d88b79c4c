/*
 * Shows the product's suggested categories as radio buttons and, when there are none or the user
 * keeps the last "other" choice, swaps in a full SelectCategoryFragment picker as a child
 * fragment. A checked button goes through onCategoryChecked to the view model, which writes the
 * slug into the step's shared CategoryValue. The Next button runs handleNextClick, which either
 * opens the picker on the child back stack or hands the edit field to the activity view model for
 * validation. The picker's answer comes back through a fragment result listener to
 * onCategoryResult, which selects the slug and completes the step. Back presses unwind the
 * picker's own levels first, then the child back stack, and only then reach the activity.
 */
package io.talvilia.android.editProduct.category

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.commit
import androidx.fragment.app.viewModels
import com.google.android.material.button.MaterialButton
import io.talvilia.android.Model.Category
import io.talvilia.android.R
import io.talvilia.android.Tools.Tools
import io.talvilia.android.editProduct.BackStackHandler
import io.talvilia.android.editProduct.EditProductActivityViewModel
import io.talvilia.android.editProduct.EditProductUtils

class GuessCategoryFragment : Hilt_GuessCategoryFragment(), BackStackHandler {
    private val viewModel : GuessCategoryViewModel by viewModels()
    private val activityViewModel : EditProductActivityViewModel by activityViewModels()
    /**
     * Most recently shown picker; back handling and canGoBack ask it first so its inner levels
     * unwind before any child back stack entry is popped.
     */
    private var selectCategoryFragment : SelectCategoryFragment? = null
    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if(selectCategoryFragment?.canGoBack() == true)
                selectCategoryFragment?.goBack()
            else if(childFragmentManager.backStackEntryCount > 0) {
                childFragmentManager.popBackStack()
            } else {
                // Stop intercepting so the activity handles this back press itself
                isEnabled = false
                activity?.onBackPressed()
                // Turned back on so later back presses are intercepted again; left disabled, the
                // picker's inner navigation would no longer get them.
                isEnabled = true
            }
        }
    }

    fun completeFields() {
        // Does nothing when the saved arguments held no edit field.
        viewModel.editField?.let { activityViewModel.validateStep(it) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_guess_category, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bound to the view lifecycle, so the callback is removed when this view is destroyed.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, onBackPressedCallback)
        // Kept hidden unless showCategories finds suggestions, since the picker path has no Next
        // step here.
        requireView().findViewById<View>(R.id.next_footer).visibility = View.GONE
        showCategories(viewModel.categories)
        requireView().findViewById<MaterialButton>(R.id.next_button).setOnClickListener(GuessCategoryClickListener(this))
    }

    private fun showCategories(categories: List<Category>) {
       // With no suggestions the picker is shown at once and without a back stack entry, so back
       // from it leaves the screen instead of returning to an empty list.
       if(categories.isNullOrEmpty()){
           showSelectCategoryFragment()
       } else {
           requireView().findViewById<View>(R.id.next_footer).visibility = View.VISIBLE
           // Cleared first so a repeated call does not stack a second radio group.
           requireView().findViewById<LinearLayoutCompat>(R.id.categories_container).removeAllViews()
           val radioGroup = RadioGroup(requireContext())

           for(category in categories) {
               radioGroup.addView(createCategoryButton(category))
           }

           // The null entry becomes the "other" button, always last; checking it sets the slug to
           // null, so Next then opens the picker.
           radioGroup.addView(createCategoryButton(null))
           val firstChild = radioGroup.getChildAt(0) as? RadioButton
           // Checking inside the group fires the first button's listener, so its category becomes
           // the selected slug. Example: suggestions A and B give buttons A, B, other, and the
           // slug becomes A's id.
           firstChild?.isChecked = true
           requireView().findViewById<LinearLayoutCompat>(R.id.categories_container).addView(radioGroup)
       }
    }

    private fun createCategoryButton(category: Category?) : RadioButton {
        val button = RadioButton(requireContext())
        val padding = Tools.dpToPx(16, requireContext())
        button.setPadding(padding, padding, padding, padding)
        button.text = getString(category?.getStringResource(requireContext()) ?: R.string._other_category)
        button.setOnCheckedChangeListener(GuessCategoryCheckedListener(this, category))
        return button
    }

    private fun handleNextClick(view: View) {
        // Null when "other" is checked or when no CategoryValue is present.
        if(viewModel.selectedSlug == null) {
            showSelectCategoryFragment(true)
        } else {
            completeFields()
        }
    }

    fun showSelectCategoryFragment(addToStack : Boolean = false) {
        // The key string must equal the one the picker sets its result under, or onCategoryResult
        // never runs.
        childFragmentManager.setFragmentResultListener("SelectCategoryFragment.REQUEST_KEY",
            viewLifecycleOwner, GuessCategoryResultListener(this))
        val selectCategoryFragment = SelectCategoryFragment
            .newInstance(viewModel.selectedType ?: EditProductUtils.Type.Food)
        childFragmentManager.commit {
            setReorderingAllowed(true)
            // Only the Next path pushes a back stack entry with slide animations, so back returns
            // to the suggestion list.
            if(addToStack) {
                addToBackStack(null)
                setCustomAnimations(
                    R.anim.slide_in_right, R.anim.slide_out_left,
                    R.anim.slide_in_left, R.anim.slide_out_right
                )
            }
            replace(R.id.fragment_container, selectCategoryFragment)
        }

        this.selectCategoryFragment = selectCategoryFragment
    }

    override fun canGoBack(): Boolean {
        // Mirrors the first two branches of the back callback, so the caller knows whether this
        // fragment will consume a back press.
        return selectCategoryFragment?.canGoBack() == true || childFragmentManager.backStackEntryCount > 0
    }

    companion object {
        @JvmStatic
        fun onCategoryChecked(fragment: GuessCategoryFragment, category: Category?, button: CompoundButton, isChecked: Boolean) {
            if(isChecked) {
                fragment.viewModel.selectCategory(category?.id)
            }
        }

        @JvmStatic
        fun onNextButtonClicked(fragment: GuessCategoryFragment, view: View) {
            fragment.handleNextClick(view)
        }

        @JvmStatic
        fun onCategoryResult(fragment: GuessCategoryFragment, requestKey: String, bundle: Bundle) {
            // A result without a slug is ignored: nothing is selected and the step is not
            // completed.
            bundle.getString("RES_CATEGORY_SLUG")?.let {
                fragment.viewModel.selectCategory(it)
                fragment.completeFields()
            }
        }
    }

}
