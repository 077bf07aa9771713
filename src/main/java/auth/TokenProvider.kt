package auth

/**
 * What the edna graph hands ApiModule.create for the subscribers api (EdnaDependencies.tokenProvider()).
 * No member of it is read.
 */
interface TokenProvider
