/*
 * Walks from a type through chains of C0 results and k0 expansions by recursion, sharing one
 * visited set so that a repeated p0 value ends the walk with null. computeUnderlyingType starts
 * each walk with a fresh set. On the way back up, each step may pass the inner result through A0,
 * depending on the r, y0, V and Z checks on the outer and inner types.
 */
package types

import Je.o0_2
import Ne.i_2
import Ne.k_2
import Ne.n_2

object InlineClassUnderlyingTypes {
    /**
     * A new set per call keeps earlier walks from marking constructors as already seen.
     */
    fun computeUnderlyingType(typeSystem: o0_2, inlineClassType: i_2): i_2? {
        return findUnderlyingTypeRecursive(
                typeSystem = typeSystem,
                type = inlineClassType,
                visited = HashSet()
        )
    }

    fun findUnderlyingTypeRecursive(
            typeSystem: o0_2,
            type: i_2,
            visited: HashSet<n_2>
    ): i_2? {
        val typeConstructor = typeSystem.p0(type)

        // A constructor seen before means the expansion runs in a cycle
        if (!visited.add(typeConstructor)) {
            return null
        }

        val inlineClassRepresentation = typeSystem.C0(typeConstructor)
        if (inlineClassRepresentation != null) {
            val underlyingType = typeSystem.f0(inlineClassRepresentation)
            // A null from any deeper step, a cycle included, makes this whole result null.
            val inlineUnderlyingType = findUnderlyingTypeRecursive(typeSystem, underlyingType, visited) ?: return null
            val isOriginalTypeNullable = typeSystem.Z(typeSystem.p0(underlyingType)) ||
                    (underlyingType is k_2 && typeSystem.V(underlyingType))
            if (inlineUnderlyingType is k_2 && typeSystem.V(inlineUnderlyingType)
                && typeSystem.r(type) && isOriginalTypeNullable
            ) {
                return typeSystem.A0(underlyingType)
            }
            if (!typeSystem.r(inlineUnderlyingType) && typeSystem.y0(type)) {
                return typeSystem.A0(inlineUnderlyingType)
            }
            return inlineUnderlyingType
        }

        // When C0 gave null and Z is false for the p0 value, the walk stops and returns the type
        // unchanged.
        if (!typeSystem.Z(typeConstructor)) {
            return type
        }

        val substitutedUnderlyingType = typeSystem.k0(type) ?: return null
        val inlineUnderlyingType = findUnderlyingTypeRecursive(typeSystem, substitutedUnderlyingType, visited)
                ?: return null

        if (!typeSystem.r(type)) {
            return inlineUnderlyingType
        }

        if (typeSystem.r(inlineUnderlyingType) ||
                (inlineUnderlyingType is k_2 && typeSystem.V(inlineUnderlyingType))
        ) {
            return type
        }

        return typeSystem.A0(inlineUnderlyingType)
    }
}
