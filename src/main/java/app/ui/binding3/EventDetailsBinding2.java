/*
 * Binds the event details views, which the layout adds directly into a caller-supplied parent
 * rather than under a root of its own. inflate appends the layout's children to parent and then
 * binds against parent itself, so root is that parent. bind looks up eight required children in a
 * fixed order: barrier, bonus card, divider, loyalty program, button, premier pass, promocode
 * button, Pushkin card. The first one found missing ends the chain and is reported by resource
 * name in a NullPointerException. Only a parent-taking inflate is offered.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import app.res.ResourceIds;
import app.res.ResourceIdsPrimary;
import ru.ralvara.core.ui.views.LoyaltyProgramView;
import ru.ralvara.core.ui.views.PromocodeButtonInEventView;
import ru.ralvara.core.ui.views.PushkinCardView;
import ru.ralvara.core.ui.views.event.BonusCardView;
import ru.ralvara.core.ui.views.event.PremierPassUnauthorizedView;

public final class EventDetailsBinding2 implements ViewBinding {
  @NonNull
  public final View root;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final BonusCardView bonusCard;

  @NonNull
  public final View divider;

  @NonNull
  public final LoyaltyProgramView loyaltyProgram;

  @NonNull
  public final MaterialButton button;

  @NonNull
  public final PremierPassUnauthorizedView premierPass;

  @NonNull
  public final PromocodeButtonInEventView promocodeButton;

  @NonNull
  public final PushkinCardView pushkinCard;

  public EventDetailsBinding2(@NonNull View root, @NonNull Barrier barrier,
      @NonNull BonusCardView bonusCard, @NonNull View divider,
      @NonNull LoyaltyProgramView loyaltyProgram, @NonNull MaterialButton button,
      @NonNull PremierPassUnauthorizedView premierPass,
      @NonNull PromocodeButtonInEventView promocodeButton, @NonNull PushkinCardView pushkinCard) {
    this.root = root;
    this.barrier = barrier;
    this.bonusCard = bonusCard;
    this.divider = divider;
    this.loyaltyProgram = loyaltyProgram;
    this.button = button;
    this.premierPass = premierPass;
    this.promocodeButton = promocodeButton;
    this.pushkinCard = pushkinCard;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static EventDetailsBinding2 inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not enforced at runtime, so this check makes a null parent fail
    // with a named message before any inflation is attempted.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent and returns parent. The
    // result is therefore ignored, and parent is passed to bind as the root.
    inflater.inflate(ResourceIdsPrimary.eventDetails, parent);
    return bind(parent);
  }

  @NonNull
  public static EventDetailsBinding2 bind(@NonNull View rootView) {
    // id is written before each lookup so that a failing lookup names exactly that view. For
    // example, if barrier through button are present but premierPass is null, id equals
    // ResourceIds.premierPass when the block is left.
    int id;
    missingId: {
      id = ResourceIds.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier != null) {
        id = ResourceIds.bonusCard;
        BonusCardView bonusCard = ViewBindings.findChildViewById(rootView, id);
        if (bonusCard != null) {
          id = ResourceIds.divider;
          View divider = ViewBindings.findChildViewById(rootView, id);
          if (divider != null) {
            id = ResourceIds.loyaltyProgram;
            LoyaltyProgramView loyaltyProgram = ViewBindings.findChildViewById(rootView, id);
            if (loyaltyProgram != null) {
              id = ResourceIds.eventButton;
              // The button field is filled from the view with id ResourceIds.eventButton.
              MaterialButton button = ViewBindings.findChildViewById(rootView, id);
              if (button != null) {
                id = ResourceIds.premierPass;
                PremierPassUnauthorizedView premierPass = ViewBindings.findChildViewById(rootView, id);
                if (premierPass != null) {
                  id = ResourceIds.promocodeButton;
                  PromocodeButtonInEventView promocodeButton = ViewBindings.findChildViewById(rootView, id);
                  if (promocodeButton != null) {
                    id = ResourceIds.pushkinCard;
                    PushkinCardView pushkinCard = ViewBindings.findChildViewById(rootView, id);
                    if (pushkinCard != null) {
                      // rootView is stored as a plain View with no cast, so a parent of any
                      // ViewGroup type is accepted as root.
                      return new EventDetailsBinding2(rootView, barrier, bonusCard, divider, loyaltyProgram, button, premierPass, promocodeButton, pushkinCard);
                    }
                  }
                }
              }
            }
          }
        }
      }
      // Reached only when some lookup returned null; control jumps past the block to the shared
      // failure path below.
      break missingId;
    }
    // Resolves the numeric id to its resource name, so the exception message identifies the
    // missing view in readable form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
