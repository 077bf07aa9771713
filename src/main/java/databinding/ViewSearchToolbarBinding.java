package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.ralvara.R;

public final class ViewSearchToolbarBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final EditText searchQuery;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView searchIcon;

  public ViewSearchToolbarBinding(@NonNull View rootView, @NonNull EditText searchQuery, @NonNull ImageView image,
      @NonNull ImageView backButton, @NonNull TextView title, @NonNull ImageView searchIcon) {
    this.rootView = rootView;
    this.searchQuery = searchQuery;
    this.image = image;
    this.backButton = backButton;
    this.title = title;
    this.searchIcon = searchIcon;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSearchToolbarBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_search_toolbar, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewSearchToolbarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.searchQuery;
      EditText searchQuery = ViewBindings.findChildViewById(rootView, id);
      if (searchQuery == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      id = R.id.searchIcon;
      ImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }
      return new ViewSearchToolbarBinding(rootView, searchQuery, image, backButton, title, searchIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
