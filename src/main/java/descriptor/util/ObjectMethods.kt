/*
 * Recognises function descriptors shaped like toString, hashCode or equals, and flags them when
 * they are declared inside an interface.
 */
package descriptor.util

fun FunctionDescriptor.hasObjectParameter(): Boolean {
    val type = parameters().singleOrNull()?.type as? ClassifierType ?: return false
    val classifier = type.classifier()
    // Only a single parameter whose classifier is the class named java.lang.Object matches; any
    // other or missing parameter type yields false.
    return classifier is ClassDescriptor && classifier.fqName()?.asString() == "java.lang.Object"
}

fun FunctionDescriptor.isObjectMethod(): Boolean = when (name.identifier()) {
    "toString", "hashCode" -> parameters().isEmpty()
    "equals" -> hasObjectParameter()
    else -> false
}

// toString, hashCode or equals declared inside an interface
val DeclarationDescriptor.isObjectOverride: Boolean
    get() = containingClass().isInterface() &&
        this is FunctionDescriptor &&
        isObjectMethod()
