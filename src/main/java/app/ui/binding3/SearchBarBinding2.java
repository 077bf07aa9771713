/*
 * Binds a search bar rooted in a ConstraintLayout with back and clear buttons, a title, a hint
 * text and an EditText for input. inflate creates the tree and bind resolves the five children by
 * id in order: back button, title, clear button, hint, input. It stops with an exception naming
 * the first id it cannot find, and it casts the root only after every child is found.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds;
import app.res.ResourceIdsPrimary;

public final class SearchBarBinding2 implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final EditText searchInput;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final ImageButton clearButton;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView titleText;

  /**
   * The parameter order here matches the lookup order in bind, not the field order. Both TextView
   * arguments, the title and the hint, sit next to buttons, so a swap would still compile and must
   * be avoided.
   */
  public SearchBarBinding2(@NonNull ConstraintLayout root, @NonNull ImageButton backButton,
      @NonNull TextView titleText, @NonNull ImageButton clearButton,
      @NonNull TextView hintText, @NonNull EditText searchInput) {
    this.root = root;
    this.searchInput = searchInput;
    this.backButton = backButton;
    this.clearButton = clearButton;
    this.hintText = hintText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static SearchBarBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchBarBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params only; attaching is a separate step below.
    View root = inflater.inflate(ResourceIdsPrimary.searchBar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchBarBinding2 bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookup order decides which id is reported when several children are missing: the back
      // button is checked first.
      id = ResourceIds.backButton;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      // The title uses searchTitleText, an id specific to this bar, not the shared titleText id.
      id = ResourceIds.searchTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.clearButton;
      ImageButton clearButton = ViewBindings.findChildViewById(rootView, id);
      if (clearButton == null) {
        break missingId;
      }

      id = ResourceIds.hintText;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      // The input is checked last, so a layout missing both the clear button and the input reports
      // only the clear button.
      id = ResourceIds.searchInput;
      EditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      // The cast needs a ConstraintLayout root; it is reached only when all five children exist.
      return new SearchBarBinding2((ConstraintLayout) rootView, backButton, titleText, clearButton,
          hintText, searchInput);
    }
    // For example, if the hint view is missing, id was last set to hintText, so the message names
    // that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
