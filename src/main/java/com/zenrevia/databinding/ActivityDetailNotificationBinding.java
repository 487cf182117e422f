/*
 * Binds the activity_detail_notification layout's LinearLayout root and its seven looked-up
 * children to typed final fields. The inflate overloads build the tree and pass it to bind. bind
 * casts the root first, then finds each child by id, and throws on the first one missing. Only a
 * complete set reaches the private constructor.
 */
package com.zenrevia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrevia.R;

public final class ActivityDetailNotificationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView: bind assigns the cast root here instead of searching for it.
   */
  @NonNull
  public final LinearLayout activityDetailNotification;

  @NonNull
  public final Button btnMoreInfo;

  @NonNull
  public final ImageView ivTip;

  @NonNull
  public final LinearLayout llContentBottom;

  @NonNull
  public final ScrollView svDescription;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so every instance comes from bind with all eight references already checked for null.
   */
  private ActivityDetailNotificationBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout activityDetailNotification, @NonNull Button btnMoreInfo,
      @NonNull ImageView ivTip, @NonNull LinearLayout llContentBottom,
      @NonNull ScrollView svDescription, @NonNull TextView tvDate, @NonNull TextView tvDescription,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.activityDetailNotification = activityDetailNotification;
    this.btnMoreInfo = btnMoreInfo;
    this.ivTip = ivTip;
    this.llContentBottom = llContentBottom;
    this.svDescription = svDescription;
    this.tvDate = tvDate;
    this.tvDescription = tvDescription;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDetailNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDetailNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the parent only provides layout parameters. Attaching is done
    // below, so bind is handed the inflated root and not the parent.
    View root = inflater.inflate(R.layout.activity_detail_notification, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDetailNotificationBinding bind(@NonNull View rootView) {
    // Each lookup records its id, so the first missing view can be reported by name.
    int id;
    missingId: {
      // The cast comes before any id is assigned, so a root that is not a LinearLayout fails with
      // ClassCastException before any lookup. id is still set before every break below.
      LinearLayout activityDetailNotification = (LinearLayout) rootView;

      id = R.id.btn_more_info;
      // Each result is cast to the declared widget type on assignment, so a view of the wrong
      // class throws ClassCastException rather than breaking out.
      Button btnMoreInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnMoreInfo == null) {
        break missingId;
      }

      id = R.id.iv_tip;
      ImageView ivTip = ViewBindings.findChildViewById(rootView, id);
      if (ivTip == null) {
        break missingId;
      }

      id = R.id.ll_content_bottom;
      LinearLayout llContentBottom = ViewBindings.findChildViewById(rootView, id);
      if (llContentBottom == null) {
        break missingId;
      }

      id = R.id.sv_description;
      ScrollView svDescription = ViewBindings.findChildViewById(rootView, id);
      if (svDescription == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ActivityDetailNotificationBinding((LinearLayout) rootView,
          activityDetailNotification, btnMoreInfo, ivTip, llContentBottom, svDescription, tvDate,
          tvDescription, tvTitle);
    }
    // For example, with btn_more_info present but iv_tip missing, id is R.id.iv_tip and the
    // exception message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
