/*
 * A from–to pair of strings, either side null when absent.
 */
package dto

import json.ParamName

class Period (
  @ParamName("from") private var from: String? = null,
  @ParamName("to") private var to: String? = null
)
