/*
 * Holds typed references to the button, barrier, title text and image of a layout that is inflated
 * straight into a parent the caller supplies. inflate adds the layout's views to that parent and
 * then binds against the parent, so the parent becomes the root. bind can also be called alone on
 * a view whose children already exist. It looks each child up by id and either returns the binding
 * or throws, naming the first view it could not find.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import app.res.ResourceIds;
import app.res.ResourceIdsPrimary;

public final class ButtonBarrierImageBinding implements ViewBinding {
    /**
     * Typed as a plain View because the root is whatever parent the views were inflated into, not
     * a view defined by this layout.
     */
    public final View rootView;

    public final MaterialButton button;

    public final Barrier barrier;

    public final ImageView image;

    public final TextView text;

    /**
     * text comes before image in the parameters, unlike the field order, and arguments are
     * positional.
     */
    public ButtonBarrierImageBinding(View rootView, MaterialButton button, Barrier barrier,
                                     TextView text, ImageView image) {
        this.rootView = rootView;
        this.button = button;
        this.barrier = barrier;
        this.text = text;
        this.image = image;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ButtonBarrierImageBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // A null parent fails here at once with the message "parent", before the inflater is
        // touched.
        if (parent == null) {
            throw new NullPointerException("parent");
        }

        // The two-argument inflate attaches the inflated views to parent, so the lookups in bind
        // search under parent.
        inflater.inflate(ResourceIdsPrimary.buttonBarrierImage, parent);
        return bind(parent);
    }

    @NonNull
    public static ButtonBarrierImageBinding bind(@NonNull View rootView) {
        // id always holds the lookup in progress, so a missing view leaves the chain with that id.
        // For example, if the barrier is absent, the message names the barrier resource and the
        // image is never searched.
        int id = ResourceIds.button;
        MaterialButton button = (MaterialButton)ViewBindings.findChildViewById(rootView, id);
        if (button != null) {
            id = ResourceIds.barrier;
            Barrier barrier = (Barrier)ViewBindings.findChildViewById(rootView, id);
            if (barrier != null) {
                id = ResourceIds.titleText;
                TextView text = (TextView)ViewBindings.findChildViewById(rootView, id);
                if (text != null) {
                    id = ResourceIds.image;
                    ImageView image = (ImageView)ViewBindings.findChildViewById(rootView, id);
                    if (image != null) {
                        return new ButtonBarrierImageBinding(rootView, button, barrier, text, image);
                    }
                }
            }
        }

        // Reached only when some lookup returned null. getResourceName turns the int id into its
        // readable resource name for the message.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
