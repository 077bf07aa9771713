/*
 * Binds a card with a MaterialCardView root containing an image, a switch, a ConstraintLayout
 * Group, two texts and a button. inflate produces the root detached and optionally attaches it.
 * bind then looks up six required children in order and returns the binding only if all exist,
 * otherwise it throws naming the first missing id. A Group applies visibility to the views it
 * references, and here it is bound like any other child.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.switchmaterial.SwitchMaterial;

import app.res.ResourceIds;
import app.res.ResourceIdsPrimary;

public final class SwitchCardBinding implements ViewBinding {
    public final MaterialCardView rootView;

    public final MaterialButton button;

    /**
     * Found by id like the other children; the view under switchGroup must be a Group or the cast
     * throws.
     */
    public final Group group;

    public final ImageView image;

    public final TextView firstText;

    public final TextView secondText;

    public final SwitchMaterial switchControl;

    /**
     * The parameters follow the lookup order in bind, not the field order, and arguments are
     * positional.
     */
    public SwitchCardBinding(MaterialCardView rootView, ImageView image, SwitchMaterial switchControl,
                             Group group, TextView firstText, TextView secondText, MaterialButton button) {
        this.rootView = rootView;
        this.image = image;
        this.switchControl = switchControl;
        this.group = group;
        this.firstText = firstText;
        this.secondText = secondText;
        this.button = button;
    }

    @Override
    public MaterialCardView getRoot() {
        return this.rootView;
    }

    @NonNull
    public static SwitchCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup)null, false);
    }

    @NonNull
    public static SwitchCardBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
                                            boolean attachToParent) {
        // Inflated detached; parent must be non-null when attachToParent is true.
        View root = inflater.inflate(ResourceIdsPrimary.switchCard, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static SwitchCardBinding bind(@NonNull View rootView) {
        // Lookup order is cardImage, switchControl, switchGroup, switchText, lowerText,
        // cardButton. A missing switchGroup, for example, leaves id at switchGroup and skips the
        // last three lookups.
        int id = ResourceIds.cardImage;
        ImageView image = (ImageView)ViewBindings.findChildViewById(rootView, id);
        if (image != null) {
            id = ResourceIds.switchControl;
            SwitchMaterial switchControl = (SwitchMaterial)ViewBindings.findChildViewById(rootView, id);
            if (switchControl != null) {
                id = ResourceIds.switchGroup;
                Group group = (Group)ViewBindings.findChildViewById(rootView, id);
                if (group != null) {
                    id = ResourceIds.switchText;
                    TextView firstText = (TextView)ViewBindings.findChildViewById(rootView, id);
                    if (firstText != null) {
                        // lowerText is also the id InputFormBinding reads for secondFooterText.
                        id = ResourceIds.lowerText;
                        TextView secondText = (TextView)ViewBindings.findChildViewById(rootView, id);
                        if (secondText != null) {
                            id = ResourceIds.cardButton;
                            MaterialButton button = (MaterialButton)ViewBindings.findChildViewById(rootView, id);
                            if (button != null) {
                                // The root must be a MaterialCardView for this cast.
                                return new SwitchCardBinding((MaterialCardView)rootView, image,
                                        switchControl, group, firstText, secondText, button);
                            }
                        }
                    }
                }
            }
        }

        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
