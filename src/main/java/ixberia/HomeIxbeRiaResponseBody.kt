/*
 * Holds the decoded home response: a slider package and a compilation kit, both required, under a
 * fixed serial name that does not follow the class name.
 */
package ixberia

import app.banners.api.SelectionCompilationKitResponseBody
import app.banners.api.SliderPackageResponseBody
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ru.ralvara.kmp.api.middle.ixberia.HomeIxbeRiaResponseBody")
class HomeIxbeRiaResponseBody(
    val sliderPackage: SliderPackageResponseBody,
    val compilationKit: SelectionCompilationKitResponseBody
)
