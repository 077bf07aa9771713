/*
 * Declares deep-link handling for a Uri, activity and request, shaped as a Kotlin suspend call
 * that yields a Boolean.
 */
package app.deeplink;

import android.app.Activity;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kotlin.coroutines.Continuation;

public interface DeepLinkHandler{

    @Nullable
    Object handle(@NonNull Uri uri, @NonNull Activity activity, @NonNull DeepLinkRequest request, @Nullable Continuation<? super Boolean> completion);
}
