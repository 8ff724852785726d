/*
 * Mirrors the bound activity base for framework fragments. onCreateView inflates the layout
 * without attaching it to the container, looks up the toolbar title inside that root, runs
 * initView then initEvents, and hands the root back to the framework. The fragment owns one
 * progress dialog and one lazily created CompositeSubscription shared by all its requests, and
 * cancels the subscriptions in onDestroy.
 */
package com.veltalio.base;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.veltalio.R;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Base of the bound (framework) fragments shown by HomeActivity: inflates getLayoutId(), finds the
 * toolbar title, then runs initView and initEvents. Requests added with addSubscribe are cancelled
 * in onDestroy.
 */
public abstract class BaseBingFragment<T extends ViewDataBinding> extends Fragment {

    protected T mBinding;
    protected TextView mtoolbarTitle;

    private ProgressDialog dialog;
    private CompositeSubscription compositeSubscription;

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initEvents();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the framework adds the returned root to the container
        // itself; mBinding is set before the hooks run so they can use it.
        mBinding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
        // Searched within the inflated root, since the view is not yet attached to the activity;
        // the result is null if the layout has no toolbarTitle.
        mtoolbarTitle = mBinding.getRoot().findViewById(R.id.toolbarTitle);
        initView();
        initEvents();
        return mBinding.getRoot();
    }

    /**
     * Hides the included toolbar_default (the tabs of HomeActivity show no title bar).
     */
    protected void setTooBarHide() {
        // Requires the layout to contain a view with id toolbar, otherwise findViewById returns
        // null and this call throws; it may only be called after onCreateView has set mBinding.
        mBinding.getRoot().findViewById(R.id.toolbar).setVisibility(View.GONE);
    }

    public void showToast(String msg) {
        if (msg != null) {
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getActivity(), "请求错误", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Keeps one dialog at a time: a call made while it is showing returns without creating
     * another.
     */
    public void showLoading() {
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        dialog = new ProgressDialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setMessage("请求网络中...");
        dialog.show();
    }

    public void dismissLoading() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void addSubscribe(Subscription subscription) {
        if (compositeSubscription == null) {
            compositeSubscription = new CompositeSubscription();
        }
        compositeSubscription.add(subscription);
    }

    public void unSubscribe() {
        if (compositeSubscription != null) {
            compositeSubscription.unsubscribe();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unSubscribe();
    }
}
