package app.event.ui

/** How a home page selection is drawn: the top selection, the exclusive one, or a plain one. */
enum class DependencyModules { TOP, EXCLUSIVE, PLAIN }
