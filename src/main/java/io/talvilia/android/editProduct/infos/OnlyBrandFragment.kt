/*
 * Runs the brand step of product editing: on first creation it opens a brand-selection screen,
 * passing a caller code based on the product type held in the shared activity view model. When the
 * screen returns, a chosen brand is sent to that view model for validation, and no choice goes
 * back instead.
 */
package io.talvilia.android.editProduct.infos

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import dagger.hilt.android.AndroidEntryPoint
import io.talvilia.android.editProduct.EditField
import io.talvilia.android.editProduct.EditProductActivityViewModel
import io.talvilia.android.editProduct.EditProductUtils

@AndroidEntryPoint
class OnlyBrandFragment : Hilt_OnlyBrandFragment() {
    private val activityViewModel by activityViewModels<EditProductActivityViewModel>()
    /**
     * Set only in onBrandResult, true when the result carried no "name" extra.
     */
    private var backPressed = false

    private var brand: String? = null
    /**
     * Sent as the "brandCaller" extra and set again in onCreate before any launch.
     */
    private var brandCaller = 1

    /**
     * Registered while the fragment is built, because result launchers must be registered before
     * the fragment starts.
     */
    private val brandActivityRequest =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(),
            OnlyBrandResultCallback(this))

    private fun onBrandResult(result: ActivityResult) {
        // No brand name in the result means the selection was left without choosing
        backPressed = result.data?.getStringExtra("name") == null
        if (backPressed) {
            activity?.onBackPressed()
        } else {
            brand = result.data?.getStringExtra("name")
            submitBrand()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 0 for cosmetic products, 1 for every other type
        brandCaller = if (activityViewModel.payload.type == EditProductUtils.Type.Cosmetic) {
            0
        } else {
            1
        }
        // Runs on the first fragment creation, so the brand picker opens right away without any user
        // action.
        if (savedInstanceState == null) launchBrandSelection()
    }

    private fun launchBrandSelection() {
        val intent = Intent(requireContext(), SelectBrandActivity::class.java)
        intent.putExtra("brandCaller", brandCaller)
        brandActivityRequest.launch(intent)
    }

    fun submitBrand() {
        // Wraps the current brand, which may be null, in a new OnlyBrand field.
        activityViewModel.validateStep(
            EditField.OnlyBrand().also { it.value = brand }
        )
    }

    companion object {
        /**
         * Static entry point that lets OnlyBrandResultCallback reach the private onBrandResult.
         */
        @JvmStatic
        fun onBrandResult(fragment: OnlyBrandFragment, result: ActivityResult) {
            fragment.onBrandResult(result)
        }
    }
}

