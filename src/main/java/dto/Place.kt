/*
 * A place with id 0 and null fields by default. Its location nests a GeoPoint, and each field is
 * tagged with its own name.
 */
package dto

import json.ParamName

class Place (
  @ParamName("id") private var id: Int = 0,
  @ParamName("name") private var name: String? = null,
  @ParamName("address") private var address: String? = null,
  @ParamName("image") private var image: String? = null,
  @ParamName("description") private var description: String? = null,
  @ParamName("location") private var location: GeoPoint? = null,
)
