package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ru.ralvara.R;

public final class EventSelectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout plainTitle;

  @NonNull
  public final TextView plainTitleText;

  @NonNull
  public final LinearLayout styledTitle;

  @NonNull
  public final TextView topChip;

  @NonNull
  public final TextView exclusiveChip;

  @NonNull
  public final TextView styledTitleText;

  @NonNull
  public final RecyclerView selectionEventsList;

  @NonNull
  public final MaterialButton footerAllEvents;

  public EventSelectionBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout plainTitle, @NonNull TextView plainTitleText, @NonNull LinearLayout styledTitle, @NonNull TextView topChip, @NonNull TextView exclusiveChip, @NonNull TextView styledTitleText, @NonNull RecyclerView selectionEventsList, @NonNull MaterialButton footerAllEvents) {
    this.rootView = rootView;
    this.plainTitle = plainTitle;
    this.plainTitleText = plainTitleText;
    this.styledTitle = styledTitle;
    this.topChip = topChip;
    this.exclusiveChip = exclusiveChip;
    this.styledTitleText = styledTitleText;
    this.selectionEventsList = selectionEventsList;
    this.footerAllEvents = footerAllEvents;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EventSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EventSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.event_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EventSelectionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.plainTitle;
      LinearLayout plainTitle = ViewBindings.findChildViewById(rootView, id);
      if (plainTitle == null) {
        break missingId;
      }

      id = R.id.plainTitleText;
      TextView plainTitleText = ViewBindings.findChildViewById(rootView, id);
      if (plainTitleText == null) {
        break missingId;
      }

      id = R.id.styledTitle;
      LinearLayout styledTitle = ViewBindings.findChildViewById(rootView, id);
      if (styledTitle == null) {
        break missingId;
      }

      id = R.id.topChip;
      TextView topChip = ViewBindings.findChildViewById(rootView, id);
      if (topChip == null) {
        break missingId;
      }

      id = R.id.exclusiveChip;
      TextView exclusiveChip = ViewBindings.findChildViewById(rootView, id);
      if (exclusiveChip == null) {
        break missingId;
      }

      id = R.id.styledTitleText;
      TextView styledTitleText = ViewBindings.findChildViewById(rootView, id);
      if (styledTitleText == null) {
        break missingId;
      }

      id = R.id.selectionEventsList;
      RecyclerView selectionEventsList = ViewBindings.findChildViewById(rootView, id);
      if (selectionEventsList == null) {
        break missingId;
      }

      id = R.id.footerAllEvents;
      MaterialButton footerAllEvents = ViewBindings.findChildViewById(rootView, id);
      if (footerAllEvents == null) {
        break missingId;
      }

      return new EventSelectionBinding((ConstraintLayout) rootView, plainTitle, plainTitleText, styledTitle, topChip, exclusiveChip, styledTitleText, selectionEventsList, footerAllEvents);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
