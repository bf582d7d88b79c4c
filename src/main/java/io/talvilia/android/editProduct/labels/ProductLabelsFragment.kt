/*
 * Edit-product screen for choosing labels: it fills a checkbox list from the view model's labels
 * and sends each toggle back to updateSelection. The validate button shows how many labels are
 * selected, and clicking it passes the selection, together with the category slug and bio flag
 * from the stored field value, to the activity view model. The companion functions are static
 * entry points that forward to the fragment's private handlers, and the observer and listener
 * objects are given the fragment explicitly.
 */
package io.talvilia.android.editProduct.labels

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import dagger.hilt.android.AndroidEntryPoint
import io.talvilia.android.R
import io.talvilia.android.Model.Label
import io.talvilia.android.editProduct.EditField
import io.talvilia.android.editProduct.EditProductActivityViewModel
import io.talvilia.android.editProduct.LabelsValue

@AndroidEntryPoint
class ProductLabelsFragment : Hilt_ProductLabelsFragment() {

    private val activityViewModel: EditProductActivityViewModel by activityViewModels()
    private val viewModel: ProductLabelsViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = inflater.inflate(R.layout.fragment_edit_product_labels, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The callback only forwards to the view model. The list is then refreshed through
        // labelSelection and not by editing the adapter here.
        val labelsAdapter = CheckableItemsAdapter { value, isChecked ->
            viewModel.updateSelection(value, isChecked)
        }
        view.findViewById<RecyclerView>(R.id.labelsRecycler).adapter = labelsAdapter
        // Observed with viewLifecycleOwner so that updates stop once the view is destroyed, while
        // the view model lives on.
        viewModel.labelsLiveData.observe(viewLifecycleOwner, CheckableItemsObserver(labelsAdapter, this))
        viewModel.labelSelection.observe(viewLifecycleOwner, ProductLabelsObserver(this))
        requireView().findViewById<MaterialButton>(R.id.validateButton)
            .setOnClickListener(ProductLabelsClickListener(this))
    }

    companion object {
        @JvmStatic
        fun onCheckableItemsChanged(adapter: CheckableItemsAdapter, fragment: ProductLabelsFragment, labels: List<Label>) = fragment.submitLabels(adapter, labels)

        @JvmStatic
        fun onLabelsChanged(fragment: ProductLabelsFragment, labels: List<String>) = fragment.onLabelsChanged(labels)

        @JvmStatic
        fun onSaveClicked(fragment: ProductLabelsFragment, view: View) = fragment.onSaveClicked()
    }

    private fun submitLabels(labelsAdapter: CheckableItemsAdapter, labels: List<Label>) {
        // The starting checked state comes from the labels stored in fieldValue, not from
        // labelSelection. For example, slug "x" is checked only if fieldValue.labels contains "x".
        labelsAdapter.submitList(labels.map {
            CheckableItem(
                name = getString(it.title),
                value = it.slug,
                icon = it.iconColored,
                isChecked = viewModel.fieldValue?.labels?.contains(it.slug) ?: false
            )
        }.toList())
    }

    /**
     * The view may already be gone, so each lookup is null-safe. For example, three selected
     * labels give the x_label plural for quantity 3, formatted with 3.
     */
    private fun onLabelsChanged(labels: List<String>) {
        if (labels.isEmpty()) {
            view?.findViewById<MaterialButton>(R.id.validateButton)?.text =
                getString(R.string.no_label)
        } else {
            view?.findViewById<MaterialButton>(R.id.validateButton)?.text =
                resources.getQuantityString(R.plurals.x_label, labels.size, labels.size)
        }
    }

    private fun onSaveClicked() {
        // Does nothing while fieldValue is null. Otherwise it validates a single EditField.Labels
        // that keeps the original category slug and bio flag.
        viewModel.fieldValue?.let {
            activityViewModel.validateStep(
                listOf(
                    EditField.Labels(
                        LabelsValue(it.categorySlug, it.isBio, labels = viewModel.labelSelection.value)

                    )
                )
            )
        }
    }
}
