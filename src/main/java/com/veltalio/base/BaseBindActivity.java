/*
 * Gives every bound activity one start-up order and a set of shared helpers. onCreate binds the
 * layout, looks up the toolbar title, then calls the subclass hooks initView and initEvents in
 * that order. The same instance also owns one progress dialog and one lazily created
 * CompositeSubscription, whose contents are cancelled when the activity is destroyed.
 */
package com.veltalio.base;

import android.app.ProgressDialog;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.veltalio.R;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Base of the bound activities: binds getLayoutId(), finds the toolbar title (null when the layout
 * has no toolbar_default), then runs initView and initEvents. Requests added with addSubscribe are
 * cancelled in onDestroy.
 */
public abstract class BaseBindActivity<T extends ViewDataBinding> extends AppCompatActivity {

    /**
     * Set in onCreate before initView runs, so the hooks can read it; it is null before onCreate.
     */
    protected T mBinding;
    protected TextView mtoolbarTitle;

    private ProgressDialog dialog;
    private CompositeSubscription compositeSubscription;

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initEvents();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, getLayoutId());
        mtoolbarTitle = findViewById(R.id.toolbarTitle);
        initView();
        initEvents();
    }

    /**
     * A null message, such as an error with no text, still shows a toast, using a fixed fallback
     * text.
     */
    public void showToast(String msg) {
        if (msg != null) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "请求错误", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns early while a dialog is up, so overlapping requests share one dialog.
     */
    public void showLoading() {
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        dialog = new ProgressDialog(this);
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

    /**
     * The composite is created on first use. Once unSubscribe has run, RxJava's
     * CompositeSubscription unsubscribes anything added later at once, so a request started after
     * onDestroy is cancelled immediately.
     */
    public void addSubscribe(Subscription subscription) {
        if (compositeSubscription == null) {
            compositeSubscription = new CompositeSubscription();
        }
        compositeSubscription.add(subscription);
    }

    /**
     * Does nothing when no subscription was ever added.
     */
    public void unSubscribe() {
        if (compositeSubscription != null) {
            compositeSubscription.unsubscribe();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending requests so no callback touches the views of a destroyed screen.
        unSubscribe();
    }
}
