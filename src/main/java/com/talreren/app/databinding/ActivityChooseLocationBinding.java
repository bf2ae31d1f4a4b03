/*
 * Holds typed references to the views of the activity_choose_location layout plus a bindable
 * LocationPickerViewModel, on top of the ViewDataBinding base. The static inflate and bind
 * overloads all end in two base calls, keyed by R.layout.activity_choose_location: inflateInternal
 * for a fresh layout, and the base bind for an existing view. The overloads that take no component
 * fill in DataBindingUtil.getDefaultComponent(). A concrete subclass supplies the view instances
 * to the constructor and implements setViewModel, while getViewModel here simply reads mViewModel.
 */
package com.talreren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.talreren.app.R;
import com.talreren.app.chooseLocation.onlyLocation.LocationPickerViewModel;

public abstract class ActivityChooseLocationBinding extends ViewDataBinding {
  @NonNull
  public final ComposeView bottomBox;

  @NonNull
  public final MaterialCardView cardSearch;

  @NonNull
  public final ImageView iv;

  @NonNull
  public final ConstraintLayout rlSearch;

  @NonNull
  public final ComposeView topBar;

  /**
   * Written by the subclass's setViewModel; it stays null until a model is set.
   */
  @Bindable
  protected LocationPickerViewModel mViewModel;

  /**
   * _localFieldCount goes straight to the base, and the view arguments are stored as given, so a
   * subclass must pass them in this parameter order.
   */
  protected ActivityChooseLocationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ComposeView bottomBox, MaterialCardView cardSearch, ImageView iv,
      ConstraintLayout rlSearch, ComposeView topBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomBox = bottomBox;
    this.cardSearch = cardSearch;
    this.iv = iv;
    this.rlSearch = rlSearch;
    this.topBar = topBar;
  }

  public abstract void setViewModel(@Nullable LocationPickerViewModel viewModel);

  @Nullable
  public LocationPickerViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityChooseLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Defers to the four-argument overload with the default component, so both paths share one
    // inflateInternal call.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ActivityChooseLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityChooseLocationBinding>inflateInternal(inflater, R.layout.activity_choose_location, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityChooseLocationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, through the two-argument overload.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ActivityChooseLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityChooseLocationBinding>inflateInternal(inflater, R.layout.activity_choose_location, null, false, component);
  }

  @NonNull
  public static ActivityChooseLocationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ActivityChooseLocationBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns a general ViewDataBinding, so the result is cast to this type.
    return (ActivityChooseLocationBinding)bind(component, view, R.layout.activity_choose_location);
  }
}
