/*
 * Shows the user's income log as a paged list: pull-to-refresh and becoming visible again load
 * page 1 and replace the list, and scrolling to the end appends the next page. Both kinds of
 * request go through ServerApi.getMoney_logListModel, unwrap the response's data, move to the main
 * thread, put the page's rows in pageRows, and then call reloadData to replace the list or
 * moreReloadData to append to it. While one kind is running the other is switched off: refresh
 * disables load-more, load-more disables the swipe layout, and the callbacks switch them back on.
 * Views must be bound in onCreateView before any request, because every callback touches
 * mSwipeRefreshLayout and homeAdapter.
 */
package com.veltalio.module.information.wallet.view;

import android.app.ProgressDialog;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.veltalio.R;
import com.veltalio.databinding.FragmentIncomeBinding;
import com.veltalio.module.information.wallet.bean.IncomeBean;
import com.veltalio.net.ServerApi;
import com.veltalio.test.LzyResponse;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

public class IncomeFragment extends Fragment implements BaseQuickAdapter.RequestLoadMoreListener,
        SwipeRefreshLayout.OnRefreshListener {
    /**
     * Rows per full page, used only to judge a returned page; it is not sent with the request. A
     * page with fewer rows than this is treated as the last one.
     */
    private int PAGE_SIZE = 20;
    /**
     * The number of the last page requested; a next page that fails is taken off again. Refresh,
     * creation and becoming visible again all reset it to 1.
     */
    private int mCurrentCounter = 1;

    /**
     * Only one loading dialog exists at a time, because showLoading returns early while this one
     * is showing.
     */
    private ProgressDialog dialog;
    /**
     * Created on the first addSubscribe and cancelled as a whole by unSubscribe.
     */
    private CompositeSubscription compositeSubscription;
    /**
     * A WalletDetailAdapter built in initAdapter; initEvents and every request callback depend on
     * it.
     */
    BaseQuickAdapter homeAdapter;
    private FragmentIncomeBinding mBinding;

    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * The one list instance given to the adapter: page 1 replaces its contents and later pages are
     * appended. pageRows holds only the most recent page.
     */
    List<IncomeBean.MoneyLogBean> data = new ArrayList<>();
    /**
     * Null until the first successful response.
     */
    List<IncomeBean.MoneyLogBean> pageRows;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned root view to the
        // container itself.
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_income, container, false);
        initView();
        return mBinding.getRoot();
    }

    /**
     * Order matters: initEvents uses the homeAdapter and mRecyclerView that initAdapter sets up,
     * and the first request comes last so its callbacks find the views ready.
     */
    private void initView() {
        initAdapter();
        initEvents();

        mCurrentCounter = 1;
        requestData(mCurrentCounter);
    }

    private void initEvents() {
        homeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {

            }
        });
        // 上拉加载
        homeAdapter.setOnLoadMoreListener(this, mRecyclerView);
        // Called while the list is still empty; after page 1 loads, reloadData switches load-more
        // back on with setEnableLoadMore(true).
        homeAdapter.disableLoadMoreIfNotFullPage();
    }

    private void initAdapter() {
        mRecyclerView = mBinding.recyclerView;
        mSwipeRefreshLayout = mBinding.swipeLayout;

        // 设置颜色
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        homeAdapter = new WalletDetailAdapter();
        mRecyclerView.setAdapter(homeAdapter);
    }

    @Override
    public void onLoadMoreRequested() {
        // The page number is advanced before the request: on page 2, load-more asks for page 3.
        mCurrentCounter = mCurrentCounter + 1;
        // Stops a pull-to-refresh from resetting the page counter and replacing the list while
        // this append is still pending.
        mSwipeRefreshLayout.setEnabled(false);
        // more
        moreRequestData(mCurrentCounter);
    }

    @Override
    public void onRefresh() {
        // Stops a load-more from appending to the list that this refresh is about to replace;
        // reloadData switches load-more back on.
        homeAdapter.setEnableLoadMore(false);

        mCurrentCounter = 1;
        requestData(mCurrentCounter);
    }

    // loadDataForNetwork
    private void reloadData() {
        // Clears and refills the same list instead of assigning a new one, so the adapter keeps
        // the instance it holds.
        data.clear();

        data.addAll(pageRows);

        homeAdapter.setNewData(data);
        mSwipeRefreshLayout.setRefreshing(false);
        homeAdapter.setEnableLoadMore(true);
    }

    // loadDataForNetwork_more
    private void moreReloadData() {
        // Appends the newest page after the rows already shown.
        data.addAll(pageRows);

        homeAdapter.setNewData(data);
        mSwipeRefreshLayout.setEnabled(true);

        // With PAGE_SIZE 20, a page of 20 rows calls loadMoreComplete and the next scroll asks for
        // another page, while a page of 7 calls loadMoreEnd, which ends paging. The true argument
        // hides the end-of-list footer.
        if (pageRows.size() < PAGE_SIZE) {
            homeAdapter.loadMoreEnd(true);
        } else {
            homeAdapter.loadMoreComplete();
        }
    }

    /**
     * Loads one page with a blocking loading dialog and replaces the whole list with it. On
     * failure it shows a toast and puts the swipe layout and load-more footer back to idle.
     */
    void requestData(int page) {
        addSubscribe(ServerApi.getMoney_logListModel(page)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showLoading();
                    }
                })
                .map(new Func1<LzyResponse<IncomeBean>, IncomeBean>() {
                    @Override
                    public IncomeBean call(LzyResponse<IncomeBean> response) {
                        // Unwraps the response envelope so that the subscriber receives only the
                        // IncomeBean payload.
                        return response.data;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<IncomeBean>() {
                    @Override
                    public void call(IncomeBean incomeBean) {
                        dismissLoading();
                        pageRows = incomeBean.money_log;
                        reloadData();// 请求数据，reload数据
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();

                        // A message that contains "to" anywhere, such as "timeout", shows the
                        // generic net_error text. Any other message is shown as it is, and a null
                        // message makes showToast fall back to its default text.
                        if (throwable.getMessage() != null && throwable.getMessage().contains("to")) {
                            showToast(getString(R.string.net_error));
                        } else {
                            showToast(throwable.getMessage());
                        }
                        dismissLoading();
                        // Re-enables the swipe layout in case a load-more had disabled it, and
                        // stops the refresh spinner.
                        mSwipeRefreshLayout.setEnabled(true);
                        mSwipeRefreshLayout.setRefreshing(false);

                        homeAdapter.loadMoreComplete();
                    }
                }));
    }

    // 加载更多
    void moreRequestData(int page) {
        // Works like requestData but shows no loading dialog and appends the page through
        // moreReloadData.
        addSubscribe(ServerApi.getMoney_logListModel(page)
                .doOnSubscribe(new Action0() {
                    // Left empty so that no dialog opens; scrolling is not blocked while the next
                    // page loads.
                    @Override
                    public void call() {

                    }
                })
                .map(new Func1<LzyResponse<IncomeBean>, IncomeBean>() {
                    @Override
                    public IncomeBean call(LzyResponse<IncomeBean> response) {
                        return response.data;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<IncomeBean>() {
                    @Override
                    public void call(IncomeBean incomeBean) {
                        // This request opens no dialog, so this only closes one that another
                        // request left open.
                        dismissLoading();
                        pageRows = incomeBean.money_log;
                        moreReloadData();// 请求数据，reload数据
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        // The page was not loaded: the next load-more asks for it again.
                        mCurrentCounter--;

                        if (throwable.getMessage() != null && throwable.getMessage().contains("to")) {
                            showToast(getString(R.string.net_error));
                        } else {
                            showToast(throwable.getMessage());
                        }
                        dismissLoading();
                        mSwipeRefreshLayout.setEnabled(true);
                        mSwipeRefreshLayout.setRefreshing(false);

                        homeAdapter.loadMoreComplete();
                    }
                }));
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // 在最前端显示 相当于调用了onResume()；
            mCurrentCounter = 1;
            requestData(mCurrentCounter);
        }
    }

    /**
     * A null message shows the fixed fallback text instead.
     */
    public void showToast(String msg) {
        if (msg != null) {
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getActivity(), "请求错误", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns early while a dialog is showing, so overlapping requests share one dialog; otherwise
     * a new dialog is built each time.
     */
    public void showLoading() {
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        dialog = new ProgressDialog(getActivity());
        // The title must be removed before show() builds the dialog's content; after that the
        // request has no effect.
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
     * Creates the composite on first use, so callers never have to check for null.
     */
    public void addSubscribe(Subscription subscription) {
        if (compositeSubscription == null) {
            compositeSubscription = new CompositeSubscription();
        }
        compositeSubscription.add(subscription);
    }

    /**
     * The field is never reset, so once unsubscribed, the same CompositeSubscription unsubscribes
     * any subscription added to it afterwards.
     */
    public void unSubscribe() {
        if (compositeSubscription != null) {
            compositeSubscription.unsubscribe();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels pending requests so no callback updates views after the fragment is destroyed,
        // and closes their loading dialog, which no callback will close now.
        unSubscribe();
        dismissLoading();
    }

}
