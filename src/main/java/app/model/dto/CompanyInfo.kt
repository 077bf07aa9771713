package app.model.dto

/**
 * Every field is nullable, so any subset of company details may be present.
 */
class CompanyInfo {

    @Za.c_2("name")
    private var name: String? = null

    @Za.c_2("address")
    private var address: String? = null

    @Za.c_2("inn")
    private var inn: String? = null

    @Za.c_2("ogrn")
    private var ogrn: String? = null

}
