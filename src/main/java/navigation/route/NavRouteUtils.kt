/*
 * Turns a serializable route object into a navigation route string, using a map from argument name
 * to NavType. buildRoute encodes the route into values for each argument with RouteEncoder.
 * fillNavArguments then passes each serializer element, in declaration order, through
 * addNavArgument into EventFragmentDirections, and the builder returns the string. descriptorHash
 * gives a hash that depends on the serial name and the order of the element names.
 */
package navigation.route

import androidx.navigation.NavType
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.StructureKind
import kotlinx.serialization.serializer

/**
 * The opt-in is needed because KClass.serializer() is an internal serialization API.
 */
@OptIn(InternalSerializationApi::class)
object NavRouteUtils {
    fun fillNavArguments(
        routeSerializer: KSerializer<*>,
        arguments: Map<String, NavType<*>>,
        operation: (Int, String, NavType<*>) -> Unit
    ) {
        // Visits elements by index. An element name missing from the map stops the walk with
        // IllegalStateException.
        repeat(routeSerializer.descriptor.elementsCount) { index ->
            val name = routeSerializer.descriptor.getElementName(index)
            val navType = arguments[name] ?: error("Cannot locate NavType for argument [$name]")
            operation(index, name, navType)
        }
    }
    /**
     * Starts from the serial name's hash, then for each element computes hash = 31 * hash + the
     * name's hash, wrapping on Int overflow. So elements named a then b usually hash differently
     * from b then a.
     */
    fun descriptorHash(routeSerializer: KSerializer<*>): Int {
        var hash = routeSerializer.descriptor.serialName.hashCode()
        repeat(routeSerializer.descriptor.elementsCount) { i ->
            hash = 31 * hash + routeSerializer.descriptor.getElementName(i).hashCode()
        }
        return hash
    }

    fun buildRoute(route: Any, typeMap: Map<String, NavType<*>>): String {
        // Throws SerializationException if the route's class has no generated serializer.
        val routeSerializer = route::class.serializer()
        val argMap = RouteEncoder(routeSerializer, typeMap).encode(route)
        val builder = EventFragmentDirections(routeSerializer)
        fillNavArguments(routeSerializer, typeMap) { index, argName, navType ->
            addNavArgument(argMap, builder, index, argName, navType)
        }
        return builder.build()
    }

    @Suppress("UNCHECKED_CAST")
    fun addNavArgument(
        argMap: Map<String, Any?>,
        builder: EventFragmentDirections,
        index: Int,
        argName: String,
        navType: NavType<*>
    ) {
        // checkNotNull throws IllegalStateException when the encoder gave no value or a null
        // value. The cast checks only that the value is a List; its elements are not type-checked
        // here.
        val value = checkNotNull(argMap[argName])
        builder.addArgument(index, argName, navType, value as List<String>)
    }

    // True for an inline class descriptor that wraps exactly one element.
    fun isInlineSingleValue(descriptor: SerialDescriptor): Boolean =
        descriptor.kind == StructureKind.CLASS && descriptor.isInline && descriptor.elementsCount == 1
}
