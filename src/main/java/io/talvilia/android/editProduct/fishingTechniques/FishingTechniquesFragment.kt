/*
 * Edit step for choosing fishing techniques, with one checkable row per FishingTechnique. Row
 * toggles go to the fragment-scoped FishingTechniquesViewModel, which holds the selection.
 * Observing that selection switches the button label. Validating wraps the current selection in
 * EditField.FishingTechniques and hands it to the activity-scoped EditProductActivityViewModel
 * through validateStep.
 */
package io.talvilia.android.editProduct.fishingTechniques

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import dagger.hilt.android.AndroidEntryPoint
import io.talvilia.android.Model.FishingTechnique
import io.talvilia.android.R
import io.talvilia.android.editProduct.EditField
import io.talvilia.android.editProduct.EditProductActivityViewModel
import io.talvilia.android.editProduct.FishingTechniquesValue
import io.talvilia.android.editProduct.labels.CheckableItem
import io.talvilia.android.editProduct.labels.CheckableItemsAdapter

@AndroidEntryPoint
class FishingTechniquesFragment : Hilt_FishingTechniquesFragment() {

  /**
   * Fragment-scoped, so the selection outlives view recreation; its initial value comes from
   * saved-state step fields.
   */
  private val viewModel: FishingTechniquesViewModel by viewModels()
  //Scope the view model to the parent activity
  private val activityViewModel: EditProductActivityViewModel by activityViewModels()

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
    inflater.inflate(R.layout.fragment_edit_product_fishing_techniques, container, false)

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    val adapter = CheckableItemsAdapter { techniqueSlug, isChecked ->
      viewModel.setTechniqueSelected(techniqueSlug, isChecked)
    }
    val recycler: RecyclerView = view.findViewById(R.id.fishingTechniquesRecycler)
    recycler.adapter = adapter
    // Initial checks come from the live techniquesSelection, falling back to the field value the
    // step started with. A technique is checked only when its slug is in that list.
    // A null value or null slug list leaves every box unchecked.
    val checkableItems = FishingTechnique.values().map { technique ->
      CheckableItem(
        name = getString(technique.title),
        value = technique.slug,
        isChecked = (viewModel.techniquesSelection.value ?: viewModel.fieldValue?.fishingTechniquesSlugs)
          ?.contains(technique.slug) == true
      )
    }
    // The list is submitted once; later selection changes are not resubmitted to the adapter.
    adapter.submitList(checkableItems)

    // LiveData delivers the current value once the observer is active, so the button label is set
    // without any toggle.
    viewModel.techniquesSelection.observe(viewLifecycleOwner, FishingTechniquesListObserver(this))

    requireView().findViewById<MaterialButton>(R.id.validateButton)
      .setOnClickListener(FishingTechniquesClickListener(this))
  }

  companion object {
    @JvmStatic
    fun onTechniquesChanged(fragment: FishingTechniquesFragment, list: List<String?>) = fragment.updateButtonText(list)

    @JvmStatic
    fun handleClick(fragment: FishingTechniquesFragment, view: View) = fragment.saveTechniques(view)
  }


  private fun saveTechniques(view: View) {
    // The step receives a single field, and an empty selection is sent as-is.
    activityViewModel.validateStep(
      listOf(
        EditField.FishingTechniques(
          FishingTechniquesValue(
            viewModel.techniquesSelection.value
          )
        )
      )
    )
  }

  private fun updateButtonText(list: List<String?>) {
    val button = view?.findViewById<MaterialButton>(R.id.validateButton)
    // An empty selection relabels the button "no information", but clicking still saves the empty
    // list.
    if (list.isEmpty()) {
      button?.text = getString(R.string.no_information)
    } else {
      button?.text = getString(R.string._validate)
    }
  }


}
