package banners

import javax.inject.Inject

/** Injected into SearchResultFragment, which calls no member of it. */
class BannerController @Inject constructor()
