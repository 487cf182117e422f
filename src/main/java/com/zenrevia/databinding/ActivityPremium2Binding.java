/*
 * Holds typed references to the activity_premium2 layout: a LinearLayout root with a promo-code
 * switch and field, a redeem button, an image, a button row and a label. inflate builds the tree
 * and hands it to bind, which resolves the six children by id and builds a holder whose fields are
 * final. If a child cannot be found, bind stops at the first one and throws a NullPointerException
 * naming its id.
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

public final class ActivityPremium2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView; bind gets it by casting the root, not by an id lookup.
   */
  @NonNull
  public final LinearLayout activityPremium2;

  @NonNull
  public final Button btnRedeem;

  @NonNull
  public final EditText edPromoCode;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final LinearLayout llButton;

  @NonNull
  public final Switch switchPromocode;

  @NonNull
  public final TextView tvPromocode;

  private ActivityPremium2Binding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout activityPremium2, @NonNull Button btnRedeem,
      @NonNull EditText edPromoCode, @NonNull ImageView imageView3,
      @NonNull LinearLayout llButton, @NonNull Switch switchPromocode,
      @NonNull TextView tvPromocode) {
    this.rootView = rootView;
    this.activityPremium2 = activityPremium2;
    this.btnRedeem = btnRedeem;
    this.edPromoCode = edPromoCode;
    this.imageView3 = imageView3;
    this.llButton = llButton;
    this.switchPromocode = switchPromocode;
    this.tvPromocode = tvPromocode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPremium2Binding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root gets no parent-derived layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPremium2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater, since that would make it return parent instead
    // of the layout root that bind needs. parent must be non-null when attaching.
    View root = inflater.inflate(R.layout.activity_premium2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPremium2Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so on a break it holds the id that failed. The labeled break
    // skips the return and falls through to the throw.
    missingId: {
      LinearLayout activityPremium2 = (LinearLayout) rootView;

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

      id = R.id.imageView3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.ll_button;
      LinearLayout llButton = ViewBindings.findChildViewById(rootView, id);
      if (llButton == null) {
        break missingId;
      }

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

      return new ActivityPremium2Binding((LinearLayout) rootView, activityPremium2, btnRedeem,
          edPromoCode, imageView3, llButton, switchPromocode, tvPromocode);
    }
    // For a missing ed_promo_code view, getResourceName returns a name ending in id/ed_promo_code,
    // which is appended to the fixed message text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
