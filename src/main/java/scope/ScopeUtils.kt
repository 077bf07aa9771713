package scope

import collections.CompactCollection
import declaration.DeclarationScope

// Adds collection to collection1, reusing collection1 when it already is a LinkedHashSet
fun <T> mergeCollections(
    collection1: Collection<T>?, collection: Collection<T>,
): Collection<T>? = if (collection.isEmpty()) {
    collection1
} else if (collection1 == null) {
    // Returns collection itself rather than a copy.
    collection
} else if (collection1 is LinkedHashSet) {
    // Mutates the caller's set in place, so the result is the same object as collection1.
    collection1.apply { addAll(collection) }
} else {
    LinkedHashSet(collection1).apply { addAll(collection) }
}

// Keeps the scopes that are neither null nor the empty scope
fun filterScopes(scopes: Iterable<DeclarationScope?>): CompactCollection<DeclarationScope?> = scopes.filterTo(
    destination = CompactCollection(),
    predicate = { it != null && it !== DeclarationScope.Empty }
)
