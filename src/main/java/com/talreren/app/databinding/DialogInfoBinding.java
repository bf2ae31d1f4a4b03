/*
 * Holds typed references to the MiddleBox and tickimage views of the dialog_info layout plus a
 * bindable InfoDialogViewModel, built on ViewDataBinding. Every static inflate and bind overload
 * ends in inflateInternal or the base bind with R.layout.dialog_info, using
 * DataBindingUtil.getDefaultComponent() when no component is given. A subclass supplies the views
 * and implements setViewModel.
 */
package com.talreren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talreren.app.R;
import com.talreren.app.dailogs.infoDialog.InfoDialogViewModel;

public abstract class DialogInfoBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout MiddleBox;

  @NonNull
  public final AppCompatImageView tickimage;

  /**
   * Read by getViewModel; only a subclass's setViewModel writes it, so it stays null until then.
   */
  @Bindable
  protected InfoDialogViewModel mViewModel;

  /**
   * The two views are stored exactly as the subclass passes them; MiddleBox keeps its capitalised
   * name as a public field.
   */
  protected DialogInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout MiddleBox, AppCompatImageView tickimage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.MiddleBox = MiddleBox;
    this.tickimage = tickimage;
  }

  public abstract void setViewModel(@Nullable InfoDialogViewModel viewModel);

  @Nullable
  public InfoDialogViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static DialogInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static DialogInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot are forwarded unchanged to inflateInternal, which does the inflation
    // for this layout id.
    return ViewDataBinding.<DialogInfoBinding>inflateInternal(inflater, R.layout.dialog_info, root, attachToRoot, component);
  }

  @NonNull
  public static DialogInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static DialogInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach, so the returned binding's root is detached.
    return ViewDataBinding.<DialogInfoBinding>inflateInternal(inflater, R.layout.dialog_info, null, false, component);
  }

  @NonNull
  public static DialogInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static DialogInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the base bind result; the layout id tells the base which layout the view came from.
    return (DialogInfoBinding)bind(component, view, R.layout.dialog_info);
  }
}
