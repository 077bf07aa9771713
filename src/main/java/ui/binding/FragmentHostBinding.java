/*
 * Binds a layout whose ConstraintLayout root holds a FragmentContainerView, and exposes the root
 * twice, as rootView and as mainContent. The inflate overloads funnel into bind. bind finds the
 * container among the root's descendants and throws a NullPointerException naming the resource if
 * it is absent.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentHostBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final FragmentContainerView container;

    @NonNull
    public final ConstraintLayout mainContent;

    @NonNull
    public static FragmentHostBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentHostBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent only shapes the root's layout params, since attaching is done
        // separately below. Passing true with a null parent fails at addView.
        View root = inflater.inflate(2131558428, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentHostBinding bind(@NonNull View rootView) {
        // Each missing view breaks out with its id for the error below.
        int id;
        missingId: {
            id = 2131362699;
            FragmentContainerView container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            // mainContent is not a separate lookup but the root cast again, so it and rootView
            // always refer to the same object.
            ConstraintLayout mainContent = (ConstraintLayout) rootView;

            return new FragmentHostBinding((ConstraintLayout) rootView, container, mainContent);
        }
        // On a break, id holds the container's id. getResourceName converts it to a readable name
        // for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public FragmentHostBinding(@NonNull ConstraintLayout rootView,
            @NonNull FragmentContainerView container, @NonNull ConstraintLayout mainContent) {
        this.rootView = rootView;
        this.container = container;
        this.mainContent = mainContent;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
