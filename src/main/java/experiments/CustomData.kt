package experiments

/** A custom data value sent with an A/B goal: the slot [index] and its [values]. */
class CustomData(val index: Int, vararg val values: String)
