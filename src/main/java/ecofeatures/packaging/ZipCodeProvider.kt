/*
 * Supplies a zip code directly or through callbacks for location and positioning.
 */
package ecofeatures.packaging

import android.view.View

interface ZipCodeProvider {

    fun getZipCode(): String?

    fun requestLocation(callback: (String?) -> Unit)

    fun locatePosition(callback: (String?) -> Unit, loader: View?)
}
