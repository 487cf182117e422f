/*
 * Binds the activity_childrens layout to ten typed fields: a redeem button, a promo code field,
 * switch and label, an image, two linear layouts, a list view, a search view and a nested header
 * binding. inflate builds the view tree and passes it to bind, which finds every child by ID in a
 * fixed order and throws on the first one absent, so a returned binding has no null fields.
 */
package com.zenrevia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrevia.R;

/**
 * A view binding for resource layout/activity_childrens.xml.
 * Provides access to subviews with an ID.
 */
public final class ActivityChildrensBinding implements ViewBinding {
  /**
   * The root view of the generated binding.
   */
  private final LinearLayout rootView;

  /**
   * view with ID btn_redeem.
   */
  public final Button btnRedeem;

  /**
   * view with ID ed_promo_code.
   */
  public final EditText edPromoCode;

  /**
   * view with ID imageView3.
   */
  public final ImageView imageView3;

  /**
   * view with ID layout_header.
   */
  public final LayoutHeaderMenuBinding layoutHeader;

  /**
   * view with ID ll_button.
   */
  public final LinearLayout llButton;

  /**
   * view with ID ll_content_premium.
   */
  public final LinearLayout llContentPremium;

  /**
   * view with ID lv_medicines.
   */
  public final ListView lvMedicines;

  /**
   * view with ID srv_medicine.
   */
  public final SearchView srvMedicine;

  /**
   * view with ID switch_promocode.
   */
  public final Switch switchPromocode;

  /**
   * view with ID tv_promocode.
   */
  public final TextView tvPromocode;

  /**
   * Takes the views already found by bind, in the same order as the fields.
   */
  private ActivityChildrensBinding(LinearLayout rootView, Button btnRedeem, EditText edPromoCode,
      ImageView imageView3, LayoutHeaderMenuBinding layoutHeader, LinearLayout llButton,
      LinearLayout llContentPremium, ListView lvMedicines, SearchView srvMedicine,
      Switch switchPromocode, TextView tvPromocode) {
    this.rootView = rootView;
    this.btnRedeem = btnRedeem;
    this.edPromoCode = edPromoCode;
    this.imageView3 = imageView3;
    this.layoutHeader = layoutHeader;
    this.llButton = llButton;
    this.llContentPremium = llContentPremium;
    this.lvMedicines = lvMedicines;
    this.srvMedicine = srvMedicine;
    this.switchPromocode = switchPromocode;
    this.tvPromocode = tvPromocode;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChildrensBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChildrensBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so bind gets the layout root, not the parent; attachToParent set to true
    // requires a non-null parent, since addView is then called on it.
    View root = inflater.inflate(R.layout.activity_childrens, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChildrensBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any failed lookup jump past the constructor to the error path, with
    // id still holding the ID that was being searched for.
    missingId: {
      // Checks run in this order: btn_redeem, ed_promo_code, imageView3, layout_header, ll_button,
      // ll_content_premium, lv_medicines, srv_medicine, switch_promocode, tv_promocode; if both
      // imageView3 and tv_promocode are absent, only imageView3 is reported.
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

      id = R.id.layout_header;
      View layoutHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeader == null) {
        break missingId;
      }
      // The header is found as a plain View and then wrapped in LayoutHeaderMenuBinding, which is
      // the type the layoutHeader field holds.
      LayoutHeaderMenuBinding binding_layoutHeader = LayoutHeaderMenuBinding.bind(layoutHeader);

      id = R.id.ll_button;
      LinearLayout llButton = ViewBindings.findChildViewById(rootView, id);
      if (llButton == null) {
        break missingId;
      }

      id = R.id.ll_content_premium;
      LinearLayout llContentPremium = ViewBindings.findChildViewById(rootView, id);
      if (llContentPremium == null) {
        break missingId;
      }

      id = R.id.lv_medicines;
      ListView lvMedicines = ViewBindings.findChildViewById(rootView, id);
      if (lvMedicines == null) {
        break missingId;
      }

      id = R.id.srv_medicine;
      SearchView srvMedicine = ViewBindings.findChildViewById(rootView, id);
      if (srvMedicine == null) {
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

      // The cast requires the layout's root element to be a LinearLayout.
      return new ActivityChildrensBinding((LinearLayout) rootView, btnRedeem, edPromoCode,
          imageView3, binding_layoutHeader, llButton, llContentPremium, lvMedicines, srvMedicine,
          switchPromocode, tvPromocode);
    }
    // The message names the missing view as "package:id/entry", e.g.
    // "com.zenrevia:id/tv_promocode".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
