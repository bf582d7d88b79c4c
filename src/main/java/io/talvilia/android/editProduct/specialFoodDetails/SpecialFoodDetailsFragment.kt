/*
 * Drives one step of the product edit flow, where the user picks a value for each extra criterion
 * of a special food product. The first `EditField` from the arguments goes to
 * `SpecialFoodDetailsViewModel`. Its `editItems` fill the list adapter, and its `isStepComplete`
 * enables the save button. Tapping an item that has options opens a bottom dialog of choices, and
 * a choice is written back through `updateCriteriaValue`. The footer launches a report email
 * through the activity-scoped view model. The companion functions do the work for listener
 * objects, taking the fragment or dialog as an explicit parameter.
 */
package io.talvilia.android.editProduct.specialFoodDetails

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Html
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import android.content.DialogInterface
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.button.MaterialButton

import io.talvilia.android.R
import io.talvilia.android.Tools.Tools
import io.talvilia.android.editProduct.EditField
import io.talvilia.android.editProduct.EditProductActivityViewModel

class SpecialFoodDetailsFragment : Fragment() , SpecialDetailAdapter.OnItemClickListener {

    /**
     * Dialog
     */
    private var dialogBuilder: AlertDialog.Builder? = null
    /**
     * View Models
     */
    private val viewModel: SpecialFoodDetailsViewModel by viewModels()
    /**
     * Scoped to the host activity, so the same instance is shared with the rest of the edit flow;
     * this fragment uses it to validate the step, build the report intent and leave the flow.
     */
    private val activityViewModel: EditProductActivityViewModel by activityViewModels()

    /**
     * Adapters
     */
    var adapter: SpecialDetailAdapter? = null
        /**
         * Readable from outside but assigned only in `onViewCreated`, so it is null until the view
         * exists.
         */
        private set

