/*
 * A label and its description, both required, with no defaults.
 */
package dto

import json.ParamName

class LabeledText (
  @ParamName("label") private var label: String,
  @ParamName("description") private var description: String
)
