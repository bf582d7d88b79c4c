/*
 * Shows one edit step that lets the user email a product's brand, or skips the step when there is
 * no address. onViewCreated reads the step's fields from the fragment arguments, and when the
 * first is a brand email with a value it wires the send and next buttons to forwarders built from
 * this fragment. Sending goes through the activity-scoped view model with this fragment's result
 * launcher, and the step moves on through that same view model.
 */
package io.talvilia.android.editProduct.origins

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.google.android.material.button.MaterialButton
import dagger.hilt.android.AndroidEntryPoint
import io.talvilia.android.R
import io.talvilia.android.editProduct.EditField
import io.talvilia.android.editProduct.EditProductActivityViewModel

@AndroidEntryPoint
class BrandEmailFragment : Fragment() {

    /**
     * The launcher is registered as a field so that registration happens while the fragment is
     * being created, before it starts.
     */
    val emailActivityResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), BrandEmailFragmentResultForwarder(this))

    private val activityViewModel: EditProductActivityViewModel by activityViewModels()

    fun onNextClick(view: View) {

        goToNextStep(view)
    }

    fun onSendEmailClick(emailAddress: String, view: View) {

        sendEmail(emailAddress, view)
    }

    fun onEmailResult(result: ActivityResult) {

        goToNextAfterEmail(result)
    }

    /**
     * Moves on whatever the result holds, so cancelling the email app advances the step just as
     * sending does.
     */
    private fun goToNextAfterEmail(result: ActivityResult) {

        activityViewModel.goToNext()
    }

    private fun sendEmail(emailAddress: String, view: View) {

        activityViewModel.askToBrandEmail(emailActivityResultLauncher, requireContext(), emailAddress)
    }

    private fun goToNextStep(view: View) {

        activityViewModel.goToNext()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        return inflater.inflate(R.layout.fragment_brand_email, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Missing arguments give null here and fall through to the skip below; an empty list makes
        // first() throw.
        val fields = arguments?.getSerializable("ARG_STEP_FIELDS") as? ArrayList<EditField<*>>

        val field = fields?.first()

        val brandEmailField = field as? EditField.BrandEmail

        val brandEmail = brandEmailField?.value

        if (brandEmail == null) {

            // With no brand email, whether from a missing field, another field type or a null
            // value, the step is skipped and no buttons are wired.
            activityViewModel.goToNext()
        } else {

            requireView().findViewById<MaterialButton>(R.id.brandEmailSendButton).setOnClickListener(BrandEmailFragmentTextClickForwarder(this, brandEmail))

            requireView().findViewById<MaterialButton>(R.id.brandEmailNextButton).setOnClickListener(BrandEmailFragmentClickForwarder(this))
        }
    }
}
