/*
 * Binds a total-sum button layout that is inflated straight into a parent the caller supplies.
 * inflate adds the layout's views to that parent and binds the parent itself as root. bind then
 * requires a single child view or throws naming its id.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.ralvara.core.ui.views.TotalSumButtonView;

import app.res.ResourceIds;
import app.res.ResourceIdsPrimary;

public final class TotalSumButtonBinding2 implements ViewBinding {
    /**
     * A plain View, because the root is the caller's parent rather than a view from this layout.
     */
    public final View rootView;

    public final TotalSumButtonView totalSumButton;

    public TotalSumButtonBinding2(View rootView, TotalSumButtonView totalSumButton) {
        this.rootView = rootView;
        this.totalSumButton = totalSumButton;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static TotalSumButtonBinding2 inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // A null parent fails here with the message "parent", before inflating.
        if (parent == null) {
            throw new NullPointerException("parent");
        }

        // This inflate overload attaches the views to parent, so bind must search under parent.
        inflater.inflate(ResourceIdsPrimary.totalSumButton, parent);
        return bind(parent);
    }

    @NonNull
    public static TotalSumButtonBinding2 bind(@NonNull View rootView) {
        // Single lookup; if it fails, the message names totalSumButton.
        int id = ResourceIds.totalSumButton;
        TotalSumButtonView totalSumButton = (TotalSumButtonView)ViewBindings.findChildViewById(rootView, id);

        if (totalSumButton != null) {
            return new TotalSumButtonBinding2(rootView, totalSumButton);
        }

        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
