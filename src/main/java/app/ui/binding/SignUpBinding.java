/*
 * Binds the sign-up layout, a ConstraintLayout root with sixteen required children, to typed final
 * fields. Besides inputs, buttons and text, these include several custom views, among them the
 * agreement and referral code views. inflate creates the tree from DialogLayouts.signUp and passes
 * the root to bind. bind checks each child through sixteen nested null tests in a fixed order.
 * Only when every test passes does it call the constructor; otherwise it throws, naming the first
 * missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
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
import ru.ralvara.core.ui.views.PrivacyAgreementView;
import ru.ralvara.core.ui.views.ReferralCodeInRegistrationView;
import ru.ralvara.core.ui.views.SignUpAgreementView;
import ru.ralvara.core.ui.views.SocialButtonsView;

public final class SignUpBinding implements ViewBinding {
    /**
     * Top-level view, cast from the view bind receives; getRoot returns it unchanged.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AdvertAgreementView advertAgreement;

    @NonNull
    public final SignUpAgreementView signUpAgreement;

    @NonNull
    public final MaterialButton continueButton;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final SocialButtonsView socialButtons;

    @NonNull
    public final View divider;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final PrivacyAgreementView privacyAgreement;

    @NonNull
    public final TextInputEditText nameInput;

    @NonNull
    public final TextInputLayout nameLayout;

    @NonNull
    public final TextInputEditText emailInput;

    @NonNull
    public final TextInputLayout emailLayout;

    @NonNull
    public final TextView titleText;

    /**
     * ReferralCodeInRegistrationView, like the other custom views here, is found by id in bind and
     * held as is; this class configures none of them.
     */
    @NonNull
    public final ReferralCodeInRegistrationView referralCode;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView footerText;

    @NonNull
    public static SignUpBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand with no parent and no attaching; the root gets layout parameters only when a
        // container adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SignUpBinding inflate(
            @NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is passed only to resolve the root's layout attributes. Attaching is done by
        // hand below, so bind gets the new root and not the parent that inflate would return with
        // attach on.
        View root = inflater.inflate(DialogLayouts.signUp, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SignUpBinding bind(@NonNull View rootView) {
        // Each nesting level guards one lookup, and id is set just before it, so when a lookup
        // returns null, control drops out of all enclosing ifs to the throw with id naming that
        // view.
        int id = DialogIds.advertAgreement;
        AdvertAgreementView advertAgreement = ViewBindings.findChildViewById(rootView, id);
        if (advertAgreement != null) {
            id = DialogIds.signUpAgreement;
            SignUpAgreementView signUpAgreement = ViewBindings.findChildViewById(rootView, id);
            if (signUpAgreement != null) {
                // Views are reported strictly in this order. If the name input and the toolbar are
                // both missing, the search stops at the name input, and the toolbar is never
                // looked up.
                id = DialogIds.phoneInput;
                TextInputEditText nameInput = ViewBindings.findChildViewById(rootView, id);
                if (nameInput != null) {
                    id = DialogIds.phoneLayout;
                    TextInputLayout nameLayout = ViewBindings.findChildViewById(rootView, id);
                    if (nameLayout != null) {
                        id = DialogIds.contentLayout;
                        LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
                        if (contentLayout != null) {
                            id = DialogIds.nameInput;
                            TextInputEditText emailInput = ViewBindings.findChildViewById(rootView, id);
                            if (emailInput != null) {
                                id = DialogIds.nameLayout;
                                TextInputLayout emailLayout = ViewBindings.findChildViewById(rootView, id);
                                if (emailLayout != null) {
                                    id = DialogIds.privacyAgreement;
                                    PrivacyAgreementView privacyAgreement = ViewBindings.findChildViewById(rootView, id);
                                    if (privacyAgreement != null) {
                                        // The result of findChildViewById is cast to the declared
                                        // custom type, so a view of another class under this id
                                        // throws a ClassCastException rather than the missing-view
                                        // exception.
                                        id = DialogIds.referralCode;
                                        ReferralCodeInRegistrationView referralCode = ViewBindings.findChildViewById(rootView, id);
                                        if (referralCode != null) {
                                            id = DialogIds.scrollView;
                                            NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
                                            if (scrollView != null) {
                                                id = DialogIds.continueButton;
                                                MaterialButton continueButton = ViewBindings.findChildViewById(rootView, id);
                                                if (continueButton != null) {
                                                    id = DialogIds.socialButtons;
                                                    SocialButtonsView socialButtons = ViewBindings.findChildViewById(rootView, id);
                                                    if (socialButtons != null) {
                                                        id = DialogIds.footerText;
                                                        TextView titleText = ViewBindings.findChildViewById(rootView, id);
                                                        if (titleText != null) {
                                                            id = DialogIds.toolbar;
                                                            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
                                                            if (toolbar != null) {
                                                                id = DialogIds.divider;
                                                                // The divider is held as a plain View, so any widget
                                                                // type with this id satisfies the lookup.
                                                                View divider = ViewBindings.findChildViewById(rootView, id);
                                                                if (divider != null) {
                                                                    id = DialogIds.captionText;
                                                                    TextView footerText = ViewBindings.findChildViewById(rootView, id);
                                                                    if (footerText != null) {
                                                                        // Arguments run in lookup order, which is also the
                                                                        // constructor's parameter order. Several parameters
                                                                        // share a type (two inputs, two layouts, two
                                                                        // TextViews), so the compiler would not catch a
                                                                        // swap.
                                                                        return new SignUpBinding((ConstraintLayout) rootView,
                                                                            advertAgreement, signUpAgreement, nameInput,
                                                                            nameLayout, contentLayout, emailInput, emailLayout,
                                                                            privacyAgreement, referralCode, scrollView,
                                                                            continueButton, socialButtons, titleText, toolbar,
                                                                            divider, footerText);
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached after the first null lookup; getResourceName renders id as package:id/entry for
        // the message.
        throw new NullPointerException("Missing required view with ID: ".concat(
            rootView.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Public, so callers can assemble a binding from existing views without the id checks in bind;
     * each argument is annotated non-null.
     */
    public SignUpBinding(@NonNull ConstraintLayout rootView, @NonNull AdvertAgreementView advertAgreement,
            @NonNull SignUpAgreementView signUpAgreement, @NonNull TextInputEditText nameInput,
            @NonNull TextInputLayout nameLayout, @NonNull LinearLayout contentLayout,
            @NonNull TextInputEditText emailInput, @NonNull TextInputLayout emailLayout,
            @NonNull PrivacyAgreementView privacyAgreement,
            @NonNull ReferralCodeInRegistrationView referralCode, @NonNull NestedScrollView scrollView,
            @NonNull MaterialButton continueButton, @NonNull SocialButtonsView socialButtons,
            @NonNull TextView titleText, @NonNull Toolbar toolbar, @NonNull View divider,
            @NonNull TextView footerText) {
        // Assignment order differs from parameter order, which is harmless because each field is
        // set exactly once from its own parameter.
        this.rootView = rootView;
        this.advertAgreement = advertAgreement;
        this.signUpAgreement = signUpAgreement;
        this.continueButton = continueButton;
        this.scrollView = scrollView;
        this.socialButtons = socialButtons;
        this.divider = divider;
        this.contentLayout = contentLayout;
        this.privacyAgreement = privacyAgreement;
        this.nameInput = nameInput;
        this.nameLayout = nameLayout;
        this.emailInput = emailInput;
        this.emailLayout = emailLayout;
        this.titleText = titleText;
        this.referralCode = referralCode;
        this.toolbar = toolbar;
        this.footerText = footerText;
    }
}
