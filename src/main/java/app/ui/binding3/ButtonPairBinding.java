/*
 * Holds typed references to a layout whose root is a ConstraintLayout with two MaterialButtons and
 * a TextView. Both inflate overloads build the view tree and pass its root to bind. Code that
 * inflated the layout elsewhere can call bind directly. bind looks up the primary button, the
 * label and the secondary button, in that order. It builds the binding only when all three are
 * found; otherwise it throws a NullPointerException naming the first id that was absent.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import app.res.ResourceIds;
import app.res.ResourceIdsPrimary;

public final class ButtonPairBinding implements ViewBinding {
    
    public final ConstraintLayout root;
    
    @NonNull
    public final MaterialButton primaryButton;
    
    /**
     * Filled from the view found under ResourceIds.caption.
     */
    @NonNull
    public final TextView label;
    
    @NonNull
    public final MaterialButton secondaryButton;
    
    public ButtonPairBinding(@NonNull ConstraintLayout root, @NonNull MaterialButton primaryButton, @NonNull TextView label, @NonNull MaterialButton secondaryButton) {
        this.root = root;
        this.primaryButton = primaryButton;
        this.label = label;
        this.secondaryButton = secondaryButton;
    }
    
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
    
    @NonNull
    public static ButtonPairBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
    
    @NonNull
    public static ButtonPairBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false and calling addView afterwards lets parent supply layout params while bind
        // still receives the inflated root rather than parent. attachToParent true requires a
        // non-null parent, because addView is called on it.
        View root = inflater.inflate(ResourceIdsPrimary.buttonPair, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    
    @NonNull
    public static ButtonPairBinding bind(@NonNull View rootView) {
        // Leaves the block at the first missing view, with its id kept for the error message.
        int id;
        missingId: {
            id = ResourceIds.primaryButton;
            MaterialButton primaryButton = ViewBindings.findChildViewById(rootView, id);
            if (primaryButton == null) {
                break missingId;
            }
            id = ResourceIds.caption;
            TextView label = ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }
            id = ResourceIds.secondaryButton;
            MaterialButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
            if (secondaryButton == null) {
                break missingId;
            }
            // The root must be a ConstraintLayout; any other root type throws ClassCastException
            // here even when all three views exist.
            return new ButtonPairBinding((ConstraintLayout) rootView, primaryButton, label, secondaryButton);
        }
        // Reached only through a break, so id holds the first lookup that returned null. For
        // example, with the primary button present and the label absent, id stays at
        // ResourceIds.caption and the secondary button is never searched. getResourceName renders
        // the id in package:type/entry form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
