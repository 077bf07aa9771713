package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.checkbox.MaterialCheckBox;

import ru.ralvara.R;

/**
 * A view binding for the file checkbox_item.xml.
 */
public final class CheckBoxItemBinding implements ViewBinding {
    /**
     * The root view with which this binding is associated.
     */
    @NonNull
    public final LinearLayout rootView;

    /**
     * @id/checkBox
     */
    @NonNull
    public final MaterialCheckBox checkBox;

    /**
     * @id/label
     */
    @NonNull
    public final TextView labelText;

    /**
     * Creates a binding from the given views.
     *
     * @param rootView     The root view of the layout.
     * @param checkBox     View identified by @id/checkBox
     * @param labelText    View identified by @id/label
     */
    public CheckBoxItemBinding(
        @NonNull LinearLayout rootView,
        @NonNull MaterialCheckBox checkBox,
        @NonNull TextView labelText
    ) {
        this.rootView = rootView;
        this.checkBox = checkBox;
        this.labelText = labelText;
    }

    /**
     * @return this instance's root view.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates the layout without a parent and binds it.
     *
     * @param inflater The {@link LayoutInflater} object to inflate markup resources.
     */
    @NonNull
    public static CheckBoxItemBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflater ignores the root's layout_ attributes.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout and binds it.
     *
     * @param inflater       The {@link LayoutInflater} object to inflate markup resources.
     * @param parent The parent for the inflated layout.
     * @param attach       {@code true} if the inflated hierarchy should be added to the parent;{@code false} otherwise.
     */
    @NonNull
    public static CheckBoxItemBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attach
    ) {
        // attachToRoot stays false so the returned view is the inflated LinearLayout itself.
        // Adding to parent is done separately and needs a non-null parent.
        final View rootView = inflater.inflate(R.layout.checkbox_item, parent, false);
        if (attach) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    /**
     * Binds an inflated checkbox_item.xml hierarchy.
     *
     * @param view The root view of the inflated layout.
     * @throws NullPointerException if a required child view is missing.
     */
    @NonNull
    public static CheckBoxItemBinding bind(@NonNull View view) {
        @NonNull MaterialCheckBox checkBox;

        @NonNull TextView labelText;

        int viewId;

        // Lookups run in order, checkBox then label. viewId names the one being sought, so a break
        // reports the first absent view and skips the rest.
        missingId: {
            viewId = R.id.checkBox;
            if ((checkBox = ViewBindings.findChildViewById(view, viewId)) == null) {
                break missingId;
            }
            viewId = R.id.label;
            if ((labelText = ViewBindings.findChildViewById(view, viewId)) == null) {
                break missingId;
            }

            // The root cast happens after both children are found, so a missing child is reported
            // ahead of a wrong root type.
            return new CheckBoxItemBinding(
                (LinearLayout)view,
                checkBox,
                labelText
            );
        }

        // A missing label gives a message ending in id/label.
        @NonNull final String resourceName = view.getResources().getResourceName(viewId);
        @NonNull final String errorMessage = "Missing required view with ID: " + resourceName;
        throw new NullPointerException(errorMessage);
    }
}