    /*
    * Email Intents
    */
    private val emailActivityResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), SpecialFoodDetailsResultListener(this))

    /**
     * Fragment Lifecycle
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_edit_special_details, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The cast is unchecked, and only the first field is used. If the argument is missing or
        // of another type, `setField(null)` runs and the view model produces an empty item array.
        val fields = arguments?.getSerializable("ARG_STEP_FIELDS") as? ArrayList<EditField<*>>
        viewModel.setField(fields?.firstOrNull() as? EditField.ExtraCriteria)

        // Appends the action text in blue after the footer text and ends with a line break, then
        // renders this markup as styled text.
        val htmlString = getString(R.string.spec_food_edit_footer) + " <font color='#4285F4'>" +
                getString(R.string.spec_food_edit_footer_action) + "</font><br/>"
        view.findViewById<TextView>(R.id.spec_details_edit_footer)!!.text = Html.fromHtml(htmlString)

        view.findViewById<TextView>(R.id.spec_details_edit_footer)!!.setOnClickListener(SpecialFoodDetailsFragmentClickListener(this))

        // Setup dialog
        dialogBuilder = AlertDialog.Builder(requireContext(),
            R.style.RoundedCornerDialog
        ).setView(R.layout.edit_food_detail_choice_dialog)


        // Init Recyclerview
        adapter = SpecialDetailAdapter(arrayOf(), this)
        view.findViewById<RecyclerView>(R.id.xtra_criteria_edit_rv).adapter = adapter

        // Setup Observers
        viewModel.editItems.observe(viewLifecycleOwner, SpecialFoodDetailsItemsObserver(this))

        // Keeps the save button's enabled state equal to the step's validity whenever the items
        // change.
        viewModel.isStepComplete.observe(viewLifecycleOwner, SpecialFoodDetailsStepCompleteObserver(this))

        // Setup Button
        view.findViewById<MaterialButton>(R.id.special_details_save_btn)!!.setOnClickListener(SpecialFoodDetailsFragmentTapListener(this))
    }

    /**
     * Email Logic
     */
    fun launchEmail(){
        // The intent comes from the activity view model; `onEmailResult` below ends the edit flow
        // with `leaveEditFlow`, whatever the result.
        emailActivityResultLauncher.launch(activityViewModel.buildReportIntent(requireContext()))
    }

    /**
     * Alert dialog for the recyclerview
     */
    override fun onItemClick(item: SpecialFoodDetailsEditItem, position: Int) {
        // Items whose `options` is null open no dialog. `onItemDialogShow` depends on this when it
        // uses `options!!`.
        item.options?.apply{
            dialogBuilder?.setTitle(item.editTitle)
            val dialog = dialogBuilder?.create()
            // Clears the default window background and anchors the dialog to the bottom of the
            // screen.
            dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

            dialog?.window?.setGravity(Gravity.BOTTOM)

            // The show listener is attached before `show()`, so window attributes and views are
            // set up once the dialog's content exists.
            dialog?.let { it.setOnShowListener(SpecialFoodDetailsShowListener(it, item, this@SpecialFoodDetailsFragment)) }
            dialog?.show()
        }
    }

    companion object {
        @JvmStatic
        fun onEmailResult(fragment: SpecialFoodDetailsFragment, result: ActivityResult) = fragment.activityViewModel.leaveEditFlow()

        @JvmStatic
        fun onEmailClicked(fragment: SpecialFoodDetailsFragment, v: View) = fragment.launchEmail()

        @JvmStatic
        fun onSaveClicked(fragment: SpecialFoodDetailsFragment, v: View) {
            // When no field has been set, the tap does nothing.
            fragment.viewModel.field.value?.let { fragment.activityViewModel.validateStep(it) }
        }

        @JvmStatic
        fun onItemsChanged(fragment: SpecialFoodDetailsFragment, items: Array<SpecialFoodDetailsEditItem>) {
            fragment.adapter?.items = items
            // Replaces the whole array and redraws every row rather than computing a diff.
            fragment.adapter?.notifyDataSetChanged()
        }

        @JvmStatic
        fun onStepCompleteChanged(fragment: SpecialFoodDetailsFragment, complete: Boolean) {
            // Reached only from an observer bound to `viewLifecycleOwner`, which delivers only
            // while the view exists, so `requireView()` has a view to return.
            fragment.requireView().findViewById<MaterialButton>(R.id.special_details_save_btn)!!.isEnabled = complete
        }

        @JvmStatic
        fun onDismissClick(dialog: AlertDialog, view: View?) = dialog.dismiss()

        @JvmStatic
        fun onItemDialogShow(dialog: AlertDialog, item: SpecialFoodDetailsEditItem, fragment: SpecialFoodDetailsFragment, dialogInterface: DialogInterface) = with(fragment) {
                // With bottom gravity, `y` is the distance from the bottom edge, so this lifts the
                // dialog 16 dp. Writing the attributes back applies the change.
                val params = (dialogInterface as AlertDialog).window?.attributes
                params?.apply {
                    y = Tools.dpToPx(16, dialog.context)
                }
                dialogInterface.window?.attributes = params

                val dialogRv = dialogInterface.findViewById<RecyclerView>(R.id.dialog_recycler_view)
                // `item.selectedOption` is passed so the adapter can show the current choice.
                val dialogAdapter = SpecialFoodDetailsAdapter(item.options!!, item.selectedOption)
                dialogRv?.adapter = dialogAdapter

                dialogAdapter.listener = object : SpecialFoodDetailsAdapter.DialogItemSelectionListener {
                    override fun onItemSelected(position: Int, view: View) {
                        // The view model stores the chosen key first. A runnable holding the
                        // dialog is then posted after the platform's medium animation time.
                        viewModel.updateCriteriaValue(item, position)
                        view.postDelayed(SpecialFoodDetailsItemClickRunnable(dialog), view.context.resources.getInteger(
                            android.R.integer.config_mediumAnimTime
                        ).toLong())
                    }
                }

                val dismissBtn = dialogInterface.findViewById<AppCompatButton>(R.id.button)
                dismissBtn?.setOnClickListener(SpecialFoodDetailsDialogClickListener(dialog))
        }
    }
}
