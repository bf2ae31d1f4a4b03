/*
 * Provides the data binding for the empty_item layout: static factories either inflate that layout
 * or bind to a view already inflated from it, returning the result cast to this type. The
 * overloads without a component fill in DataBindingUtil's default component and delegate to the
 * deprecated overloads that take one explicitly.
 */
package com.talreren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talreren.app.R;

public abstract class EmptyItemBinding extends ViewDataBinding {

	protected EmptyItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
		super(_bindingComponent, _root, _localFieldCount);
	}

	@NonNull
	public static EmptyItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
			boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	/**
	 * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
	 */
	@Deprecated
	public static EmptyItemBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
		// Root and attachToRoot pass straight through, so root can supply layout parameters
		// without the view being added when attachToRoot is false.
		return (EmptyItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.empty_item, root, attachToRoot, component);
	}

	@NonNull
	public static EmptyItemBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}

	/**
	 * @deprecated use {@link #inflate(LayoutInflater)}
	 */
	@Deprecated
	public static EmptyItemBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable Object component) {
		// A null root and false mean the returned view is created without a parent and must be
		// attached by the caller.
		return (EmptyItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.empty_item, null, false, component);
	}

	@NonNull
	public static EmptyItemBinding bind(@NonNull View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}

	/**
	 * @deprecated use {@link #bind(View)}
	 */
	@Deprecated
	public static EmptyItemBinding bind(@NonNull View view, @Nullable Object component) {
		// The empty_item id identifies which layout the given view is expected to come from.
		return (EmptyItemBinding) bind(component, view, R.layout.empty_item);
	}
}
