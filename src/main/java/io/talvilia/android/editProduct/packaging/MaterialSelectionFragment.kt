/*
 * Lets the user pick a packaging material for one format and hands the chosen slug back through
 * the fragment-result API. The format slug comes from the arguments set by newInstance. It names
 * the activity title through the injected repository and is passed to the view model, whose items
 * reach applyMaterials through the observer. applyMaterials either selects a lone material at once
 * or fills the adapter, whose taps call selectMaterialSlug.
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
import javax.inject.Inject
import app.presentation.ReferenceDataRepository

@AndroidEntryPoint
class MaterialSelectionFragment : Hilt_MaterialSelectionFragment() {

    companion object {
        const val ARG_FORMAT_SLUG = "ARG_FORMAT_SLUG"

        fun newInstance(slug: String?): MaterialSelectionFragment {
            return MaterialSelectionFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_FORMAT_SLUG, slug)
                }
            }
        }
    }

    @Inject
    lateinit var environmentRepository: ReferenceDataRepository

    private val viewModel: MaterialViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_material_selection, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val formatSlug = arguments?.getString(ARG_FORMAT_SLUG)
        // The title is set to null when the lookup finds no format.
        requireActivity().title = environmentRepository.findPackagingFormat(formatSlug)?.name


        val materialAdapter = MaterialAdapter { slug -> selectMaterialSlug(slug) }
        view.findViewById<RecyclerView>(R.id.materialRecycler).apply {
            adapter = materialAdapter
        }

        // Observation is bound to viewLifecycleOwner, so it ends with the view and a recreated
        // view does not keep a second observer.
        viewModel.getItems(requireContext(), formatSlug).observe(viewLifecycleOwner, MaterialSelectionListObserver(this, materialAdapter))
    }

    // A single material is selected directly and the fragment is flagged for removal
    fun applyMaterials(materialAdapter: MaterialAdapter, it: List<MaterialAdapter.DataItem>) {
        // Example: a list holding only one Material with slug "x" sends a result with slug "x" and
        // the remove flag true, and leaves the adapter untouched. A one-item list whose entry is
        // not a Material is shown normally.
        if (it.size == 1) {
            val onlyItem = it.first()
            if (onlyItem is MaterialAdapter.DataItem.Material) {
                selectMaterialSlug(onlyItem.material.slug, true)
                return
            }
        }
        materialAdapter.setContent(it)
    }


    fun selectMaterialSlug(slug: String, removeFragment: Boolean = false) {
        // The result key and bundle keys are plain strings that a listener must match exactly.
        // Taps from the list leave removeFragment false.
        setFragmentResult(
            "RES_FRAGMENT_KEY",
            bundleOf(
                "ARGS_MATERIAL_SLUG" to slug,
                "ARGS_FRAGMENT_TO_REMOVE" to removeFragment)
        )
    }
}
