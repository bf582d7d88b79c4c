/*
 * Displays the product disclaimer: a warning image chosen by device language and a rule text for
 * food or cosmetic products. The product comes from the navigation manager, or from saved state
 * after recreation, and is saved again with the instance. onMaskClick fades the mask, removes the
 * fragment and reports dismissal through the callback given to newInstance.
 */
package io.talvilia.android.editProduct.disclaimer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import io.talvilia.android.Model.CosmeticProduct
import io.talvilia.android.Model.Product
import io.talvilia.android.R
import io.talvilia.android.Tools.NavigationManager
import io.talvilia.android.Tools.ResultCallback
import io.talvilia.android.Tools.Tools
import java.util.Locale

class EditDisclaimerFragment : Fragment() {

    enum class ProductTypeSelected {
        FOOD, COSMETIC
    }

    private var dismissCallback: ResultCallback<Boolean>? = null
    private var product: Product<*>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        Tools.logDebug(TAG, "onCreate")


        product = NavigationManager.getInstance().product

        // Saved state is read only when the navigation manager has no product, so a live product
        // wins.
        if (product == null && savedInstanceState != null) {
            product = savedInstanceState.getSerializable("product") as Product<*>?
        }


    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.edit_product_disclamer, container, false)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable("product", product)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Only the language part of the default locale is compared; any language other than these
        // four gets the English image.
        val displayLanguage = Locale.getDefault().language
        val imageId: Int
        when (displayLanguage) {
            "fr" -> imageId = R.mipmap.warning_carrot_fr
            "es" -> imageId = R.mipmap.warning_carrot_es
            "it" -> imageId = R.mipmap.warning_carrot_it
            "de" -> imageId = R.mipmap.warning_carrot_de
            else -> imageId = R.mipmap.warning_carrot_en
        }
        (getView()?.findViewById<View>(R.id.warningImage) as ImageView).setImageResource(imageId)
        (getView()?.findViewById<View>(R.id.ruleText) as TextView).setText(if (product is CosmeticProduct || getProductTypeSelected() === ProductTypeSelected.COSMETIC) R.string.food_product_add_rule_2_cosmetics else R.string.food_product_add_rule_2_food)



        (getView()?.findViewById<View>(R.id.confirmButton) as Button).setOnClickListener(DisclaimerClickListener(view, this))

    }

    private fun getProductTypeSelected(): ProductTypeSelected? {
        // as? yields null when the key is missing or holds another type.
        return arguments?.get(PRODUCT_TYPE_SELECTED_KEY) as? ProductTypeSelected
    }

    companion object {


        const val PRODUCT_TRANSFER = "PRODUCT_TRANSFER"
        const val PRODUCT_TYPE_SELECTED_KEY = "PRODUCT_TYPE_SELECTED_KEY"
        private const val TAG = "EditDisclaimerFragment"

        @JvmStatic
        fun newInstance(dismissCallback: ResultCallback<Boolean>?): EditDisclaimerFragment {
            val fragment = EditDisclaimerFragment()
            // The callback lives only in this field, not in the arguments, so a fragment recreated
            // by the framework has none and onMaskClick then calls nothing.
            fragment.dismissCallback = dismissCallback
            return fragment
        }

        @JvmStatic
        fun onMaskClick(mask: View, fragment: EditDisclaimerFragment, view: View) {
            // fade out the mask behind the disclaimer, then remove the fragment
            val fragmentContainer = mask.parent as View
            val maskContainer = fragmentContainer.findViewById<View>(R.id.container_mask)
            // Fades the mask to transparent over 200 ms after a 200 ms delay; a missing mask is
            // skipped.
            maskContainer?.animate()
                    ?.alpha(0F)
                    ?.setDuration(200)
                    ?.setStartDelay(200)
                    ?.start()

            fragment.parentFragmentManager.beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE).remove(fragment).commit()

            val callback = fragment.dismissCallback
            // The callback runs after the removal is committed; in the hosting activity it
            // finishes the screen.
            callback?.onSuccess(true)
        }

    }
}
