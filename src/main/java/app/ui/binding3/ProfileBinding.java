/*
 * Binds the profile screen: a LinearLayout root with one ProfileBonusesCardView and seven
 * ProfileCardViews (profile, orders, tickets, cards, settings, help, logout). Either inflate
 * overload builds the tree and passes the root to bind. bind finds all eight cards in a fixed
 * order and returns a binding only if every one exists. The first missing card is reported by
 * resource name through a NullPointerException, and cards after it are not searched.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds;
import app.res.ResourceIdsPrimary;
import ru.ralvara.core.ui.views.ProfileBonusesCardView;
import ru.ralvara.core.ui.views.ProfileCardView;

public final class ProfileBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final ProfileBonusesCardView cardBonuses;

    @NonNull
    public final ProfileCardView cardCards;

    @NonNull
    public final ProfileCardView cardHelp;

    @NonNull
    public final ProfileCardView cardLogout;

    @NonNull
    public final ProfileCardView cardOrders;

    @NonNull
    public final ProfileCardView cardProfile;

    @NonNull
    public final ProfileCardView cardSettings;

    @NonNull
    public final ProfileCardView cardTickets;

    /**
     * Parameter order (profile, bonuses, orders, tickets, cards, settings, help, logout) matches
     * the lookup order in bind, not the alphabetical field order.
     */
    public ProfileBinding(@NonNull LinearLayout root, @NonNull ProfileCardView cardProfile,
            @NonNull ProfileBonusesCardView cardBonuses, @NonNull ProfileCardView cardOrders,
            @NonNull ProfileCardView cardTickets, @NonNull ProfileCardView cardCards,
            @NonNull ProfileCardView cardSettings, @NonNull ProfileCardView cardHelp,
            @NonNull ProfileCardView cardLogout) {
        this.root = root;
        this.cardProfile = cardProfile;
        this.cardBonuses = cardBonuses;
        this.cardOrders = cardOrders;
        this.cardTickets = cardTickets;
        this.cardCards = cardCards;
        this.cardSettings = cardSettings;
        this.cardHelp = cardHelp;
        this.cardLogout = cardLogout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ProfileBinding inflate(@NonNull LayoutInflater inflater) {
        // Creates a detached profile tree; the caller must add getRoot() to a container to show
        // it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ProfileBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params here; whether the root joins parent is decided by
        // attachToParent below.
        View root = inflater.inflate(ResourceIdsPrimary.profile, parent, false);
        if (attachToParent) {
            // When attached, parent gains the LinearLayout root, and the binding still wraps that
            // root rather than parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ProfileBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup sets id first, so falling out of this block leaves id naming the failed
        // card. For example, if profile, bonuses and orders exist but tickets does not, id is
        // ResourceIds.cardTickets.
        missingId: {
            id = ResourceIds.cardProfile;
            ProfileCardView cardProfile = ViewBindings.findChildViewById(rootView, id);
            if (cardProfile != null) {
                id = ResourceIds.cardBonuses;
                // The generic lookup returns whatever type this call site asks for. The view under
                // ResourceIds.cardBonuses must therefore be a ProfileBonusesCardView, or the
                // assignment throws ClassCastException.
                ProfileBonusesCardView cardBonuses = ViewBindings.findChildViewById(rootView, id);
                if (cardBonuses != null) {
                    id = ResourceIds.cardOrders;
                    ProfileCardView cardOrders = ViewBindings.findChildViewById(rootView, id);
                    if (cardOrders != null) {
                        id = ResourceIds.cardTickets;
                        ProfileCardView cardTickets = ViewBindings.findChildViewById(rootView, id);
                        if (cardTickets != null) {
                            id = ResourceIds.cardCards;
                            ProfileCardView cardCards = ViewBindings.findChildViewById(rootView, id);
                            if (cardCards != null) {
                                id = ResourceIds.cardSettings;
                                ProfileCardView cardSettings = ViewBindings.findChildViewById(rootView, id);
                                if (cardSettings != null) {
                                    id = ResourceIds.cardHelp;
                                    ProfileCardView cardHelp = ViewBindings.findChildViewById(rootView, id);
                                    if (cardHelp != null) {
                                        id = ResourceIds.cardLogout;
                                        ProfileCardView cardLogout = ViewBindings.findChildViewById(rootView, id);
                                        if (cardLogout != null) {
                                            // The root must be a LinearLayout; any other root type
                                            // throws ClassCastException on this cast.
                                            return new ProfileBinding((LinearLayout) rootView, cardProfile, cardBonuses, cardOrders, cardTickets, cardCards, cardSettings, cardHelp, cardLogout);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a failed lookup. The message names one id even if several cards are
        // absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
