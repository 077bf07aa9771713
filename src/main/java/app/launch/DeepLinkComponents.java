package app.launch;

import androidx.annotation.NonNull;

public abstract class DeepLinkComponents {
    /**
     * Builds DefinitionParameters with both defaults: no values, and preferFirst null.
     */
    public static final @NonNull DefinitionParameters create(){
        return new DefinitionParameters();
    }
}
