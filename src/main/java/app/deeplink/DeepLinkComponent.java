package app.deeplink;

import androidx.annotation.NonNull;

public interface DeepLinkComponent {

    /**
     * Returns the handler for this component's deep links; by contract it is never null.
     */
    @NonNull DeepLinkHandler getHandler();
}
