package io.talvilia.android.editProduct.packaging

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import dagger.hilt.android.AndroidEntryPoint
import io.talvilia.android.R

/**
 * Fragment allowing the user to select associated formats for a product.
 *
 * It receives a list of currently selected format slugs and returns the updated selection
 * via the Fragment Result API.
 */
@AndroidEntryPoint
class AssociatedFormatsSelectionFragment : Hilt_AssociatedFormatsSelectionFragment() {

    /**
     * ViewModel for managing the state of formats and their selection.
     */
    private val viewModel: AssociatedFormatsViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_associated_format_selection, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The activity title changes every time this view is created.
        requireActivity().title = getString(R.string.associated_format_packaging)

        // Get preloaded selected format slugs from arguments
        val selectedAssociatedFormatSlugs = arguments?.getStringArray(ARG_FORMAT_SLUGS) ?: arrayOf()

        // Initialize adapter with a checked-change callback
        val adapter = AssociatedFormatsAdapter { associatedFormat, isChecked ->
            viewModel.updateSelection(associatedFormat, isChecked)
        }

        // The adapter is attached before any list is submitted, so the list starts empty until the
        // LiveData emits.
        view.findViewById<RecyclerView>(R.id.associatedRecycler)
            .adapter = adapter

        // Observe the list items
        viewModel.getItems(selectedAssociatedFormatSlugs)
            .observe(viewLifecycleOwner, AssociatedFormatsListObserver(adapter))


        // Done button handler: returns the selected formats
        this.view!!.findViewById<FloatingActionButton>(R.id.doneButton).setOnClickListener(AssociatedFormatsSelectionClickListener(this))
        }

    fun onFabClick(view: View) {
            // If the selection has no value yet, an empty list is sent back.
            val associatedFormats = viewModel.formatsSelection.value ?: listOf()
            returnResult(associatedFormats)
    }

    /**
     * Sends the result back to the caller using `setFragmentResult`.
     *
     * @param slugs The list of selected formats returned as slug and name pairs.
     */
    fun returnResult(slugs: List<Pair<String, String?>>) {
        // The caller must read the result with these exact request and bundle keys.
        setFragmentResult(
            "RES_FRAGMENT_KEY",
            bundleOf("ARGS_ASSOCIATED_FORMATS" to slugs.toTypedArray())
        )
    }

    companion object {
        /**
         * Arguments key for the list of format slugs already selected.
         */
        const val ARG_FORMAT_SLUGS = "ARG_FORMAT_SLUGS"

        /**
         * Factory method to create a new instance of the fragment.
         *
         * @param associatedFormatSlugs The list of slugs of formats already selected.
         * @return A new fragment instance.
         */
        fun newInstance(associatedFormatSlugs: Array<String>?) =
            AssociatedFormatsSelectionFragment().apply {
                arguments = Bundle().apply {
                    // A null array is stored as null, and onViewCreated then falls back to an
                    // empty selection.
                    putStringArray(ARG_FORMAT_SLUGS, associatedFormatSlugs)
                }
            }
    }
}
