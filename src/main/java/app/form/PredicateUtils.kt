/*
 * Empty input gives EmptyPredicate, one predicate comes back unchanged.
 */
package app.form

fun combine(predicates: List<Predicate<Any>>): Predicate<Any> {
	if (predicates.isEmpty()) return EmptyPredicate
	if (predicates.size == 1) return predicates.single()
	return CompositePredicate(predicates)
}
