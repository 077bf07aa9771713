/*
 * Creates a Module, runs the declaration block on it, returns it.
 */
package app.dsl

import koin.modules.Module

fun configure(
	createdAtStart: Boolean = false,
	moduleDeclaration: Module.() -> Unit
): Module {
	return Module(createdAtStart).apply { moduleDeclaration(this) }
}
