/*
 * Gives typed access to the list_item_history layout, with the same ten child views and field
 * names as ListItemFavoriteBinding but read from R.layout.list_item_history. inflate builds the
 * tree and passes it to bind, or bind runs on a tree the caller already has. bind looks up each
 * view under the root by id, stops at the first missing one and throws NullPointerException with
 * that id's resource name, so any binding it returns has every field set.
 */
package com.zenrevia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrevia.R;

public final class ListItemHistoryBinding implements ViewBinding {
  /**
   * Same object as the view given to bind, returned by getRoot as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivArrowRight;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final TextView tvAmpule;

  @NonNull
  public final TextView tvAmpuleValue;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvDosis;

  @NonNull
  public final TextView tvDosisValue;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvVolume;

  @NonNull
  public final TextView tvVolumeValue;

  /**
   * Only bind calls this, and only once every lookup has returned a view.
   */
  private ListItemHistoryBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivArrowRight,
      @NonNull ImageView ivAvatar, @NonNull TextView tvAmpule, @NonNull TextView tvAmpuleValue,
      @NonNull TextView tvDesc, @NonNull TextView tvDosis, @NonNull TextView tvDosisValue,
      @NonNull TextView tvName, @NonNull TextView tvVolume, @NonNull TextView tvVolumeValue) {
    this.rootView = rootView;
    this.ivArrowRight = ivArrowRight;
    this.ivAvatar = ivAvatar;
    this.tvAmpule = tvAmpule;
    this.tvAmpuleValue = tvAmpuleValue;
    this.tvDesc = tvDesc;
    this.tvDosis = tvDosis;
    this.tvDosisValue = tvDosisValue;
    this.tvName = tvName;
    this.tvVolume = tvVolume;
    this.tvVolumeValue = tvVolumeValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the result is detached, and its root gets no
    // layout params from the XML until it is added to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params here; attaching waits for addView so that inflate
    // returns the row root rather than the parent.
    View root = inflater.inflate(R.layout.list_item_history, parent, false);
    if (attachToParent) {
      // When attachToParent is true the parent must be non-null, since this call would otherwise
      // throw before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemHistoryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in the order listed and the first null jumps straight to the throw; with
    // iv_avatar missing, only iv_arrow_right is found, nothing after it is searched, and the
    // message names iv_avatar.
    missingId: {
      id = R.id.iv_arrow_right;
      // The result is assigned as an ImageView, so a view of another class under this id throws
      // ClassCastException here instead of reaching the missing-view path.
      ImageView ivArrowRight = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowRight == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tv_ampule;
      TextView tvAmpule = ViewBindings.findChildViewById(rootView, id);
      if (tvAmpule == null) {
        break missingId;
      }

      id = R.id.tv_ampule_value;
      TextView tvAmpuleValue = ViewBindings.findChildViewById(rootView, id);
      if (tvAmpuleValue == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_dosis;
      TextView tvDosis = ViewBindings.findChildViewById(rootView, id);
      if (tvDosis == null) {
        break missingId;
      }

      id = R.id.tv_dosis_value;
      TextView tvDosisValue = ViewBindings.findChildViewById(rootView, id);
      if (tvDosisValue == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_volume;
      TextView tvVolume = ViewBindings.findChildViewById(rootView, id);
      if (tvVolume == null) {
        break missingId;
      }

      id = R.id.tv_volume_value;
      TextView tvVolumeValue = ViewBindings.findChildViewById(rootView, id);
      if (tvVolumeValue == null) {
        break missingId;
      }

      return new ListItemHistoryBinding((LinearLayout) rootView, ivArrowRight, ivAvatar, tvAmpule,
          tvAmpuleValue, tvDesc, tvDosis, tvDosisValue, tvName, tvVolume, tvVolumeValue);
    }
    // getResourceName gives the full package, type and entry name of the missing id, which reads
    // better in the exception message than the raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
