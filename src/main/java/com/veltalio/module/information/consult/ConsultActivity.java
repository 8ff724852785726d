/*
 * Shows the signed-in user's consultation history as a paged list with pull-to-refresh and
 * load-more. initView builds the list through initAdapter, reads the user type from the login
 * singleton and asks for page 1 only when a user is present. initEvents uses homeAdapter and
 * mRecyclerView, so it depends on initAdapter having run. A refresh goes through requestData to
 * reloadData, which replaces the list. A load-more goes through moreRequestData to moreReloadData,
 * which appends to it. Both paths fill the shared data list from pageRows through
 * videoBeanDataFilter.
 */
package com.veltalio.module.information.consult;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.veltalio.R;
import com.veltalio.base.BaseBindActivity;
import com.veltalio.databinding.ActivityConsultBinding;
import com.veltalio.module.byArea.doctorShow.DoctorShowActivity;
import com.veltalio.module.byArea.doctorShow.model.DoctorModel;
import com.veltalio.module.common.SingletionRegister;
import com.veltalio.module.information.consult.bean.ConsultDoctorBean;
import com.veltalio.module.information.consult.view.ConsultAdapter;
import com.veltalio.module.login.bean.LoginBean;
import com.veltalio.net.ServerApi;
import com.veltalio.test.LzyResponse;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;

