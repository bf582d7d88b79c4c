package ecofeatures.packaging

/**
 * Told to redraw a ZalteNia feature when it is ready or its content changed.
 */
interface ZalteNiaCallback {
    fun refresh()
}
