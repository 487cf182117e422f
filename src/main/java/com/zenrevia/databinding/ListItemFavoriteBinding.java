/*
 * Gives typed access to the list_item_favorite layout: a LinearLayout root with two ImageViews and
 * eight TextViews, several of them in pairs such as tvDosis and tvDosisValue. inflate builds the
 * tree from R.layout.list_item_favorite and passes it to bind, or bind runs on an existing tree.
 * bind finds the ten views by id in a fixed order and throws NullPointerException naming the first
 * id it could not find, so a returned binding has every field set. The fields are final and set
 * once by the private constructor.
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

public final class ListItemFavoriteBinding implements ViewBinding {
  /**
   * The root given to bind, kept private and returned by getRoot; it is not found by id.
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
   * Private, so that only bind can build a binding, after all ten lookups succeed; the argument
   * order must match the call at the end of bind.
   */
  private ListItemFavoriteBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivArrowRight,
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
  public static ListItemFavoriteBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout attributes do not become layout params until
    // it is added somewhere that supplies them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemFavoriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the row root, not the parent; a true
    // attachToParent with a null parent makes addView throw a NullPointerException.
    View root = inflater.inflate(R.layout.list_item_favorite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemFavoriteBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out of this block with id left at the missing id; for example, if
    // tv_desc is absent, the four lookups before it succeed, the rest are skipped and the message
    // carries the name of tv_desc.
    missingId: {
      id = R.id.iv_arrow_right;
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

      // The root is cast to LinearLayout only here, after all lookups, so a root of another type
      // fails with ClassCastException rather than the missing-view exception.
      return new ListItemFavoriteBinding((LinearLayout) rootView, ivArrowRight, ivAvatar, tvAmpule,
          tvAmpuleValue, tvDesc, tvDosis, tvDosisValue, tvName, tvVolume, tvVolumeValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
