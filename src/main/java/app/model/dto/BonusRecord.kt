package app.model.dto

/**
 * date is lateinit, so reading it before it is set throws UninitializedPropertyAccessException.
 */
class BonusRecord {

    @Za.c_2("bonus")
    private var bonus: Int = 0

    @Za.c_2("date")
    private lateinit var date: String
}
