/*
 * Shows the packaging formats that can be added for a category and reports the chosen one to the
 * caller. `onViewCreated` reads the arguments set by `newInstance` and passes them to
 * `FormatViewModel.getItems`, whose rows are observed for the view's lifetime. Tapping a row posts
 * that format slug as a fragment result.
 */
package io.talvilia.android.editProduct.packaging

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import dagger.hilt.android.AndroidEntryPoint
import io.talvilia.android.R

@AndroidEntryPoint(Fragment::class)
class FormatSelectionFragment : Hilt_FormatSelectionFragment() {

    private val viewModel: FormatViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflater.inflate(R.layout.fragment_format_selection, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireActivity().title = getString(R.string.add_ingredient_packaging)

        val categorySlug = arguments?.getString(ARG_CATEGORY_SLUG)
        // Without this argument nothing counts as already added.
        val alreadyAddedArray = arguments?.getStringArray(ARG_ALREADY_ADDED_FORMAT_SLUGS) ?: arrayOf()

        // The request key and bundle key are plain literals, so a listener must register with
        // exactly these strings to receive the tapped slug.
        val formatAdapter = FormatsAdapter { formatSlug ->
            setFragmentResult(
                "RES_FRAGMENT_KEY",
                bundleOf("ARGS_FORMAT_SLUG" to formatSlug)
            )
        }

        view.findViewById<RecyclerView>(R.id.formatRecycler).adapter = formatAdapter

        // Tying the observer to `viewLifecycleOwner` stops updates once the view is destroyed,
        // even while the fragment itself lives on.
        viewModel.getItems(categorySlug, alreadyAddedArray).observe(viewLifecycleOwner, FormatSelectionListObserver(formatAdapter))
    }

    companion object {

        const val ARG_CATEGORY_SLUG = "ARG_CATEGORY_SLUG"
        const val ARG_ALREADY_ADDED_FORMAT_SLUGS = "ARG_ALREADY_ADDED_FORMAT_SLUGS"

        /**
         * Either value may be null. A null array is read back in `onViewCreated` as an empty one.
         */
        fun newInstance(categorySlug: String?, alreadyAddedFormatSlugs: Array<String>?) =
            FormatSelectionFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_CATEGORY_SLUG, categorySlug)
                    putStringArray(ARG_ALREADY_ADDED_FORMAT_SLUGS, alreadyAddedFormatSlugs)
                }
            }
    }
}
