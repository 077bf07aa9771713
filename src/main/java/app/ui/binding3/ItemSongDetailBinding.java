/*
 * Binds a song detail row: a thumbnail, a title and subtitle, two cards with rows of metadata
 * text, quality and action icons, an inner ConstraintLayout and a footer row. inflate creates the
 * tree and bind resolves all nineteen children by id in a fixed order. The first child that cannot
 * be found stops binding with an exception naming its id, so no binding is ever built with some
 * fields unset. The root must be a ConstraintLayout, but that is checked only after every lookup
 * has succeeded.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import app.res.ResourceIds;
import app.res.ResourceIdsPrimary;

public final class ItemSongDetailBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ImageView actionIcon;

  @NonNull
  public final ImageView qualityIcon;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final LinearLayout extraRow;

  @NonNull
  public final LinearLayout footerRow;

  @NonNull
  public final LinearLayout infoRow;

  @NonNull
  public final LinearLayout tagRow;

  @NonNull
  public final MaterialCardView infoCard;

  @NonNull
  public final MaterialCardView tagCard;

  @NonNull
  public final TextView albumText;

  @NonNull
  public final TextView artistText;

  @NonNull
  public final TextView bitrateText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView durationText;

  @NonNull
  public final TextView genreText;

  @NonNull
  public final TextView sizeText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  /**
   * The constructor takes twenty views by position, many of them TextView, so swapping two
   * arguments compiles but wires fields to the wrong views. The call at the end of bind must
   * follow this exact order.
   */
  public ItemSongDetailBinding(@NonNull ConstraintLayout root, @NonNull ImageView thumbnail,
      @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull LinearLayout infoRow,
      @NonNull MaterialCardView infoCard, @NonNull TextView durationText,
      @NonNull TextView bitrateText, @NonNull ImageView qualityIcon, @NonNull TextView sizeText,
      @NonNull TextView dateText, @NonNull TextView genreText, @NonNull TextView artistText,
      @NonNull TextView albumText, @NonNull LinearLayout tagRow, @NonNull MaterialCardView tagCard,
      @NonNull LinearLayout extraRow, @NonNull ImageView actionIcon,
      @NonNull ConstraintLayout contentLayout, @NonNull LinearLayout footerRow) {
    // The fields are assigned by name, so their declaration order does not need to match the
    // parameter order.
    this.root = root;
    this.contentLayout = contentLayout;
    this.actionIcon = actionIcon;
    this.qualityIcon = qualityIcon;
    this.thumbnail = thumbnail;
    this.extraRow = extraRow;
    this.footerRow = footerRow;
    this.infoRow = infoRow;
    this.tagRow = tagRow;
    this.infoCard = infoCard;
    this.tagCard = tagCard;
    this.albumText = albumText;
    this.artistText = artistText;
    this.bitrateText = bitrateText;
    this.dateText = dateText;
    this.durationText = durationText;
    this.genreText = genreText;
    this.sizeText = sizeText;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemSongDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSongDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params; the root is added to it separately and only on
    // request.
    View root = inflater.inflate(ResourceIdsPrimary.itemSongDetail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSongDetailBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each lookup, so at the break it always holds the id of the view
    // that was not found.
    missingId: {
      id = ResourceIds.thumbnail;
      ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      // The title and subtitle use the song-specific ids, not the shared titleText and
      // subtitleText ids used by other bindings.
      id = ResourceIds.songTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.songSubtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // findChildViewById searches the whole subtree, so views nested inside the cards or rows are
      // found without looking them up through their containers.
      id = ResourceIds.infoRow;
      LinearLayout infoRow = ViewBindings.findChildViewById(rootView, id);
      if (infoRow == null) {
        break missingId;
      }

      id = ResourceIds.infoCard;
      MaterialCardView infoCard = ViewBindings.findChildViewById(rootView, id);
      if (infoCard == null) {
        break missingId;
      }

      // The metadata texts are checked in this order: duration, bitrate, quality icon, size, date,
      // genre, artist and album. This order decides which missing id is reported first.
      id = ResourceIds.durationText;
      TextView durationText = ViewBindings.findChildViewById(rootView, id);
      if (durationText == null) {
        break missingId;
      }

      id = ResourceIds.bitrateText;
      TextView bitrateText = ViewBindings.findChildViewById(rootView, id);
      if (bitrateText == null) {
        break missingId;
      }

      id = ResourceIds.qualityIcon;
      ImageView qualityIcon = ViewBindings.findChildViewById(rootView, id);
      if (qualityIcon == null) {
        break missingId;
      }

      id = ResourceIds.sizeText;
      TextView sizeText = ViewBindings.findChildViewById(rootView, id);
      if (sizeText == null) {
        break missingId;
      }

      id = ResourceIds.dateText;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = ResourceIds.genreText;
      TextView genreText = ViewBindings.findChildViewById(rootView, id);
      if (genreText == null) {
        break missingId;
      }

      id = ResourceIds.artistText;
      TextView artistText = ViewBindings.findChildViewById(rootView, id);
      if (artistText == null) {
        break missingId;
      }

      id = ResourceIds.albumText;
      TextView albumText = ViewBindings.findChildViewById(rootView, id);
      if (albumText == null) {
        break missingId;
      }

      id = ResourceIds.tagRow;
      LinearLayout tagRow = ViewBindings.findChildViewById(rootView, id);
      if (tagRow == null) {
        break missingId;
      }

      id = ResourceIds.tagCard;
      MaterialCardView tagCard = ViewBindings.findChildViewById(rootView, id);
      if (tagCard == null) {
        break missingId;
      }

      id = ResourceIds.extraRow;
      LinearLayout extraRow = ViewBindings.findChildViewById(rootView, id);
      if (extraRow == null) {
        break missingId;
      }

      id = ResourceIds.actionIcon;
      ImageView actionIcon = ViewBindings.findChildViewById(rootView, id);
      if (actionIcon == null) {
        break missingId;
      }

      // Unlike ItemHeaderBinding, contentLayout here is a separate child found by its own id, so
      // it is a different object from root.
      id = ResourceIds.contentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ResourceIds.footerRow;
      LinearLayout footerRow = ViewBindings.findChildViewById(rootView, id);
      if (footerRow == null) {
        break missingId;
      }

      // The root cast runs only after all nineteen lookups have passed, so a root of the wrong
      // type with every child present fails with a ClassCastException rather than a missing-id
      // message.
      return new ItemSongDetailBinding((ConstraintLayout) rootView, thumbnail, titleText,
          subtitleText, infoRow, infoCard, durationText, bitrateText, qualityIcon, sizeText,
          dateText, genreText, artistText, albumText, tagRow, tagCard, extraRow, actionIcon,
          contentLayout, footerRow);
    }
    // For example, if every view up to tagRow exists but tagCard does not, id holds tagCard and
    // the exception names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