public class ConsultActivity extends BaseBindActivity<ActivityConsultBinding> implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Raw-typed adapter bound to mRecyclerView. It is created empty in initAdapter and receives
     * the data list through setNewData after each response.
     */
    BaseQuickAdapter homeAdapter;
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * A received page with fewer raw rows than this is treated as the last page.
     */
    private int PAGE_SIZE = 20;
    /**
     * One-based page number sent with every request.
     */
    private int mCurrentCounter = 1;
    /**
     * Unfiltered rows of the most recently received page. It is read by the filter and by the
     * end-of-list checks.
     */
    List<ConsultDoctorBean.VideoBean> pageRows;
    /**
     * Filtered rows of every page loaded so far, in display order. Click positions index into this
     * list.
     */
    List<ConsultDoctorBean.VideoBean> data = new ArrayList<>();
    /**
     * Sent with every request. It stays 0 when no user was found in initView.
     */
    int userType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_consult;
    }

    @Override
    protected void initView() {
        mtoolbarTitle.setText("咨询历史");
        initAdapter();
        mCurrentCounter =1;
        LoginBean loginBean = SingletionRegister.getInstance().getData();
        // Without a logged-in user, no first request is made and the list stays empty until a
        // refresh, which then sends userType 0.
        if (loginBean != null && loginBean.user!=null) {
            userType = loginBean.user.user_type;
            requestData(userType,mCurrentCounter);
        }

    }

    @Override
    protected void initEvents() {
        homeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position maps straight into data because that same list, in the same order,
                // was handed to the adapter.
                ConsultDoctorBean.VideoBean doctorData = data.get(position);
                // Same rule as ConsultAdapter: a non-empty hospital_name marks a doctor record
                // (2), otherwise 1. Only doctor records open the detail screen, and tapping any
                // other row does nothing.
                int dType = doctorData.hospital_name != null && !doctorData.hospital_name.isEmpty()?2:1;
                if(dType ==2) {
                    DoctorModel dModel = new DoctorModel();
                    // Several fields are renamed on the way: call_id becomes id, uid becomes
                    // user_id and end_time becomes key_time.
                    dModel.id = doctorData.call_id;
                    dModel.user_id = doctorData.uid;
                    dModel.is_online = doctorData.is_online;
                    dModel.praise = doctorData.praise;
                    dModel.average = doctorData.average;
                    dModel.bad_review = doctorData.bad_review;
                    dModel.fees = doctorData.fees;
                    dModel.user_avatar = doctorData.user_avatar;
                    dModel.key_time = doctorData.end_time;
                    dModel.actual_name = doctorData.actual_name;
                    dModel.department_name = doctorData.department_name;
                    dModel.hospital_name = doctorData.hospital_name;
                    dModel.expertise_name = doctorData.expertise_name;
                    dModel.doctor_job_title = doctorData.doctor_job_title;
                    dModel.video_id = doctorData.video_id;

                    Intent intent = new Intent(ConsultActivity.this, DoctorShowActivity.class);
                    intent.putExtra("KEY_doctorShowData", dModel);
                    startActivity(intent);
                }

            }
        });
        homeAdapter.setOnLoadMoreListener(this, mRecyclerView);
        // Stops load-more from firing while the rows do not yet fill the screen.
        homeAdapter.disableLoadMoreIfNotFullPage();
    }

    private void initAdapter() {
        mRecyclerView = mBinding.recyclerView;
        mSwipeRefreshLayout = mBinding.swipeLayout;
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // The adapter starts with no rows, and the list stays blank until the first response
        // arrives.
        homeAdapter = new ConsultAdapter();
        mRecyclerView.setAdapter(homeAdapter);

    }

    /**
     * @description Layout下拉刷新
     */
    @Override
    public void onRefresh() {
        homeAdapter.setEnableLoadMore(false);//这里的作用是防止下拉刷新的时候还可以上拉加载
        mCurrentCounter = 1;
        requestData(userType,mCurrentCounter);
    }

    /**
     * @description Layout 上拉加载更多
     */
    @Override
    public void onLoadMoreRequested() {
        // The page number moves forward before the request is sent, and back if it fails.
        // onRefresh sets it back to 1.
        mCurrentCounter = mCurrentCounter + 1;
        // Pull-to-refresh stays off while a load-more is in flight. moreReloadData or the failure
        // handler turns it back on.
        mSwipeRefreshLayout.setEnabled(false);
        moreRequestData(userType,mCurrentCounter);
    }


    /**
     * @description Layout 下拉刷新
     */
    protected void reloadData() {
        // Clearing first makes a refresh replace the list, because videoBeanDataFilter only
        // appends.
        data.clear();


        videoBeanDataFilter();


        homeAdapter.setNewData(data);//刷新数据
        // The end check counts the raw page in pageRows, not the filtered rows. A page of 20 with
        // 3 rows lacking video_id shows 17 rows but still allows paging.
        if (pageRows.size() < PAGE_SIZE) {
            // The refresh path passes true here, while the load-more path in moreReloadData passes
            // false.
            homeAdapter.loadMoreEnd(true);//加载结束
        }
        mSwipeRefreshLayout.setRefreshing(false);
        // Turns load-more back on after onRefresh switched it off.
        homeAdapter.setEnableLoadMore(true);
        homeAdapter.disableLoadMoreIfNotFullPage();
    }

    /**
     * 过滤聊天记录
     */
    private void videoBeanDataFilter(){
        // Only appends to data and never clears it, so the caller decides between replacing and
        // appending. For example, a page of 20 with 3 blank video_id values adds 17 rows.
        for (ConsultDoctorBean.VideoBean dataBean : pageRows){
            if(dataBean.video_id !=null && !dataBean.video_id.isEmpty()){//服务器返回的数据必须要有video_id不为空才为有效数据
                data.add(dataBean);
            }
        }
    }

    /**
     * @description Layout2 上拉加载更多
     */
    protected void moreReloadData() {
        // Appends the new page's kept rows after the rows already in data, then hands the whole
        // list to the adapter again.
        videoBeanDataFilter();

        homeAdapter.setNewData(data);
        mSwipeRefreshLayout.setEnabled(true);
        // A short page ends paging. A full page marks this load as done so the next load-more can
        // request the following page.
        if (pageRows.size() < PAGE_SIZE) {
            homeAdapter.loadMoreEnd(false);
        } else {
            homeAdapter.loadMoreComplete();
        }
        homeAdapter.disableLoadMoreIfNotFullPage();
    }

    /**
     * Used for the first load and for refresh. It shows a loading indicator when subscribed and
     * unwraps response.data. Results are observed on the Android main thread, so the success and
     * failure handlers can touch views.
     */
    protected void requestData(int userType, int current) {
        addSubscribe(ServerApi.requestConsultListModel(userType, current)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showLoading();
                    }
                })
                .map(new Func1<LzyResponse<ConsultDoctorBean>, ConsultDoctorBean>() {
                    @Override
                    public ConsultDoctorBean call(LzyResponse<ConsultDoctorBean> response) {
                        return response.data;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ConsultDoctorBean>() {
                    @Override
                    public void call(ConsultDoctorBean consultDoctorBean) {
                        // The success handler dismisses the loading indicator before it rebuilds
                        // the list.
                        dismissLoading();
                        // Replaces the previous page. reloadData reads only the newest page from
                        // pageRows.
                        pageRows = consultDoctorBean.video;
                        reloadData();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        // A null message, or any message containing "to" shows the generic network error. Other
                        // messages are shown as the server sent them.
                        if (throwable.getMessage() == null || throwable.getMessage().contains("to")) {//连接超时
                            showToast(getString(R.string.net_error));
                        } else {//后台返回的错误
                            showToast(throwable.getMessage());
                        }
                        dismissLoading();
                        // Resets both the refresh spinner and load-more, so a failed refresh
                        // leaves the list usable and the old rows in place.
                        mSwipeRefreshLayout.setEnabled(true);
                        mSwipeRefreshLayout.setRefreshing(false);
                        homeAdapter.loadMoreComplete(); //不管后台时候完好，异常都要停止上拉
                    }
                }));
    }

    /**
     * Same request as requestData, but it is used for load-more and its subscribe hook shows no
     * loading indicator.
     */
    protected void moreRequestData(int userType, int current) {
        addSubscribe(ServerApi.requestConsultListModel(userType, current)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                    }
                })
                .map(new Func1<LzyResponse<ConsultDoctorBean>, ConsultDoctorBean>() {
                    @Override
                    public ConsultDoctorBean call(LzyResponse<ConsultDoctorBean> response) {
                        return response.data;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ConsultDoctorBean>() {
                    @Override
                    public void call(ConsultDoctorBean consultDoctorBean) {
                        dismissLoading();
                        // Replaces pageRows with the new page only. Earlier pages already live in
                        // data.
                        pageRows = consultDoctorBean.video;
                        moreReloadData();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        if (throwable.getMessage() == null || throwable.getMessage().contains("to")) {//连接超时
                            showToast(getString(R.string.net_error));
                        } else {//后台返回的错误
                            showToast(throwable.getMessage());
                        }
                        dismissLoading();
                        // The failed page is asked for again on the next load-more.
                        mCurrentCounter--;
                        // The failure path re-enables pull-to-refresh, which onLoadMoreRequested
                        // turned off.
                        mSwipeRefreshLayout.setEnabled(true);
                        mSwipeRefreshLayout.setRefreshing(false);
                        homeAdapter.loadMoreComplete(); //不管后台时候完好，异常都要停止上拉
                    }
                }));
    }
}
