/*
 * Shows the user's messages as a paged list with pull-to-refresh and load-more. The first load and
 * each pull-to-refresh call requestData for page 1, which replaces the list, while scrolling to
 * the end goes through onLoadMoreRequested to moreRequestData for the next page, which is
 * appended. Both paths store the received page in pageRows and keep the rows on screen in data,
 * the same list handed to the adapter, and a page shorter than PAGE_SIZE ends load-more. Refresh
 * and load-more each switch the other off while they run. Tapping a row marks it read locally and
 * opens InformDetailActivity with that message.
 */
package com.veltalio.module.information.message;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.veltalio.R;
import com.veltalio.base.BaseBindActivity;
import com.veltalio.databinding.ActivityInformBinding;
import com.veltalio.module.information.message.bean.InformBean;
import com.veltalio.module.information.message.view.InformShowAdapter;
import com.veltalio.net.ServerApi;
import com.veltalio.test.LzyResponse;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;

/*
* 消息
* */
public class InformActivity extends BaseBindActivity<ActivityInformBinding> implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;

    /**
     * Rows in a full page; a page with fewer rows means there is nothing further, so load-more is
     * ended instead of completed.
     */
    private int PAGE_SIZE = 20;

    BaseQuickAdapter homeAdapter;
    /**
     * The most recent page from the server, replaced on each response and read by reloadData and
     * moreReloadData.
     */
    List<InformBean.UserMsgBean> pageRows;
    /**
     * 1-based number of the last page asked for; refresh sets it back to 1.
     */
    private int mCurrentCounter = 1;
    /**
     * Every row on screen, in order; adapter positions index into this list.
     */
    List<InformBean.UserMsgBean> data = new ArrayList<InformBean.UserMsgBean>();

    @Override
    protected void initView() {
        // Sets homeAdapter and mRecyclerView, which initEvents dereferences.
        initAdapter();
        mtoolbarTitle.setText("消息");

        mCurrentCounter = 1;
        requestData(mCurrentCounter);
    }

    @Override
    protected void initEvents() {
        homeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes data because the adapter was given this list. Setting read to 1
                // makes the row repaint in the read colour at once, without waiting for a reload.
                InformBean.UserMsgBean userMsgBean = data.get(position);
                userMsgBean.read = 1;
                homeAdapter.notifyDataSetChanged();

                Intent intent = new Intent(InformActivity.this, InformDetailActivity.class);
                intent.putExtra(InformDetailActivity.KEY_UserMsgBean, userMsgBean);
                startActivity(intent);
            }
        });

        homeAdapter.setOnLoadMoreListener(this, mRecyclerView);
        // Turns load-more off when the rows do not fill the screen, so a short list never asks for
        // another page.
        homeAdapter.disableLoadMoreIfNotFullPage();
    }

    private void initAdapter() {
        mRecyclerView = mBinding.recyclerView;
        mSwipeRefreshLayout = mBinding.swipeLayout;
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        homeAdapter = new InformShowAdapter(this);
        mRecyclerView.setAdapter(homeAdapter);
    }

    @Override
    public void onLoadMoreRequested() {
        // The counter is advanced before the request, and moreRequestData rolls it back if the
        // request fails.
        mCurrentCounter = mCurrentCounter + 1;
        // Blocks pull-to-refresh while a page is being appended; moreReloadData or the load-more
        // error handler turns it back on.
        mSwipeRefreshLayout.setEnabled(false);
        moreRequestData(mCurrentCounter);
    }

    @Override
    public void onRefresh() {
        // Keeps load-more from running against a list that is about to be replaced; reloadData
        // turns it back on.
        homeAdapter.setEnableLoadMore(false);

        mCurrentCounter = 1;
        requestData(mCurrentCounter);
    }

    /*
     * 刷新数据
     */
    private void reloadData() {
        // Refresh drops all earlier pages: with 45 rows shown and a 20-row page 1 returned, data
        // ends with 20 rows.
        data.clear();
        data.addAll(pageRows);
        homeAdapter.setNewData(data);
        // For example 12 rows, under PAGE_SIZE 20, means page 1 was the only page, so the
        // load-more footer is ended.
        if (pageRows.size() < PAGE_SIZE) {
            homeAdapter.loadMoreEnd(true);
        }
        mSwipeRefreshLayout.setRefreshing(false);
        homeAdapter.setEnableLoadMore(true);
        homeAdapter.disableLoadMoreIfNotFullPage();
    }

    /*
     * 加载更多数据
     */
    private void moreReloadData() {
        // Appends after the rows already shown, e.g. 40 rows plus a page of 20 gives 60.
        data.addAll(pageRows);
        homeAdapter.setNewData(data);
        mSwipeRefreshLayout.setEnabled(true);
        // A full page of 20 completes this load so the next scroll asks for the following page; a
        // shorter page, say 7 rows, ends load-more.
        if (pageRows.size() < PAGE_SIZE) {
            homeAdapter.loadMoreEnd(true);
        } else {
            homeAdapter.loadMoreComplete();
        }
    }

    // 刷新数据
    void requestData(int page) {
        addSubscribe(ServerApi.getMessageListModel(page)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showLoading();
                    }
                })
                .map(new Func1<LzyResponse<InformBean>, InformBean>() {
                    @Override
                    public InformBean call(LzyResponse<InformBean> informBeanLzyResponse) {
                        // Unwraps the payload; only the data field of the response is used.
                        return informBeanLzyResponse.data;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<InformBean>() {
                    // Runs on the main thread because of observeOn, so views and the adapter can
                    // be touched here.
                    @Override
                    public void call(InformBean informBean) {
                        dismissLoading();
                        // pageRows holds only the latest page. user_msg must be non-null, since
                        // size() and addAll are called on it.
                        pageRows = informBean.user_msg;
                        reloadData();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        // A null message, and messages containing "to", are shown as the generic network error, and any
                        // other message is shown as it is.
                        if (throwable.getMessage() == null || throwable.getMessage().contains("to")) {
                            showToast(getString(R.string.net_error));
                        } else {
                            showToast(throwable.getMessage());
                        }
                        dismissLoading();
                        // Restores swipe refresh and stops its spinner so a failed refresh leaves
                        // the list usable, and loadMoreComplete resets the load-more footer.
                        mSwipeRefreshLayout.setEnabled(true);
                        mSwipeRefreshLayout.setRefreshing(false);
                        homeAdapter.loadMoreComplete();
                    }
                }));
    }

    /*
    * 请求下一页
    * */
    void moreRequestData(int page) {
        // Unlike requestData, no loading indicator is shown when this page is requested; the
        // subscribe hook is empty.
        addSubscribe(ServerApi.getMessageListModel(page)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                    }
                })
                .map(new Func1<LzyResponse<InformBean>, InformBean>() {
                    @Override
                    public InformBean call(LzyResponse<InformBean> informBeanLzyResponse) {
                        return informBeanLzyResponse.data;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<InformBean>() {
                    @Override
                    public void call(InformBean informBean) {
                        dismissLoading();
                        pageRows = informBean.user_msg;
                        moreReloadData();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        if (throwable.getMessage() == null || throwable.getMessage().contains("to")) {
                            showToast(getString(R.string.net_error));
                        } else {
                            showToast(throwable.getMessage());
                        }
                        dismissLoading();
                        // The failed page is asked for again on the next load-more.
                        mCurrentCounter--;
                        mSwipeRefreshLayout.setEnabled(true);
                        mSwipeRefreshLayout.setRefreshing(false);
                        homeAdapter.loadMoreComplete();
                    }
                }));

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_inform;
    }
}
