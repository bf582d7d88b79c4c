/*
 * Lets the user edit a product's packaging list. The packaging list is seeded from the first
 * EditField in the fragment arguments and shown in a RecyclerView. AddPackagingMaterialActivity is
 * launched to add an entry or change one entry's material, and its result updates
 * PackagingViewModel. Observer and listener objects receive this fragment and react to the view
 * model's LiveData and to the buttons. Done passes the current list to the activity-scoped view
 * model only while the next button is enabled; otherwise it asks the packaging view model to
 * validate.
 */
package io.talvilia.android.editProduct.packaging

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.google.android.material.snackbar.Snackbar
import dagger.hilt.android.AndroidEntryPoint
import io.talvilia.android.R
import io.talvilia.android.editProduct.EditField
import io.talvilia.android.editProduct.EditProductActivityViewModel
import io.talvilia.android.editProduct.PackagingValue
import io.talvilia.android.editProduct.camera.EditPictureHandler

@AndroidEntryPoint
class PackagingFragment : Hilt_PackagingFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_packaging, container, false)
    }

    private val packagingViewModel: PackagingViewModel by viewModels()
    /**
     * Scoped to the host activity rather than this fragment, so validateStep reaches state that
     * outlives this screen.
     */
    private val activityViewModel: EditProductActivityViewModel by activityViewModels()

    // Applies the material chosen in AddPackagingMaterialActivity, plus any associated formats
    val addPackagingActivityResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), PackagingResultListener(this))

    /**
     * A missing or zero key means a new entry, which is added only if a format slug came back too.
     * Any other key updates that entry's material. For example, key 0 with format "a" and material
     * "b" calls addPackaging("a", "b"), while key 5 calls updatePackagingMaterial(5, "b").
     */
    fun onAddPackagingResult(result: ActivityResult) {
            // getLongExtra returns 0 when the extra is absent, so key is null only when the result
            // has no data Intent at all.
            val key = result.data?.getLongExtra("ARGS_KEY", 0L)
            val initialFormatSlug = result.data?.getStringExtra("ARGS_FORMAT_SLUG")
            val materialSlug = result.data?.getStringExtra("ARGS_MATERIAL_SLUG")

            when {
                materialSlug != null -> when {
                    key == null || key == 0L -> {
                        if(initialFormatSlug != null) {
                            packagingViewModel.addPackaging(initialFormatSlug, materialSlug)
                    }
                }
                    else -> {
                        packagingViewModel.updatePackagingMaterial(key, materialSlug)
                }
            }
        }

            // Associated formats are added even when no material slug came back. The pair's first
            // and second values go into addPackaging in the same argument order as the new-entry
            // call above.
            val relatedFormats = result.data?.getSerializableExtra("ARGS_ASSOCIATED_FORMATS") as? Array<Pair<String, String>>
            if (relatedFormats != null) {
                for (format in relatedFormats) {
                    packagingViewModel.addPackaging(format.first, format.second)
                        }
                    }
            }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Only the first field of the step is read; if it is not a Packaging field, the list
        // starts empty.
        val field = arguments?.getSerializable("ARG_STEP_FIELDS")
            ?.let { it as? ArrayList<EditField<*>> }
            ?.firstOrNull()

        val packaging = field as? EditField.Packaging
        // Overwrites the view model's list with the argument values every time the view is
        // created.
        packagingViewModel.replacePackagings(
            packaging?.value?.list ?: emptyList()
        )

        // Tapping an existing packaging opens the activity for its key, so the result takes the
        // update path. The add button opens it for the category with no key, so the result takes
        // the add path. Other item types do nothing.
        val adapter = PackagingAdapter(onItemClicked = {
            when (it) {
                is PackagingAdapter.DataItem.Packaging -> {
                    addPackagingActivityResultLauncher.launch(
                        AddPackagingMaterialActivity.createIntentForKey(
                            requireContext(),
                            it.key,
                            it.formatSlug
                        )
                    )
                }
                is PackagingAdapter.DataItem.AddButton -> {
                    addPackagingActivityResultLauncher.launch(
                        AddPackagingMaterialActivity.createIntentForCategory(
                            requireContext(),
                            packaging?.value?.categorySlug,
                            packagingViewModel.packagings.value?.mapNotNull { it.formatSlug }?.toTypedArray()
                        )
                    )
                }
                else -> Unit
            }
        }, onRemoveItem = {
            packagingViewModel.removePackaging(it)
        })

        val recycler = view.findViewById<RecyclerView>(R.id.packagingRecycler).apply {
            this.adapter = adapter
        }

        // Observers are tied to viewLifecycleOwner so they stop when this view is destroyed, not
        // the fragment.
        packagingViewModel.adaptorItems.observe(viewLifecycleOwner, PackagingListObserver(adapter, this, recycler))

        packagingViewModel.isNextButtonEnabled.observe(viewLifecycleOwner, PackagingNextButtonObserver(this))

        packagingViewModel.inputError.observe(viewLifecycleOwner, PackagingChangeObserver(view, this))

        getView()?.findViewById<Button>(R.id.deleteButton)?.setOnClickListener(PackagingDeleteClickListener(this, packaging))
        getView()?.findViewById<MaterialButton>(R.id.pageActionButton)?.setOnClickListener(PackagingEditClickListener(this, packaging))
                    }

    /**
     * An empty list shows the placeholder and hides the recycler; a non-empty list does the
     * reverse.
     */
    fun updatePackagingList(adapter: PackagingAdapter, recycler: RecyclerView, it: ArrayList<PackagingAdapter.DataItem>) {
            adapter.submitList(it)
            val placeholder = getView()?.findViewById<ConstraintLayout>(R.id.materialsPlaceholder)
            placeholder?.visibility = if (it.isEmpty()) View.VISIBLE else View.GONE
            recycler.visibility = if (it.isEmpty()) View.GONE else View.VISIBLE
            }

    /**
     * Enabled styles the action button in the primary color at full opacity; disabled styles it
     * black at one-third opacity. The button stays clickable, and onDoneClicked checks the enabled
     * state itself.
     */
    fun onSubmitEnabledChanged(it: Boolean) {
            val editButton = getView()?.findViewById<MaterialButton>(R.id.pageActionButton)
            editButton?.apply {
                this.setTextColor(ContextCompat.getColor(
                    this.context,
                    when(it) {
                        true -> R.color.colorPrimary
                        false -> R.color.black
            }
                ))
            }
            editButton?.setIconTintResource(when(it) {
                true -> R.color.colorPrimary
                false -> R.color.black
        })

            editButton?.alpha = when(it) {
                true -> 1.0f
                false -> 0.33f
        }
            }

    /**
     * A null resource id means there is no error, and nothing is shown. The snackbar is anchored
     * to the action button so it appears above it.
     */
    fun onErrorChanged(view: View, errorResId: Int?) {
            if (errorResId != null) {
                val snackbar = Snackbar.make(
                    view,
                    getString(errorResId),
                    Snackbar.LENGTH_LONG
                ).setBackgroundTint(ContextCompat.getColor(view.context, R.color.errorBackground))
                snackbar.anchorView = getView()?.findViewById(R.id.pageActionButton)
                snackbar.show()
        }
    }

    /**
     * Launches the same intent as the adapter's add-button item.
     */
    fun onAddButtonClicked(packaging: EditField.Packaging?, view: View) {
            addPackagingActivityResultLauncher.launch(
                AddPackagingMaterialActivity.createIntentForCategory(
                    requireContext(),
                        packaging?.value?.categorySlug,
                    packagingViewModel.packagings.value?.mapNotNull { it.formatSlug }?.toTypedArray()
            )
                    )
    }

    fun onDoneClicked(packaging: EditField.Packaging?, view: View) {
        if (packagingViewModel.isNextButtonEnabled.value == true) {
            // Keeps the original category slug and maps each current entry to an
            // EditablePackagingComponent. If the list LiveData is unset, the list in the value is
            // null.
            activityViewModel.validateStep(EditField.Packaging(
                    PackagingValue(
                    packaging?.value?.categorySlug,
                        packagingViewModel.packagings.value?.map { EditPictureHandler.EditablePackagingComponent(it.formatSlug, it.materialSlug) }
                )
                ))
            } else {
                // Reached when the next button is not enabled; the view model then decides what
                // error to report through inputError.
                packagingViewModel.validateInput()
        }
    }

}
