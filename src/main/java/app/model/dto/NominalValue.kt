package app.model.dto

class NominalValue {
    /**
     * nominal defaults to 0, so an unset value cannot be told from zero.
     */
    @Za.c_2("nominal")
    private var nominal: Int = 0
}
