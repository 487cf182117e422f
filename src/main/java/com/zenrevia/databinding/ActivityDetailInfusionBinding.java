/*
 * Binds the views of the activity_detail_infusion layout to typed final fields, so callers do not
 * repeat lookups. Either inflate overload builds the view tree and passes its root to bind. bind
 * finds each required child by id in a fixed order and fails on the first one that is absent.
 * Instances come only from bind, so every returned object holds non-null references for all
 * thirty-one public view fields plus the private root. The root must be a LinearLayout, and
 * activityDetailInfusion is that same root object, not a child that was looked up.
 */
package com.zenrevia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrevia.R;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

public final class ActivityDetailInfusionBinding implements ViewBinding {
  /**
   * Private root of the inflated tree. getRoot exposes it, and it is the same object that bind
   * stores in activityDetailInfusion.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText Ampollas;

  @NonNull
  public final EditText Dosis;

  @NonNull
  public final EditText Height;

  @NonNull
  public final EditText Peso;

  @NonNull
  public final EditText Timelapse;

  /**
   * Not a separate child: bind assigns the cast root view here, so this field and getRoot() return
   * one object.
   */
  @NonNull
  public final LinearLayout activityDetailInfusion;

  @NonNull
  public final Button btnCalculate;

  @NonNull
  public final Button btnMoreInfo;

  @NonNull
  public final ImageView ivPatient;

  @NonNull
  public final LinearLayout llHeight;

  @NonNull
  public final LinearLayout llTimelapse;

  @NonNull
  public final LinearLayout lyoPeso;

  @NonNull
  public final Spinner spVol;

  /**
   * Typed as the SearchableSpinner library widget, so the view with this id in the layout must be
   * that class or a subclass. Otherwise the assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final SearchableSpinner ssDiagnostic;

  @NonNull
  public final ScrollView svTable;

  @NonNull
  public final TableLayout tableLayout;

  @NonNull
  public final TableLayout tableLayout2;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final TextView textView8;

  @NonNull
  public final TextView tvLabelVolume;

  @NonNull
  public final TextView tvTypePatient;

  @NonNull
  public final TextView txtBol;

  @NonNull
  public final TextView txtDos;

  @NonNull
  public final TextView txtPre;

  @NonNull
  public final TextView txtTip;

  /**
   * Private, so instances come only from bind, which has already rejected every null. The
   * references are stored with no further checks.
   */
  private ActivityDetailInfusionBinding(@NonNull LinearLayout rootView,
      @NonNull EditText Ampollas, @NonNull EditText Dosis, @NonNull EditText Height,
      @NonNull EditText Peso, @NonNull EditText Timelapse,
      @NonNull LinearLayout activityDetailInfusion, @NonNull Button btnCalculate,
      @NonNull Button btnMoreInfo, @NonNull ImageView ivPatient, @NonNull LinearLayout llHeight,
      @NonNull LinearLayout llTimelapse, @NonNull LinearLayout lyoPeso, @NonNull Spinner spVol,
      @NonNull SearchableSpinner ssDiagnostic, @NonNull ScrollView svTable,
      @NonNull TableLayout tableLayout, @NonNull TableLayout tableLayout2, @NonNull TextView textView,
      @NonNull TextView textView2, @NonNull TextView textView3, @NonNull TextView textView4,
      @NonNull TextView textView5, @NonNull TextView textView6, @NonNull TextView textView7,
      @NonNull TextView textView8, @NonNull TextView tvLabelVolume,
      @NonNull TextView tvTypePatient, @NonNull TextView txtBol, @NonNull TextView txtDos,
      @NonNull TextView txtPre, @NonNull TextView txtTip) {
    this.rootView = rootView;
    this.Ampollas = Ampollas;
    this.Dosis = Dosis;
    this.Height = Height;
    this.Peso = Peso;
    this.Timelapse = Timelapse;
    this.activityDetailInfusion = activityDetailInfusion;
    this.btnCalculate = btnCalculate;
    this.btnMoreInfo = btnMoreInfo;
    this.ivPatient = ivPatient;
    this.llHeight = llHeight;
    this.llTimelapse = llTimelapse;
    this.lyoPeso = lyoPeso;
    this.spVol = spVol;
    this.ssDiagnostic = ssDiagnostic;
    this.svTable = svTable;
    this.tableLayout = tableLayout;
    this.tableLayout2 = tableLayout2;
    this.textView = textView;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.textView5 = textView5;
    this.textView6 = textView6;
    this.textView7 = textView7;
    this.textView8 = textView8;
    this.tvLabelVolume = tvLabelVolume;
    this.tvTypePatient = tvTypePatient;
    this.txtBol = txtBol;
    this.txtDos = txtDos;
    this.txtPre = txtPre;
    this.txtTip = txtTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the root held since construction. It never re-inflates, so repeated calls give the
    // same object.
    return rootView;
  }

