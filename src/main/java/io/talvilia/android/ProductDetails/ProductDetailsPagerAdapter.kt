/*
 * Runs a pager of health and environment detail fragments for one product. setProduct stores the
 * product and recomputes the page count with notifyDataSetChanged. It then binds the health
 * fragment and, for eligible food products, posts a PagerRunnable on rootView. Fragments are
 * created lazily and cached in fields shared by getItem, updateHealthFragment and
 * setEnvironmentProduct, so each page reuses one instance. saveFragmentInstances and
 * restoreFragmentInstances carry these instances across a state save through the FragmentManager,
 * keyed by class name. The last scroll offset is kept so that a health fragment created later
 * starts from it.
 */
package io.talvilia.android.ProductDetails

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import app.detail.HealthDetailFragment
import app.environment.EnvironmentDetailsFragment
import io.talvilia.android.Model.Chocolate
import io.talvilia.android.Model.FoodProduct
import io.talvilia.android.Model.ProductInterface
import io.talvilia.android.Model.Salt
import io.talvilia.android.R
import io.talvilia.android.Tools.CountryUtils
import config.FeatureFlags

class ProductDetailsPagerAdapter(
    fragmentActivity: FragmentActivity,
    val rootView: View
) : FragmentPagerAdapter(fragmentActivity.supportFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    private val titles: Array<String>
    private var healthFragment: HealthDetailFragment? = null
    private var environmentFragment: EnvironmentDetailsFragment? = null
    private var product: ProductInterface? = null
    /**
     * Stays null until onPageOffsetChanged first runs, and is passed to
     * HealthDetailFragment.create whenever the health fragment is built.
     */
    private var pageOffset: Float? = null
    private val healthTitle: String
    private val isFrenchOrUnknownCountry: Boolean
    /**
     * Set by setProduct for Chocolate or Salt products; it switches page 0's title to healthTitle.
     */
    private var showChocolateTitle = false
    private val ecoScoreEditionEnabled = FeatureFlags.ecoScoreEdition

    init {
        titles = arrayOf(fragmentActivity.getString(R.string.product_details_health),
                fragmentActivity.getString(R.string.product_details_environment))
        healthTitle = fragmentActivity.getString(R.string.chocolate_and_salt_health_title)
        // True only when CountryUtils.isKnownNotFrench returns false.
        isFrenchOrUnknownCountry = !CountryUtils.isKnownNotFrench(rootView.context)
    }

    /**
     * Returns false when the position has no cached fragment yet or the fragment is of another
     * type; otherwise it returns the fragment's own answer.
     */
    fun closeOpenSheet(position: Int): Boolean {
        val fragment = getFragmentForPosition(position) ?: return false
        if (fragment is HealthDetailFragment) {
            return fragment.closeOpenSheet()
        } else if (fragment is EnvironmentDetailsFragment) {
            return fragment.hideBottomSheet()
        }
        return false
    }

    /**
     * Only positions 0 and 1 map to fragments. Either field can still be null before getItem or
     * setProduct has created it.
     */
    private fun getFragmentForPosition(position: Int): Fragment? {
        when (position) {
            0 -> return healthFragment
            1 -> return environmentFragment
        }
        return null
    }

    fun restoreFragmentInstances(fm: FragmentManager?, savedInstanceState: Bundle?) {
        if (fm != null && savedInstanceState != null) {
            try {
                // Restored instances were not built by create here, so each one is given the
                // current rootView before use.
                healthFragment = fm.getFragment(savedInstanceState, HealthDetailFragment::class.java.name) as HealthDetailFragment?
                if (healthFragment != null) {
                    healthFragment!!.setRootView(rootView)
                }
                environmentFragment = fm.getFragment(savedInstanceState, EnvironmentDetailsFragment::class.java.name) as EnvironmentDetailsFragment?
                if (environmentFragment != null) {
                    environmentFragment!!.setRootView(rootView)
                }
            } catch (ignored: Exception) {
                // Restoring is best effort; failures are ignored
            }
        }
    }

    fun saveFragmentInstances(fm: FragmentManager?, outState: Bundle?) {
        if (fm != null && outState != null) {
            val healthFragment = healthFragment
            // Only fragments that are attached and not being removed are stored, because
            // putFragment rejects a fragment the manager does not hold.
            if (healthFragment != null && healthFragment.isAdded && !healthFragment.isRemoving) {
                fm.putFragment(outState, HealthDetailFragment::class.java.name, healthFragment)
            }
            val environmentFragment = environmentFragment
            if (environmentFragment != null && environmentFragment.isAdded && !environmentFragment.isRemoving) {
                fm.putFragment(outState, EnvironmentDetailsFragment::class.java.name, environmentFragment)
            }
        }
    }

    fun onPageSelected(position: Int) {
    }

    fun onPageOffsetChanged(offset: Float, position: Int) {
        pageOffset = offset
        val fragment = getFragmentForPosition(position)
        // The offset is recorded for every page, but only the health fragment is told about it.
        if (fragment != null && fragment is HealthDetailFragment) {
            fragment.applyScrollFraction(offset)
        }
    }

    override fun getCount(): Int {
        // The second page appears only for a FoodProduct that has a grade, has no forbidden
        // reason, in a French or unknown country, with an eco-score grade or the edition flag on.
        // Every other case gives one page.
        val ecoScoreGradeExists = ecoScoreEditionEnabled || product?.ecoScore?.grade != null
        if (product is FoodProduct
                && product?.grade != null
                && product?.grade?.forbiddenReason == null
                && isFrenchOrUnknownCountry
                && ecoScoreGradeExists) {
            return 2
        } else {
            return 1
        }
    }

    override fun getPageTitle(position: Int): CharSequence? {
        // titles has two entries, so -1 or 2 returns null. Position 0 uses healthTitle for
        // Chocolate or Salt products.
        return if (position < 0 || position > titles.size - 1) {
            null
        } else if (position == 0 && showChocolateTitle) {
            healthTitle
        } else titles[position]
    }

    override fun getItem(position: Int): Fragment {
        // Any position other than 1, including out-of-range ones, returns the health fragment.
        if (position == 1) {
            if (environmentFragment == null) {
                environmentFragment = EnvironmentDetailsFragment.create(rootView)
            }
            return environmentFragment!!
        } else {
            if (healthFragment == null) {
                healthFragment = HealthDetailFragment.create(rootView, pageOffset)
            }
            return healthFragment!!
        }
    }

    fun setProduct(product: ProductInterface, forceUpdate: Boolean) {
        val currentId = this.product?.id
        val newId = product.id
        // The same id without forceUpdate returns early, so the title, page count and fragments
        // are left untouched.
        if (newId == currentId && !forceUpdate) {
            return
        }
        this.product = product
        showChocolateTitle = product is Chocolate || product is Salt
        // The page count is refreshed before the fragments are bound, so getCount already reflects
        // the new product.
        notifyDataSetChanged()
        updateHealthFragment(product)
        postEnvironmentIfNeeded(product)
    }

    private fun updateHealthFragment(pi: ProductInterface?) {
        if (pi != null) {
            if (healthFragment == null) {
                healthFragment = HealthDetailFragment.create(rootView, pageOffset)
            }
            healthFragment!!.bindProduct(pi)
        }
    }

    fun refreshEnvironment() {
        if (environmentFragment != null) {
            environmentFragment!!.refreshFeatures()
        }
    }

    companion object {
        @JvmStatic
        fun setEnvironmentProduct(adapter: ProductDetailsPagerAdapter, pi: ProductInterface) {
            if (adapter.environmentFragment == null) {
                adapter.environmentFragment = EnvironmentDetailsFragment.create(adapter.rootView)
            }
            adapter.environmentFragment!!.setProduct(pi)
        }
    }

    private fun postEnvironmentIfNeeded(pi: ProductInterface?) {
        // These are the country and eco-score conditions from getCount, without the grade checks.
        // product was assigned just before in setProduct, so it is the same object as pi.
        if (pi is FoodProduct
                && isFrenchOrUnknownCountry
                && (ecoScoreEditionEnabled || product?.ecoScore?.grade != null)) {
            rootView.post(PagerRunnable(this, pi))
        }
    }
}
