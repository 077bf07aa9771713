package dependencies

import javax.inject.Inject

/** Injected into the search screen, which reads nothing from it. */
class FragmentDependency @Inject constructor()
