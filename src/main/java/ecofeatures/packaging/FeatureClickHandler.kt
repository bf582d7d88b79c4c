/*
 * Features implementing this receive row clicks together with the hosting activity.
 */
package ecofeatures.packaging

import androidx.fragment.app.FragmentActivity

interface FeatureClickHandler {
    fun onFeatureActivated(activity: FragmentActivity)
}
