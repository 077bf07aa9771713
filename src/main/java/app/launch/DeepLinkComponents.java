package app.launch;

import androidx.annotation.NonNull;

public abstract class DeepLinkComponents {
    /**
     * Builds DefinitionParameters with only the third argument set, to 3; the other three are
     * null.
     */
    public static final @NonNull DefinitionParameters create(){
        return new DefinitionParameters(null,null, 3, null);
    }
}
