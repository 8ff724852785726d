/*
 * Shows the user's collected doctors as a paged, pull-to-refresh list and lets them open a doctor
 * or cancel a collection. requestData loads page 1 and replaces the list through reloadData, while
 * onLoadMoreRequested advances the page and moreRequestData appends through moreReloadData. Both
 * reload paths keep only rows whose video_id is non-empty, and the adapter is handed the data list
 * itself, so item and cancel clicks index into data by adapter position. Refresh and load-more
 * switch each other off while running, and the success handlers switch them back on.
 */
package com.veltalio.module.information.collect;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.veltalio.R;
import com.veltalio.base.BaseBindActivity;
import com.veltalio.databinding.ActivityCollectBinding;
import com.veltalio.module.byArea.doctorShow.DoctorShowActivity;
import com.veltalio.module.byArea.doctorShow.bean.DoctorCollectBean;
import com.veltalio.module.byArea.doctorShow.model.DoctorModel;
import com.veltalio.module.information.collect.bean.CollectBean;
import com.veltalio.module.information.collect.view.CollectAdapter;
import com.veltalio.net.ServerApi;
import com.veltalio.test.LzyResponse;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;

public class CollectActivity extends BaseBindActivity<ActivityCollectBinding> implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    private RecyclerView                    mRecyclerView;
    BaseQuickAdapter                        homeAdapter;
    /**
     * Row count of a full server page; a page with fewer raw rows is treated as the last. The
     * check uses the unfiltered page, so a 20-row page with some rows lacking video_id still
     * allows another load.
     */
    private int                             PAGE_SIZE         = 20;
    /**
     * 1-based number of the last page requested; set back to 1 by the first load and by every
     * refresh.
     */
    private int                             mCurrentCounter   = 1;
    private SwipeRefreshLayout              mSwipeRefreshLayout;
    /**
     * Filtered rows of all pages loaded since the last refresh. The adapter is given this same
     * list, so click positions index into it.
     */
    List<CollectBean.DoctorBean>            data              = new ArrayList<>();
    /**
     * Unfiltered rows of the most recent page response, read by both reload methods for the filter
     * and the last-page check.
     */
    List<CollectBean.DoctorBean>            pageRows;
    /**
     * Row whose cancel request is in flight, kept in a field because the success callback runs
     * later and receives no position of its own.
     */
    int                                     deletePosition    = 0;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_collect;
    }

    /**
     * Builds the adapter before requesting page 1, since the response handler writes into
     * homeAdapter.
     */
    @Override
    protected void initView() {
        mtoolbarTitle.setText("收藏");
        initAdapter();
        mCurrentCounter = 1;
        requestData(mCurrentCounter);
    }

    @Override
    protected void initEvents() {
        homeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Copies the tapped row's display fields into a DoctorModel and passes it to
                // DoctorShowActivity under KEY_doctorShowData; DoctorBean fields not copied here,
                // such as money or score, do not reach that screen.
                CollectBean.DoctorBean collectBean = data.get(position);
                DoctorModel doctorModel = new DoctorModel();
                doctorModel.id = collectBean.id;
                doctorModel.user_id = collectBean.user_id;
                doctorModel.is_online = collectBean.is_online;
                doctorModel.praise = collectBean.praise;
                doctorModel.average = collectBean.average;
                doctorModel.bad_review = collectBean.bad_review;
                doctorModel.fees = collectBean.fees;
                doctorModel.user_avatar = collectBean.user_avatar;
                doctorModel.key_time = collectBean.key_time;
                doctorModel.actual_name = collectBean.actual_name;
                doctorModel.department_name = collectBean.department_name;
                doctorModel.hospital_name = collectBean.hospital_name;
                doctorModel.expertise_name = collectBean.expertise_name;
                doctorModel.doctor_job_title = collectBean.doctor_job_title;
                doctorModel.video_id = collectBean.video_id;

                Intent intent = new Intent(CollectActivity.this, DoctorShowActivity.class);
                intent.putExtra("KEY_doctorShowData", doctorModel);
                startActivity(intent);
            }
        });
        homeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.rCancelCollect:
                        // Sends the cancel request for this row's doctor id with status 0; the row
                        // leaves the list only once the request succeeds.
                        CollectBean.DoctorBean doctorBean = data.get(position);
                        deletePosition = position;
                        requestDoctorCollectData(doctorBean.id, 0);
                        break;
                    default:
                        break;
                }

            }
        });
        // Load-more calls back into this activity; disableLoadMoreIfNotFullPage turns it off while
        // the rows do not fill the RecyclerView.
        homeAdapter.setOnLoadMoreListener(this, mRecyclerView);
        homeAdapter.disableLoadMoreIfNotFullPage();
    }

    /**
     * Binds the swipe layout and RecyclerView from the layout binding, sets a vertical list and
     * installs a CollectAdapter, which the request handlers and listeners later use.
     */
    private void initAdapter() {
        mRecyclerView =  mBinding.recyclerView;
        mSwipeRefreshLayout = mBinding.swipeLayout;
        //下拉刷新
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // 设置下拉进度的主题颜色
        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        LinearLayoutManager layoutManager;
        // 创建layoutManager
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // 设置  layoutManager
        mRecyclerView.setLayoutManager(layoutManager);
        homeAdapter = new CollectAdapter();
        mRecyclerView.setAdapter(homeAdapter);
    }

    @Override public void onLoadMoreRequested() {
        // Advanced before the request, so after page N the next request is for N+1. A failed
        // request rolls it back.
        mCurrentCounter++;
        // Pull-to-refresh is locked during the load so a refresh cannot reset the page counter
        // mid-request; moreReloadData or the error handler unlock it.
        mSwipeRefreshLayout.setEnabled(false);
        moreRequestData(mCurrentCounter);
    }

    @Override
    public void onRefresh() {
        homeAdapter.setEnableLoadMore(false);//这里的作用是防止下拉刷新的时候还可以上拉加载
        mCurrentCounter = 1;
        requestData(mCurrentCounter);
    }

    /**
     * Rebuilds the list from page 1: clears earlier pages, refills from pageRows and re-enables
     * the load-more that onRefresh switched off. Example: a first page of 12 raw rows is below
     * PAGE_SIZE 20, so loadMoreEnd is called and no second page is requested.
     */
    protected void reloadData() {
        data.clear();
        doctorBeanDataFilter();
        homeAdapter.setNewData(data);//刷新数据
        if (pageRows.size() < PAGE_SIZE) {
            homeAdapter.loadMoreEnd(true);//参数为true则隐藏加载更多视图
        }
        mSwipeRefreshLayout.setRefreshing(false);
        homeAdapter.setEnableLoadMore(true);
        homeAdapter.disableLoadMoreIfNotFullPage();
    }

    // 只保留有 video_id 的医生
    private void doctorBeanDataFilter(){
        for (CollectBean.DoctorBean bean:pageRows){
            // Null and empty video_id both drop the row; e.g. 20 raw rows of which 3 lack a
            // video_id leave 17 shown, while the page still counts as full.
            if (bean.video_id != null && !bean.video_id.isEmpty()){
                data.add(bean);
            }
        }
    }

    /**
     * Appends the filtered new page to data, without clearing it as reloadData does, and hands the
     * same list to the adapter again. A short raw page ends paging with the end view shown; a full
     * one lets the next load-more fire.
     */
    protected void moreReloadData() {
        doctorBeanDataFilter();
        homeAdapter.setNewData(data);//刷新数据
        mSwipeRefreshLayout.setEnabled(true);
        if (pageRows.size() < PAGE_SIZE) {
            homeAdapter.loadMoreEnd(false);//参数为false则显示加载结束视图
        } else {
            homeAdapter.loadMoreComplete();
        }
        homeAdapter.disableLoadMoreIfNotFullPage();
    }

    /**
     * Requests a page while showing the loading dialog, unwraps LzyResponse.data and delivers on
     * the main thread, where pageRows is replaced and reloadData rebuilds the list.
     */
    protected void requestData(int current) {
        addSubscribe(ServerApi.sGetCollectDoctorListModel(current)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showLoading();
                    }
                }).map(new Func1<LzyResponse<CollectBean>, CollectBean>() {
                    @Override
                    public CollectBean call(LzyResponse<CollectBean> collectBeanLzyResponse) {
                        return collectBeanLzyResponse.data;
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<CollectBean>() {
                    @Override
                    public void call(CollectBean collectBean) {
                        dismissLoading();
                        // Must be set before reloadData, which reads it for both the filter and
                        // the end check.
                        pageRows = collectBean.doctor;
                        reloadData();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        // A null message, and messages containing "to", are shown as the generic net_error string. Any
                        // other message is shown as it is.
                        if (throwable.getMessage() == null || throwable.getMessage().contains("to")) {
                            showToast(getString(R.string.net_error));
                        } else {
                            showToast(throwable.getMessage());
                        }
                        // On failure the current rows stay; the refresh spinner stops and the
                        // load-more footer is reset.
                        dismissLoading();
                        mSwipeRefreshLayout.setEnabled(true);
                        mSwipeRefreshLayout.setRefreshing(false);
                        homeAdapter.loadMoreComplete();
                    }
                }));
    }

    /**
     * Same request as requestData, but its doOnSubscribe step does nothing, so no loading dialog
     * is shown; results go to moreReloadData to be appended.
     */
    protected void moreRequestData(int current) {
        addSubscribe(ServerApi.sGetCollectDoctorListModel(current)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {

                    }
                }).map(new Func1<LzyResponse<CollectBean>, CollectBean>() {
                    @Override
                    public CollectBean call(LzyResponse<CollectBean> collectBeanLzyResponse) {
                        return collectBeanLzyResponse.data;
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<CollectBean>() {
                    @Override
                    public void call(CollectBean collectBean) {
                        dismissLoading();
                        // Holds only the new page; earlier pages already live in data.
                        pageRows = collectBean.doctor;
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

    /**
     * Sends the collection change for one doctor and on success drops the row at deletePosition;
     * the returned DoctorCollectBean itself is not read.
     */
    private void requestDoctorCollectData(int doctor_id,int status) {
        addSubscribe(ServerApi.requestDoctorCollectData(doctor_id,status)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showLoading();
                    }
                }).map(new Func1<LzyResponse<DoctorCollectBean>, DoctorCollectBean>() {
                    @Override
                    public DoctorCollectBean call(LzyResponse<DoctorCollectBean> doctorCollectBeanLzyResponse) {
                        return doctorCollectBeanLzyResponse.data;
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<DoctorCollectBean>() {
                    @Override
                    public void call(DoctorCollectBean doctorCollectBean) {
                        dismissLoading();
                        // The bounds check skips the removal when data has shrunk below
                        // deletePosition, e.g. after a refresh returned fewer rows before this
                        // response arrived.
                        if (data.size() > deletePosition){
                            data.remove(deletePosition);
                            homeAdapter.notifyDataSetChanged();
                        }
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
                        // On failure the row stays in the list.
                        dismissLoading();
                    }
                }));
    }

}
