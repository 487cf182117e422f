/*
 * Gives typed access to the views of the info_layout resource: a RelativeLayout root holding a
 * close ImageButton, a title TextView, lbl/txt pairs of TextViews and six plain divider Views.
 * Callers either call inflate, which builds the tree from R.layout.info_layout and passes it to
 * bind, or call bind directly on a tree they already have. bind looks up all twenty-two child
 * views by id and throws on the first one that is absent, so any returned binding has every field
 * set. The fields are final and set only through the private constructor, so a binding never
 * switches to other views after creation.
 */
package com.zenrevia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrevia.R;

public final class InfoLayoutBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; unlike the public fields it is not found by id
   * but is the view given to bind, cast to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Like every public field below, this holds the view found under the root by the R.id entry of
   * the same name.
   */
  @NonNull
  public final View cuartodivisor;

  @NonNull
  public final ImageButton imgButtonClose;

  @NonNull
  public final TextView lblBolo;

  @NonNull
  public final TextView lblDiluy;

  @NonNull
  public final TextView lblDosAdul;

  @NonNull
  public final TextView lblDosPed;

  @NonNull
  public final TextView lblIncompat;

  @NonNull
  public final TextView lblPresentacion;

  @NonNull
  public final TextView lblRecomen;

  @NonNull
  public final View primerdivisor;

  @NonNull
  public final View quintodivisor;

  @NonNull
  public final View segundodivisor;

  @NonNull
  public final View sextodivisor;

  @NonNull
  public final View tercerdivisor;

  @NonNull
  public final TextView txtBolo;

  @NonNull
  public final TextView txtDiluy;

  @NonNull
  public final TextView txtDosAdul;

  @NonNull
  public final TextView txtDosPed;

  @NonNull
  public final TextView txtIncompat;

  @NonNull
  public final TextView txtInfoTitle;

  @NonNull
  public final TextView txtPresentacion;

  @NonNull
  public final TextView txtRecomen;

  /**
   * Private, so bind is the only way to create a binding, and bind calls this only after all
   * lookups succeed; the argument order must match the call at the end of bind.
   */
  private InfoLayoutBinding(@NonNull RelativeLayout rootView, @NonNull View cuartodivisor,
      @NonNull ImageButton imgButtonClose, @NonNull TextView lblBolo, @NonNull TextView lblDiluy,
      @NonNull TextView lblDosAdul, @NonNull TextView lblDosPed, @NonNull TextView lblIncompat,
      @NonNull TextView lblPresentacion, @NonNull TextView lblRecomen,
      @NonNull View primerdivisor, @NonNull View quintodivisor, @NonNull View segundodivisor,
      @NonNull View sextodivisor, @NonNull View tercerdivisor, @NonNull TextView txtBolo,
      @NonNull TextView txtDiluy, @NonNull TextView txtDosAdul, @NonNull TextView txtDosPed,
      @NonNull TextView txtIncompat, @NonNull TextView txtInfoTitle,
      @NonNull TextView txtPresentacion, @NonNull TextView txtRecomen) {
    this.rootView = rootView;
    this.cuartodivisor = cuartodivisor;
    this.imgButtonClose = imgButtonClose;
    this.lblBolo = lblBolo;
    this.lblDiluy = lblDiluy;
    this.lblDosAdul = lblDosAdul;
    this.lblDosPed = lblDosPed;
    this.lblIncompat = lblIncompat;
    this.lblPresentacion = lblPresentacion;
    this.lblRecomen = lblRecomen;
    this.primerdivisor = primerdivisor;
    this.quintodivisor = quintodivisor;
    this.segundodivisor = segundodivisor;
    this.sextodivisor = sextodivisor;
    this.tercerdivisor = tercerdivisor;
    this.txtBolo = txtBolo;
    this.txtDiluy = txtDiluy;
    this.txtDosAdul = txtDosAdul;
    this.txtDosPed = txtDosPed;
    this.txtIncompat = txtIncompat;
    this.txtInfoTitle = txtInfoTitle;
    this.txtPresentacion = txtPresentacion;
    this.txtRecomen = txtRecomen;
  }

  /**
   * Returns the same RelativeLayout that was given to bind, typed narrower than View.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so LayoutInflater does not turn the root
   * element's layout attributes into layout params; the caller supplies them if it adds the view
   * later.
   */
  @NonNull
  public static InfoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InfoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params suited to it; attachToRoot stays
    // false so that inflate returns the root view itself rather than the parent, which bind needs.
    View root = inflater.inflate(R.layout.info_layout, parent, false);
    // When attachToParent is true the parent must be non-null, or addView throws a
    // NullPointerException before any binding is made.
    if (attachToParent) {
      parent.addView(root);
    }
    // An inflated tree still goes through bind, so a layout lacking one of the ids fails here the
    // same way a direct bind call does.
    return bind(root);
  }

  /**
   * Expects a RelativeLayout whose descendants carry all twenty-two ids; a root of another type
   * throws ClassCastException at the return, but only after every lookup has succeeded.
   */
  @NonNull
  public static InfoLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets each failed lookup jump past the return to the throw below, with id
    // still holding the id that was missing.
    missingId: {
      // Lookups run in this fixed order and stop at the first null: if lblBolo and txtBolo were
      // both absent, the message names lblBolo only and txtBolo is never searched.
      id = R.id.cuartodivisor;
      // ViewBindings.findChildViewById searches the views under rootView, not rootView itself, and
      // returns null when no view has the id.
      View cuartodivisor = ViewBindings.findChildViewById(rootView, id);
      if (cuartodivisor == null) {
        break missingId;
      }

      id = R.id.imgButtonClose;
      ImageButton imgButtonClose = ViewBindings.findChildViewById(rootView, id);
      if (imgButtonClose == null) {
        break missingId;
      }

      id = R.id.lblBolo;
      TextView lblBolo = ViewBindings.findChildViewById(rootView, id);
      if (lblBolo == null) {
        break missingId;
      }

      id = R.id.lblDiluy;
      TextView lblDiluy = ViewBindings.findChildViewById(rootView, id);
      if (lblDiluy == null) {
        break missingId;
      }

      id = R.id.lblDosAdul;
      TextView lblDosAdul = ViewBindings.findChildViewById(rootView, id);
      if (lblDosAdul == null) {
        break missingId;
      }

      id = R.id.lblDosPed;
      TextView lblDosPed = ViewBindings.findChildViewById(rootView, id);
      if (lblDosPed == null) {
        break missingId;
      }

      id = R.id.lblIncompat;
      TextView lblIncompat = ViewBindings.findChildViewById(rootView, id);
      if (lblIncompat == null) {
        break missingId;
      }

      id = R.id.lblPresentacion;
      TextView lblPresentacion = ViewBindings.findChildViewById(rootView, id);
      if (lblPresentacion == null) {
        break missingId;
      }

      id = R.id.lblRecomen;
      TextView lblRecomen = ViewBindings.findChildViewById(rootView, id);
      if (lblRecomen == null) {
        break missingId;
      }

      id = R.id.primerdivisor;
      View primerdivisor = ViewBindings.findChildViewById(rootView, id);
      if (primerdivisor == null) {
        break missingId;
      }

      id = R.id.quintodivisor;
      View quintodivisor = ViewBindings.findChildViewById(rootView, id);
      if (quintodivisor == null) {
        break missingId;
      }

      id = R.id.segundodivisor;
      View segundodivisor = ViewBindings.findChildViewById(rootView, id);
      if (segundodivisor == null) {
        break missingId;
      }

      id = R.id.sextodivisor;
      View sextodivisor = ViewBindings.findChildViewById(rootView, id);
      if (sextodivisor == null) {
        break missingId;
      }

      id = R.id.tercerdivisor;
      View tercerdivisor = ViewBindings.findChildViewById(rootView, id);
      if (tercerdivisor == null) {
        break missingId;
      }

      id = R.id.txtBolo;
      TextView txtBolo = ViewBindings.findChildViewById(rootView, id);
      if (txtBolo == null) {
        break missingId;
      }

      id = R.id.txtDiluy;
      TextView txtDiluy = ViewBindings.findChildViewById(rootView, id);
      if (txtDiluy == null) {
        break missingId;
      }

      id = R.id.txtDosAdul;
      TextView txtDosAdul = ViewBindings.findChildViewById(rootView, id);
      if (txtDosAdul == null) {
        break missingId;
      }

      id = R.id.txtDosPed;
      TextView txtDosPed = ViewBindings.findChildViewById(rootView, id);
      if (txtDosPed == null) {
        break missingId;
      }

      id = R.id.txtIncompat;
      TextView txtIncompat = ViewBindings.findChildViewById(rootView, id);
      if (txtIncompat == null) {
        break missingId;
      }

      id = R.id.txtInfoTitle;
      TextView txtInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtInfoTitle == null) {
        break missingId;
      }

      id = R.id.txtPresentacion;
      TextView txtPresentacion = ViewBindings.findChildViewById(rootView, id);
      if (txtPresentacion == null) {
        break missingId;
      }

      id = R.id.txtRecomen;
      TextView txtRecomen = ViewBindings.findChildViewById(rootView, id);
      if (txtRecomen == null) {
        break missingId;
      }

      return new InfoLayoutBinding((RelativeLayout) rootView, cuartodivisor, imgButtonClose,
          lblBolo, lblDiluy, lblDosAdul, lblDosPed, lblIncompat, lblPresentacion, lblRecomen,
          primerdivisor, quintodivisor, segundodivisor, sextodivisor, tercerdivisor, txtBolo,
          txtDiluy, txtDosAdul, txtDosPed, txtIncompat, txtInfoTitle, txtPresentacion, txtRecomen);
    }
    // Turns the numeric id into its resource name for the message, such as
    // "com.zenrevia:id/lblBolo". No binding is returned on this path.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as NullPointerException, so a caller that handles lookup failures
    // must catch that type; no partly filled binding is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
