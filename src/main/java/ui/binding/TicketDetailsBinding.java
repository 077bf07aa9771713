/*
 * Binds a layout rooted in a NestedScrollView that holds an app bar, a toolbar, a framed area, two
 * images, eight text views and five separator views. Each view is kept in a final field. The
 * inflate overloads feed bind, which looks up eighteen ids one at a time in a fixed order and
 * constructs the binding only after every lookup has returned a view. The first id that cannot be
 * found is turned into its resource name and thrown, so the object only ever exists with every
 * field filled.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import ru.ralvara.core.ui.views.TicketFrameLayout;

public final class TicketDetailsBinding implements ViewBinding {
  /**
   * The root is a scroll container here, so getRoot returns NestedScrollView rather than a
   * ConstraintLayout.
   */
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final TicketFrameLayout ticketFrame;

  @NonNull
  public final View firstSeparator;

  @NonNull
  public final View secondSeparator;

  @NonNull
  public final View thirdSeparator;

  @NonNull
  public final View fourthSeparator;

  @NonNull
  public final View fifthSeparator;

  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView thirdText;

  @NonNull
  public final TextView fourthText;

  @NonNull
  public final TextView fifthText;

  @NonNull
  public final TextView sixthText;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView seventhText;

  @NonNull
  public final TextView eighthText;

  public TicketDetailsBinding(@NonNull NestedScrollView rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull ImageView firstImage,
      @NonNull TicketFrameLayout ticketFrame, @NonNull View firstSeparator,
      @NonNull View secondSeparator, @NonNull View thirdSeparator,
      @NonNull View fourthSeparator, @NonNull View fifthSeparator,
      @NonNull ImageView secondImage, @NonNull TextView firstText,
      @NonNull TextView secondText, @NonNull TextView thirdText,
      @NonNull TextView fourthText, @NonNull TextView fifthText,
      @NonNull TextView sixthText, @NonNull Toolbar toolbar,
      @NonNull TextView seventhText, @NonNull TextView eighthText) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.firstImage = firstImage;
    this.ticketFrame = ticketFrame;
    this.firstSeparator = firstSeparator;
    this.secondSeparator = secondSeparator;
    this.thirdSeparator = thirdSeparator;
    this.fourthSeparator = fourthSeparator;
    this.fifthSeparator = fifthSeparator;
    this.secondImage = secondImage;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.fourthText = fourthText;
    this.fifthText = fifthText;
    this.sixthText = sixthText;
    this.toolbar = toolbar;
    this.seventhText = seventhText;
    this.eighthText = eighthText;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static TicketDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and leaves the view unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TicketDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false keeps the scroll view as the returned root while still giving it
    // parent-derived layout params. Attaching only happens through addView, which requires parent
    // to be non-null when attachToParent is true.
    View root = inflater.inflate(2131558505, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TicketDetailsBinding bind(@NonNull View rootView) {
    // Any view that is not found breaks out with its id.
    int id;
    // Eighteen lookups run in the order of the fields. The block stops at the first null, so with
    // eighteen required views, a layout missing several reports only the one reached first.
    missingId: {
      id = 2131361926;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = 2131362139;
      ImageView firstImage = ViewBindings.findChildViewById(rootView, id);
      if (firstImage == null) {
        break missingId;
      }

      id = 2131362165;
      TicketFrameLayout ticketFrame = ViewBindings.findChildViewById(rootView, id);
      if (ticketFrame == null) {
        break missingId;
      }

      // The five separator lookups run back to back. If the third one is missing, id is 2131362266
      // at the break, and the fourth and fifth separators are never searched.
      id = 2131362264;
      View firstSeparator = ViewBindings.findChildViewById(rootView, id);
      if (firstSeparator == null) {
        break missingId;
      }

      id = 2131362265;
      View secondSeparator = ViewBindings.findChildViewById(rootView, id);
      if (secondSeparator == null) {
        break missingId;
      }

      id = 2131362266;
      View thirdSeparator = ViewBindings.findChildViewById(rootView, id);
      if (thirdSeparator == null) {
        break missingId;
      }

      id = 2131362267;
      View fourthSeparator = ViewBindings.findChildViewById(rootView, id);
      if (fourthSeparator == null) {
        break missingId;
      }

      id = 2131362268;
      View fifthSeparator = ViewBindings.findChildViewById(rootView, id);
      if (fifthSeparator == null) {
        break missingId;
      }

      id = 2131362585;
      ImageView secondImage = ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      id = 2131362954;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = 2131362988;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = 2131363000;
      TextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      id = 2131363036;
      TextView fourthText = ViewBindings.findChildViewById(rootView, id);
      if (fourthText == null) {
        break missingId;
      }

      id = 2131363233;
      TextView fifthText = ViewBindings.findChildViewById(rootView, id);
      if (fifthText == null) {
        break missingId;
      }

      id = 2131363347;
      TextView sixthText = ViewBindings.findChildViewById(rootView, id);
      if (sixthText == null) {
        break missingId;
      }

      // The toolbar id is the one bound by the other bindings too, and here it must resolve to a
      // Toolbar.
      id = 2131363419;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = 2131363463;
      TextView seventhText = ViewBindings.findChildViewById(rootView, id);
      if (seventhText == null) {
        break missingId;
      }

      id = 2131363480;
      TextView eighthText = ViewBindings.findChildViewById(rootView, id);
      if (eighthText == null) {
        break missingId;
      }

      // The cast requires the supplied root to be a NestedScrollView. A root of any other type
      // fails here even after all eighteen lookups have succeeded.
      return new TicketDetailsBinding((NestedScrollView) rootView, appBarLayout,
          firstImage, ticketFrame, firstSeparator, secondSeparator, thirdSeparator,
          fourthSeparator, fifthSeparator, secondImage, firstText, secondText,
          thirdText, fourthText, fifthText, sixthText, toolbar,
          seventhText, eighthText);
    }
    // getResourceName gives the package-qualified name of the failing id, which the next line
    // appends to the fixed message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
