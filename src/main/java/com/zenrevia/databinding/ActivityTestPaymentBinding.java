/*
 * Binds the activity_test_payment layout, a LinearLayout root with one required button. inflate
 * builds the view tree and passes it to bind, which looks up btn_payment and either wraps it with
 * the root or throws a NullPointerException naming the missing id.
 */
package com.zenrevia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrevia.R;

public final class ActivityTestPaymentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnPayment;

  /**
   * Private; instances come only from bind, after the button was found.
   */
  private ActivityTestPaymentBinding(@NonNull LinearLayout rootView, @NonNull Button btnPayment) {
    this.rootView = rootView;
    this.btnPayment = btnPayment;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTestPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTestPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; when attachToParent is true it must also be
    // non-null for addView.
    View root = inflater.inflate(R.layout.activity_test_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTestPaymentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Here id is written only on the failure branch, just before the break, so it is assigned on
      // the one path that reaches the resource lookup below, as Java's definite-assignment rule
      // requires.
      Button btnPayment = ViewBindings.findChildViewById(rootView, R.id.btn_payment);
      if (btnPayment == null) {
        id = R.id.btn_payment;
        break missingId;
      }

      // The root cast to LinearLayout is the only check on its type.
      return new ActivityTestPaymentBinding((LinearLayout) rootView, btnPayment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
