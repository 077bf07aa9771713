/*
 * Latitude and longitude, both 0.0 when absent.
 */
package dto

import json.ParamName

class GeoPoint (
  @ParamName("lat") private var lat: Double = 0.0,
  @ParamName("lon") private var lon: Double = 0.0
)
