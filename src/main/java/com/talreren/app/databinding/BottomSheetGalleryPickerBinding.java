/*
 * Gives typed access to the views of the bottom_sheet_gallery_picker layout without data binding.
 * inflate loads the layout and passes it to bind, which looks up each required child by id and
 * builds the holder. The root LinearLayout is returned by getRoot and is also exposed as llParent.
 */
package com.talreren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talreren.app.R;

public final class BottomSheetGalleryPickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView imgClose;

  @NonNull
  public final LinearLayout llParent;

  @NonNull
  public final RelativeLayout relTop;

  @NonNull
  public final AppCompatTextView txtCamera;

  @NonNull
  public final AppCompatTextView txtGallary;

  private BottomSheetGalleryPickerBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView imgClose, @NonNull LinearLayout llParent,
      @NonNull RelativeLayout relTop, @NonNull AppCompatTextView txtCamera,
      @NonNull AppCompatTextView txtGallary) {
    this.rootView = rootView;
    this.imgClose = imgClose;
    this.llParent = llParent;
    this.relTop = relTop;
    this.txtCamera = txtCamera;
    this.txtGallary = txtGallary;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetGalleryPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetGalleryPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and adds the view afterwards, so bind always receives the
    // layout's own root; attachToParent true with a null parent throws NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.bottom_sheet_gallery_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetGalleryPickerBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in `id`.
    int id;
    // Ids are checked in the order img_close, rel_top, txt_camera, txt_gallary, so the first
    // absent one is the one reported.
    missingId: {
      id = R.id.img_close;
      AppCompatImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      // llParent is not searched for: the root view itself is used, and a root that is not a
      // LinearLayout throws ClassCastException here.
      LinearLayout llParent = (LinearLayout) rootView;

      id = R.id.rel_top;
      RelativeLayout relTop = ViewBindings.findChildViewById(rootView, id);
      if (relTop == null) {
        break missingId;
      }

      id = R.id.txt_camera;
      AppCompatTextView txtCamera = ViewBindings.findChildViewById(rootView, id);
      if (txtCamera == null) {
        break missingId;
      }

      id = R.id.txt_gallary;
      AppCompatTextView txtGallary = ViewBindings.findChildViewById(rootView, id);
      if (txtGallary == null) {
        break missingId;
      }

      return new BottomSheetGalleryPickerBinding((LinearLayout) rootView, imgClose, llParent,
          relTop, txtCamera, txtGallary);
    }
    // Turns the last id tried into its resource name for the message, for example a name ending in
    // id/img_close if that view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
