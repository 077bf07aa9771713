/*
 * Appends every map entry to a ParametersBuilder, turning each value into a string with toString.
 */
package app.api.result

import io.ktor.http.ParametersBuilder

internal class ExtraParamsBlock(val params: Map<String, Any>) : (ParametersBuilder) -> Unit {
    override fun invoke(parameters: ParametersBuilder) {
        this@ExtraParamsBlock.params.forEach { (key, value) ->
            parameters.append(key, value.toString())
        }
    }
}
