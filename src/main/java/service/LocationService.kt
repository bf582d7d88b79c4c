package service

import android.content.Context

/**
 * Gives access to the device's location services through the app context.
 */
class LocationService(val context: Context)
