package repository

import service.LocationService

/**
 * Location data for the screens, read through [LocationService].
 */
class LocationRepository(val locationService: LocationService)
