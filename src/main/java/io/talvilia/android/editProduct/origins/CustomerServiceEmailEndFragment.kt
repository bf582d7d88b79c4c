/*
 * Shows the last screen of the customer service email path, with one continue button. The button
 * goes through a forwarder built from this fragment, and continuing asks the activity-scoped view
 * model to leave the edit flow rather than move on to another step.
 */
package io.talvilia.android.editProduct.origins

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.google.android.material.button.MaterialButton
import dagger.hilt.android.AndroidEntryPoint
import io.talvilia.android.R
import io.talvilia.android.editProduct.EditProductActivityViewModel

@AndroidEntryPoint
class CustomerServiceEmailEndFragment : Fragment() {

    private val activityViewModel: EditProductActivityViewModel by activityViewModels()

    fun onContinueClick(view: View) {

        goToNext(view)
    }

    /**
     * Despite its name, this does not advance a step: it ends the whole edit flow through the
     * shared view model.
     */
    private fun goToNext(view: View) {

        activityViewModel.leaveEditFlow()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        return inflater.inflate(R.layout.fragment_customer_service_email_end, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<MaterialButton>(R.id.customerServiceContinueButton).setOnClickListener(CustomerServiceEmailEndClickForwarder(this))
    }
}
