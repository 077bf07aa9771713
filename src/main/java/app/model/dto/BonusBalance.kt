package app.model.dto

class BonusBalance {
    /**
     * bonus stays 0 until it is assigned, so a balance of zero and an unset balance look the same.
     */
    @Za.c_2("bonus")
    private var bonus: Int = 0
}
