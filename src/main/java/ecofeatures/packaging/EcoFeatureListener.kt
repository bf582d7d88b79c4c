package ecofeatures.packaging

/**
 * Told to redraw an eco feature when it is ready or its content changed.
 */
interface EcoFeatureListener {
    fun refresh()
}
