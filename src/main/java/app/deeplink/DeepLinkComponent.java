/*
 * Exposes one non-null accessor returning a deep-link handler.
 */
package app.deeplink;

import androidx.annotation.NonNull;
import deeplink.DeepLinkHandler;

public interface DeepLinkComponent {

    @NonNull DeepLinkHandler getHandler();
}
