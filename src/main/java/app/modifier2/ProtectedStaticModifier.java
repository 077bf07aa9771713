/*
 * Singleton modifier with id protected_static whose keyword is protected followed by a block
 * comment reading protected static; group() places it in ModifierGroups.Scope.
 */
package app.modifier2;

import app.modifier.ModifierBase;
import app.modifier.ModifierGroups;

public final class ProtectedStaticModifier extends ModifierBase {
    public static final ProtectedStaticModifier INSTANCE = new ProtectedStaticModifier();

    public ProtectedStaticModifier() {
        super("protected_static", true);
    }

    @Override
    public String keyword() {
        return "protected/*protected static*/";
    }

    @Override
    public ModifierBase group() {
        return ModifierGroups.Scope.INSTANCE;
    }
}
