/*
 * Chooses the concrete IxbeRiaWrapperResponse subclass for a JSON payload from the string in its
 * "type" field, so one polymorphic property can decode ten different page wrapper bodies. The
 * choice is made only from the content, and the selected serializer then decodes the same element.
 */
package api.middle.body

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import ixberia.ActivityIxbeRiaWrapperResponseBody
import ixberia.CategoriesIxbeRiaWrapperResponseBody
import ixberia.CompilationIxbeRiaWrapperResponseBody
import ixberia.EventIxbeRiaWrapperResponseBody
import ixberia.HomeIxbeRiaWrapperResponseBody
import ixberia.IxbeRiaWrapperResponse
import ixberia.RedirectIxbeRiaWrapperResponseBody
import ixberia.QualaFenWrapperResponseBody
import ixberia.CertificateIxbeRiaWrapperResponseBody
import ixberia.ContactsIxbeRiaWrapperResponseBody
import ixberia.ReturnPolicyIxbeRiaWrapperResponseBody

object IxbeRiaPolymorphicSerializer
    : JsonContentPolymorphicSerializer<IxbeRiaWrapperResponse>(IxbeRiaWrapperResponse::class) {
    override fun selectDeserializer(element: JsonElement): DeserializationStrategy<IxbeRiaWrapperResponse> {
        // Labels must match exactly and case-sensitively. A non-object element throws in
        // jsonObject, and a non-primitive "type" throws in jsonPrimitive. A missing key falls to
        // else.
        return when (element.jsonObject["type"]?.jsonPrimitive?.content) {
            "apk" -> ActivityIxbeRiaWrapperResponseBody.serializer()
            "vpk" -> QualaFenWrapperResponseBody.serializer()
            "epk" -> EventIxbeRiaWrapperResponseBody.serializer()
            "hpk" -> HomeIxbeRiaWrapperResponseBody.serializer()
            "cpk" -> CategoriesIxbeRiaWrapperResponseBody.serializer()
            "certpk" -> CertificateIxbeRiaWrapperResponseBody.serializer()
            "static-page-kit" -> ReturnPolicyIxbeRiaWrapperResponseBody.serializer()
            "compilation-page-kit" -> CompilationIxbeRiaWrapperResponseBody.serializer()
            "redirect-page-kit" -> RedirectIxbeRiaWrapperResponseBody.serializer()
            "contact-page-kit" -> ContactsIxbeRiaWrapperResponseBody.serializer()
            else -> TODO("Обработать остальные кейсы при надобности")
        }
    }
}
