/*
 * Shows an intro screen whose button starts a customer-service email built from a photo analysis
 * result in the fragment arguments. Once the email activity returns, it moves the shared edit flow
 * to the next step. The arguments must hold a step list whose first entry is a
 * CustomerServiceEmail field; otherwise the fragment leaves the flow. All flow state lives in the
 * activity-scoped view model.
 */
package io.talvilia.android.editProduct.origins

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import com.google.android.material.button.MaterialButton
import dagger.hilt.android.AndroidEntryPoint
import io.talvilia.android.R
import io.talvilia.android.editProduct.EditField
import io.talvilia.android.editProduct.EditProductActivityViewModel
import io.talvilia.android.editProduct.camera.EditPictureHandler

@AndroidEntryPoint
class CustomerServiceEmailIntroFragment : Hilt_CustomerServiceEmailIntroFragment() {

    private val activityViewModel by activityViewModels<EditProductActivityViewModel>()

    /**
     * Registered in a property initializer so the launcher exists before the fragment is created,
     * as the Activity Result API requires.
     */
    val emailActivityResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), CustomerServiceEmailIntroResultForwarder(this))

    /**
     * Ignores the result code and data, so a sent email and a cancelled one both advance the flow.
     */
    fun handleResult(result: ActivityResult) {
            activityViewModel.goToNext()
        }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_customer_service_email_intro, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        @Suppress("UNCHECKED_CAST") val argSteps =
            arguments?.getSerializable("ARG_STEP_FIELDS") as? ArrayList<EditField<*>>
        // A missing bundle, an empty list or a first field of another type all give null here
        // through the safe calls and casts.
        val currentPictureResult =
            (argSteps?.firstOrNull() as? EditField.CustomerServiceEmail)?.value
        if (currentPictureResult == null) {
            activityViewModel.leaveEditFlow()
            // Returns before any click listener is set, so the button does nothing while the flow
            // is being left.
            return
        }

        view.findViewById<MaterialButton>(R.id.email_button).setOnClickListener(
            CustomerServiceEmailIntroClickForwarder(this, currentPictureResult))
        }

    fun onViewClicked(currentPictureResult: EditPictureHandler.PhotoAnalysisResult, view: View) {
        activityViewModel.sendEnvironmentEmail(
                emailActivityResultLauncher,
                requireContext(),
            currentPictureResult.list,
                currentPictureResult.sourceFilePath?.let { path -> Uri.parse(path) },
            )
    }
}
