/*
 * Holds typed references to the activity_premium3 layout: a LinearLayout root with notification,
 * profile and redeem buttons, a promo-code switch, field and label, three LinearLayout containers
 * and eight ImageViews. inflate builds the tree and passes it to bind, which looks up all
 * seventeen children by id in a fixed order and builds a holder whose fields are final. The first
 * child that is absent stops binding with a NullPointerException naming its id, so a partly filled
 * holder is never returned.
 */
package com.zenrevia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrevia.R;

public final class ActivityPremium3Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, obtained by the root cast rather than a lookup, so it never triggers
   * the missing-view error.
   */
  @NonNull
  public final LinearLayout activityPremium2;

  @NonNull
  public final Button btnNotifications;

  @NonNull
  public final Button btnProfile;

  @NonNull
  public final Button btnRedeem;

  @NonNull
  public final EditText edPromoCode;

  @NonNull
  public final LinearLayout llButton;

  @NonNull
  public final LinearLayout llContentForum;

  @NonNull
  public final LinearLayout llContentPeriods;

  @NonNull
  public final ImageView st1;

  @NonNull
  public final ImageView st2;

  @NonNull
  public final ImageView st21;

  @NonNull
  public final ImageView st22;

  @NonNull
  public final ImageView st23;

  @NonNull
  public final ImageView st24;

  @NonNull
  public final ImageView st25;

  @NonNull
  public final ImageView st3;

  @NonNull
  public final Switch switchPromocode;

  @NonNull
  public final TextView tvPromocode;

  /**
   * Private, so instances come only from bind, which has already checked that every argument was
   * found. The parameter order must match the call in bind.
   */
  private ActivityPremium3Binding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout activityPremium2, @NonNull Button btnNotifications,
      @NonNull Button btnProfile, @NonNull Button btnRedeem, @NonNull EditText edPromoCode,
      @NonNull LinearLayout llButton, @NonNull LinearLayout llContentForum,
      @NonNull LinearLayout llContentPeriods, @NonNull ImageView st1, @NonNull ImageView st2,
      @NonNull ImageView st21, @NonNull ImageView st22, @NonNull ImageView st23,
      @NonNull ImageView st24, @NonNull ImageView st25, @NonNull ImageView st3,
      @NonNull Switch switchPromocode, @NonNull TextView tvPromocode) {
    this.rootView = rootView;
    this.activityPremium2 = activityPremium2;
    this.btnNotifications = btnNotifications;
    this.btnProfile = btnProfile;
    this.btnRedeem = btnRedeem;
    this.edPromoCode = edPromoCode;
    this.llButton = llButton;
    this.llContentForum = llContentForum;
    this.llContentPeriods = llContentPeriods;
    this.st1 = st1;
    this.st2 = st2;
    this.st21 = st21;
    this.st22 = st22;
    this.st23 = st23;
    this.st24 = st24;
    this.st25 = st25;
    this.st3 = st3;
    this.switchPromocode = switchPromocode;
    this.tvPromocode = tvPromocode;
  }

  /**
   * Returns the same LinearLayout held in activityPremium2.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent: the root gets no parent-derived layout params and is not
   * attached.
   */
  @NonNull
  public static ActivityPremium3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPremium3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the layout root rather than parent, and
    // bind can cast that root to LinearLayout. parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_premium3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPremium3Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is assigned before every lookup and read only after the block, so a break carries the
    // failing id out to the throw.
    missingId: {
      LinearLayout activityPremium2 = (LinearLayout) rootView;

      id = R.id.btn_notifications;
      Button btnNotifications = ViewBindings.findChildViewById(rootView, id);
      if (btnNotifications == null) {
        break missingId;
      }

      id = R.id.btn_profile;
      Button btnProfile = ViewBindings.findChildViewById(rootView, id);
      if (btnProfile == null) {
        break missingId;
      }

      id = R.id.btn_redeem;
      Button btnRedeem = ViewBindings.findChildViewById(rootView, id);
      if (btnRedeem == null) {
        break missingId;
      }

      id = R.id.ed_promo_code;
      EditText edPromoCode = ViewBindings.findChildViewById(rootView, id);
      if (edPromoCode == null) {
        break missingId;
      }

      id = R.id.ll_button;
      LinearLayout llButton = ViewBindings.findChildViewById(rootView, id);
      if (llButton == null) {
        break missingId;
      }

      id = R.id.ll_content_forum;
      LinearLayout llContentForum = ViewBindings.findChildViewById(rootView, id);
      if (llContentForum == null) {
        break missingId;
      }

      id = R.id.ll_content_periods;
      LinearLayout llContentPeriods = ViewBindings.findChildViewById(rootView, id);
      if (llContentPeriods == null) {
        break missingId;
      }

      // The eight image lookups follow the order st1, st2, st21 to st25, st3. If st22 and st3 were
      // both absent, the message would name st22.
      id = R.id.st1;
      ImageView st1 = ViewBindings.findChildViewById(rootView, id);
      if (st1 == null) {
        break missingId;
      }

      id = R.id.st2;
      ImageView st2 = ViewBindings.findChildViewById(rootView, id);
      if (st2 == null) {
        break missingId;
      }

      id = R.id.st21;
      ImageView st21 = ViewBindings.findChildViewById(rootView, id);
      if (st21 == null) {
        break missingId;
      }

      id = R.id.st22;
      ImageView st22 = ViewBindings.findChildViewById(rootView, id);
      if (st22 == null) {
        break missingId;
      }

      id = R.id.st23;
      ImageView st23 = ViewBindings.findChildViewById(rootView, id);
      if (st23 == null) {
        break missingId;
      }

      id = R.id.st24;
      ImageView st24 = ViewBindings.findChildViewById(rootView, id);
      if (st24 == null) {
        break missingId;
      }

      id = R.id.st25;
      ImageView st25 = ViewBindings.findChildViewById(rootView, id);
      if (st25 == null) {
        break missingId;
      }

      id = R.id.st3;
      ImageView st3 = ViewBindings.findChildViewById(rootView, id);
      if (st3 == null) {
        break missingId;
      }

      // Only one missing view is reported per attempt. If a layout lacks several, each rerun names
      // just the first one still absent in this order.
      id = R.id.switch_promocode;
      Switch switchPromocode = ViewBindings.findChildViewById(rootView, id);
      if (switchPromocode == null) {
        break missingId;
      }

      id = R.id.tv_promocode;
      TextView tvPromocode = ViewBindings.findChildViewById(rootView, id);
      if (tvPromocode == null) {
        break missingId;
      }

      // Nineteen arguments: the root, then the root again as activityPremium2, then the seventeen
      // looked-up views in declaration order.
      return new ActivityPremium3Binding((LinearLayout) rootView, activityPremium2,
          btnNotifications, btnProfile, btnRedeem, edPromoCode, llButton, llContentForum,
          llContentPeriods, st1, st2, st21, st22, st23, st24, st25, st3, switchPromocode,
          tvPromocode);
    }
    // For a missing tv_promocode view, this yields a name ending in id/tv_promocode, appended to
    // the fixed message prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
