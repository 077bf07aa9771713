/*
 * Binds the registration layout, a ConstraintLayout root with nineteen required children, to typed
 * final fields. inflate creates the tree from DialogLayouts.registration and hands the root to
 * bind. bind walks the children in one fixed order inside a labeled block, breaking out at the
 * first one it cannot find. A fully found set goes to the constructor, which assigns every field
 * once; a missing view ends in an exception naming its id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import res.DialogIds;
import res.DialogLayouts;
import ru.ralvara.core.ui.views.AdvertAgreementView;
import ru.ralvara.core.ui.views.SocialButtonsView;

public final class RegistrationBinding implements ViewBinding {
    /**
     * Top-level view of the layout; bind fills it by casting the view it is given, so the layout's
     * root must be a ConstraintLayout.
     */
    @NonNull
    public final ConstraintLayout root;

    /**
     * AdvertAgreementView and SocialButtonsView are custom view classes; bind finds them by id
     * like any other child and does nothing more with them.
     */
    @NonNull
    public final AdvertAgreementView advertAgreement;

    @NonNull
    public final TextInputEditText emailInput;

    @NonNull
    public final TextInputLayout emailLayout;

    @NonNull
    public final MaterialButton cancelButton;

    @NonNull
    public final MaterialButton signUpButton;

    @NonNull
    public final MaterialButton continueButton;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final SocialButtonsView socialButtons;

    @NonNull
    public final CardView cardView;

    @NonNull
    public final View divider;

    @NonNull
    public final ImageView closeImage;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final TextInputEditText nameInput;

    @NonNull
    public final TextInputLayout nameLayout;

    @NonNull
    public final ImageView logoImage;

    @NonNull
    public final TextView labelText;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView footerText;

    @NonNull
    public static RegistrationBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the root gets no layout parameters from a container until it is added
        // to one.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RegistrationBinding inflate(
            @NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating unattached and adding afterwards lets bind receive the new root rather than
        // the parent; when attachToParent is true the parent must be non-null.
        View root = inflater.inflate(DialogLayouts.registration, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RegistrationBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is not found.
        int id;
        // Nineteen lookups share this block, and each one sets id before searching. A null breaks
        // out with id naming that view, while the return at the end of the block runs only when
        // all nineteen succeed.
        missingId: {
            id = DialogIds.advertAgreement;
            // Lookups are ordered, so the first missing view in this sequence is the one reported.
            // If the name layout and the toolbar are both absent, only the name layout id appears
            // in the message.
            AdvertAgreementView advertAgreement = ViewBindings.findChildViewById(rootView, id);
            if (advertAgreement == null) {
                break missingId;
            }

            id = DialogIds.phoneInput;
            TextInputEditText emailInput = ViewBindings.findChildViewById(rootView, id);
            if (emailInput == null) {
                break missingId;
            }

            id = DialogIds.phoneLayout;
            TextInputLayout emailLayout = ViewBindings.findChildViewById(rootView, id);
            if (emailLayout == null) {
                break missingId;
            }

            id = DialogIds.labelText;
            TextView labelText = ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) {
                break missingId;
            }

            id = DialogIds.formLayout;
            // Each local is declared with the widget type it is stored as; findChildViewById's
            // result is cast to that type, so a view of another type under this id throws a
            // ClassCastException.
            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = DialogIds.closeImage;
            ImageView closeImage = ViewBindings.findChildViewById(rootView, id);
            if (closeImage == null) {
                break missingId;
            }

            id = DialogIds.nameInput;
            TextInputEditText nameInput = ViewBindings.findChildViewById(rootView, id);
            if (nameInput == null) {
                break missingId;
            }

            id = DialogIds.nameLayout;
            TextInputLayout nameLayout = ViewBindings.findChildViewById(rootView, id);
            if (nameLayout == null) {
                break missingId;
            }

            id = DialogIds.cancelButton;
            MaterialButton cancelButton = ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) {
                break missingId;
            }

            id = DialogIds.scrollView;
            NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = DialogIds.signUpButton;
            MaterialButton signUpButton = ViewBindings.findChildViewById(rootView, id);
            if (signUpButton == null) {
                break missingId;
            }

            id = DialogIds.continueButton;
            MaterialButton continueButton = ViewBindings.findChildViewById(rootView, id);
            if (continueButton == null) {
                break missingId;
            }

            id = DialogIds.socialButtons;
            SocialButtonsView socialButtons = ViewBindings.findChildViewById(rootView, id);
            if (socialButtons == null) {
                break missingId;
            }

            id = DialogIds.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = DialogIds.divider;
            // The divider is kept as a plain View, so any widget type under this id is accepted.
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = DialogIds.captionText;
            TextView footerText = ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            id = DialogIds.logoImage;
            ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
            if (logoImage == null) {
                break missingId;
            }

            id = DialogIds.headlineText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = DialogIds.cardView;
            CardView cardView = ViewBindings.findChildViewById(rootView, id);
            if (cardView == null) {
                break missingId;
            }

            // The arguments follow the order of the lookups above, which is also the constructor's
            // parameter order. Keeping these two orders the same is what puts each view in its
            // field, since several parameters share a type and the compiler cannot catch a swap.
            return new RegistrationBinding((ConstraintLayout) rootView, advertAgreement, emailInput,
                    emailLayout, labelText, contentLayout, closeImage, nameInput, nameLayout,
                    cancelButton, scrollView, signUpButton, continueButton, socialButtons, toolbar,
                    divider, footerText, logoImage, titleText, cardView);
        }
        // getResourceName gives the id's package:id/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the same ConstraintLayout that bind cast, which is the layout's top-level view.
        return root;
    }

    /**
     * Public, so a caller can build a binding from views it already has and skip the checks in
     * bind; every argument is expected to be non-null.
     */
    public RegistrationBinding(@NonNull ConstraintLayout rootView,
            @NonNull AdvertAgreementView advertAgreement, @NonNull TextInputEditText emailInput,
            @NonNull TextInputLayout emailLayout, @NonNull TextView labelText,
            @NonNull LinearLayout contentLayout, @NonNull ImageView closeImage,
            @NonNull TextInputEditText nameInput, @NonNull TextInputLayout nameLayout,
            @NonNull MaterialButton cancelButton, @NonNull NestedScrollView scrollView,
            @NonNull MaterialButton signUpButton, @NonNull MaterialButton continueButton,
            @NonNull SocialButtonsView socialButtons, @NonNull Toolbar toolbar,
            @NonNull View divider, @NonNull TextView footerText, @NonNull ImageView logoImage,
            @NonNull TextView titleText, @NonNull CardView cardView) {
        // Fields are assigned in a different order than the parameters arrive; the order does not
        // matter, because each field is assigned exactly once from its own parameter.
        this.root = rootView;
        this.advertAgreement = advertAgreement;
        this.emailInput = emailInput;
        this.emailLayout = emailLayout;
        this.cancelButton = cancelButton;
        this.signUpButton = signUpButton;
        this.continueButton = continueButton;
        this.scrollView = scrollView;
        this.socialButtons = socialButtons;
        this.cardView = cardView;
        this.divider = divider;
        this.closeImage = closeImage;
        this.contentLayout = contentLayout;
        this.nameInput = nameInput;
        this.nameLayout = nameLayout;
        this.logoImage = logoImage;
        this.labelText = labelText;
        this.titleText = titleText;
        this.toolbar = toolbar;
        this.footerText = footerText;
    }
}
