package dependencies

import javax.inject.Inject

/** Injected into SearchFragment, which calls no member of it. */
class FragmentDependency @Inject constructor()
