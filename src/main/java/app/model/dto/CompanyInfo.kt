/*
 * Holds optional company name, address, inn and ogrn strings, each bound by ParamName to a key of
 * the same name.
 */
package app.model.dto

import json.ParamName

class CompanyInfo {

    @ParamName("name")
    private var name: String? = null

    @ParamName("address")
    private var address: String? = null

    @ParamName("inn")
    private var inn: String? = null

    @ParamName("ogrn")
    private var ogrn: String? = null

}