  @NonNull
  public static ActivityDetailInfusionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and stays
    // detached. The caller must add getRoot() to a window or view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDetailInfusionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when a parent is given. The parent only supplies
    // layout parameters, and attaching happens separately below. This way bind always receives the
    // inflated root; with true, inflate would return the parent instead.
    View root = inflater.inflate(R.layout.activity_detail_infusion, parent, false);
    if (attachToParent) {
      // A non-null parent is required whenever attachToParent is true, because addView is called
      // on it directly. The view is appended as the parent's last child.
      parent.addView(root);
    }
    // Binding runs after any attach, so a failed lookup throws with the view already added to the
    // parent.
    return bind(root);
  }

  /**
   * Can also be called directly on a view already inflated from this layout elsewhere. On success
   * every field is non-null; otherwise no instance is returned and the first absent id is
   * reported.
   */
  @NonNull
  public static ActivityDetailInfusionBinding bind(@NonNull View rootView) {
    // Each lookup records its id, so the first missing view can be reported by name.
    int id;
    // Labelled block: each failed lookup breaks out to the error path below and skips the
    // constructor call. Full success returns from inside the block, so the code after it runs only
    // on failure.
    missingId: {
      id = R.id._ampollas;
      // findChildViewById returns null when no view under rootView has this id. The result is cast
      // to EditText on assignment, so a view of another type throws ClassCastException before the
      // null check is reached.
      EditText Ampollas = ViewBindings.findChildViewById(rootView, id);
      if (Ampollas == null) {
        break missingId;
      }

      id = R.id._dosis;
      EditText Dosis = ViewBindings.findChildViewById(rootView, id);
      if (Dosis == null) {
        break missingId;
      }

      id = R.id._height;
      EditText Height = ViewBindings.findChildViewById(rootView, id);
      if (Height == null) {
        break missingId;
      }

      id = R.id._peso;
      EditText Peso = ViewBindings.findChildViewById(rootView, id);
      if (Peso == null) {
        break missingId;
      }

      id = R.id._timelapse;
      EditText Timelapse = ViewBindings.findChildViewById(rootView, id);
      if (Timelapse == null) {
        break missingId;
      }

      // Cast rather than looked up, so no id is recorded for it. A root that is not a LinearLayout
      // throws ClassCastException here, after the five EditText lookups have already succeeded.
      LinearLayout activityDetailInfusion = (LinearLayout) rootView;

      id = R.id.btn_calculate;
      Button btnCalculate = ViewBindings.findChildViewById(rootView, id);
      if (btnCalculate == null) {
        break missingId;
      }

      id = R.id.btn_more_info;
      Button btnMoreInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnMoreInfo == null) {
        break missingId;
      }

      id = R.id.iv_patient;
      ImageView ivPatient = ViewBindings.findChildViewById(rootView, id);
      if (ivPatient == null) {
        break missingId;
      }

      id = R.id.ll_height;
      LinearLayout llHeight = ViewBindings.findChildViewById(rootView, id);
      if (llHeight == null) {
        break missingId;
      }

      id = R.id.ll_timelapse;
      LinearLayout llTimelapse = ViewBindings.findChildViewById(rootView, id);
      if (llTimelapse == null) {
        break missingId;
      }

      id = R.id.lyoPeso;
      LinearLayout lyoPeso = ViewBindings.findChildViewById(rootView, id);
      if (lyoPeso == null) {
        break missingId;
      }

      id = R.id.spVol;
      Spinner spVol = ViewBindings.findChildViewById(rootView, id);
      if (spVol == null) {
        break missingId;
      }

      id = R.id.ss_diagnostic;
      SearchableSpinner ssDiagnostic = ViewBindings.findChildViewById(rootView, id);
      if (ssDiagnostic == null) {
        break missingId;
      }

      id = R.id.sv_table;
      ScrollView svTable = ViewBindings.findChildViewById(rootView, id);
      if (svTable == null) {
        break missingId;
      }

      id = R.id.tableLayout;
      TableLayout tableLayout = ViewBindings.findChildViewById(rootView, id);
      if (tableLayout == null) {
        break missingId;
      }

      id = R.id.tableLayout2;
      TableLayout tableLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (tableLayout2 == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.textView6;
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      id = R.id.textView7;
      TextView textView7 = ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      id = R.id.textView8;
      TextView textView8 = ViewBindings.findChildViewById(rootView, id);
      if (textView8 == null) {
        break missingId;
      }

      id = R.id.tv_label_volume;
      TextView tvLabelVolume = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelVolume == null) {
        break missingId;
      }

      id = R.id.tv_type_patient;
      TextView tvTypePatient = ViewBindings.findChildViewById(rootView, id);
      if (tvTypePatient == null) {
        break missingId;
      }

      id = R.id.txtBol;
      TextView txtBol = ViewBindings.findChildViewById(rootView, id);
      if (txtBol == null) {
        break missingId;
      }

      id = R.id.txtDos;
      TextView txtDos = ViewBindings.findChildViewById(rootView, id);
      if (txtDos == null) {
        break missingId;
      }

      id = R.id.txtPre;
      TextView txtPre = ViewBindings.findChildViewById(rootView, id);
      if (txtPre == null) {
        break missingId;
      }

      id = R.id.txtTip;
      TextView txtTip = ViewBindings.findChildViewById(rootView, id);
      if (txtTip == null) {
        break missingId;
      }

      // Reached only when all thirty lookups succeed. The second cast of rootView cannot fail,
      // because the same cast already passed above.
      return new ActivityDetailInfusionBinding((LinearLayout) rootView, Ampollas, Dosis, Height,
          Peso, Timelapse, activityDetailInfusion, btnCalculate, btnMoreInfo, ivPatient, llHeight,
          llTimelapse, lyoPeso, spVol, ssDiagnostic, svTable, tableLayout, tableLayout2, textView,
          textView2, textView3, textView4, textView5, textView6, textView7, textView8,
          tvLabelVolume, tvTypePatient, txtBol, txtDos, txtPre, txtTip);
    }
    // id still holds the lookup that failed. For example, if the five EditText views exist but
    // btn_calculate is absent, id equals R.id.btn_calculate, and the message ends with that
    // resource name in package:id/btn_calculate form.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so callers never receive a partly bound instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
