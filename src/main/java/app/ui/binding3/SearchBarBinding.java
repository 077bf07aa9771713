/*
 * Wraps an inflated search-bar layout with a ConstraintLayout root and exposes an EditText, four
 * ImageButtons and a header TextView. The inflate overloads create the tree and pass it to bind.
 * bind searches for all six children by ID in field order and builds the instance only when every
 * one is found. Otherwise it reports the first missing view.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.res.ResourceIds;
import app.res.ResourceIdsPrimary;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SearchBarBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageButton button;

  @NonNull
  public final ImageButton button2;

  /**
   * Typed as EditText, so the view with this ID must be an EditText or bind fails on the cast.
   */
  @NonNull
  public final EditText input;

  @NonNull
  public final ImageButton submit;

  @NonNull
  public final ImageButton voice;

  @NonNull
  public final TextView sectionHeader;

  public SearchBarBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton button,
      @NonNull ImageButton button2, @NonNull EditText input, @NonNull ImageButton submit,
      @NonNull ImageButton voice, @NonNull TextView sectionHeader) {
    this.rootView = rootView;
    this.button = button;
    this.button2 = button2;
    this.input = input;
    this.submit = submit;
    this.voice = voice;
    this.sectionHeader = sectionHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false leaves attachment to attachToParent; true with a null
    // parent fails at addView.
    View root = inflater.inflate(ResourceIdsPrimary.searchBar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchBarBinding bind(@NonNull View rootView) {
    // id is updated before each lookup, so after a break it holds the ID that was not found.
    int id;
    // The search stops at the first miss: if submit and voice are both absent, only submit is
    // reported and voice and sectionHeader are never searched.
    missingId: {
      id = ResourceIds.button;
      ImageButton button = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = ResourceIds.button2;
      ImageButton button2 = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (button2 == null) {
        break missingId;
      }

      id = ResourceIds.input;
      EditText input = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = ResourceIds.submit;
      ImageButton submit = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (submit == null) {
        break missingId;
      }

      id = ResourceIds.voice;
      ImageButton voice = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (voice == null) {
        break missingId;
      }

      id = ResourceIds.sectionHeader;
      TextView sectionHeader = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (sectionHeader == null) {
        break missingId;
      }

      // Throws ClassCastException when the root is not a ConstraintLayout.
      return new SearchBarBinding((ConstraintLayout) rootView, button, button2, input, submit,
          voice, sectionHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName gives the package:type/entry name placed in the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
