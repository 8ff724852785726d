/*
 * Lists the doctors of one hospital department in pages of 20, with pull-to-refresh, load-more and
 * a search box. initView reads a DoctorFindModel from the intent and loads page 1. onRefresh
 * reloads page 1 and onLoadMoreRequested fetches the next page, and each one disables the other's
 * gesture while it runs. Page 1 replaces the shared data list through reloadData, later pages
 * append through moreReloadData, and mCurrentCounter holds the last page asked for. Tapping a
 * doctor copies its fields into a DoctorModel for DoctorShowActivity. A search first queries the
 * server, then opens either a hospital search or DoctorListSearchActivity depending on the reply's
 * return_type.
 */
package com.veltalio.module.byArea.doctor;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.veltalio.R;
import com.veltalio.base.BaseBindActivity;
import com.veltalio.databinding.ActivityDoctorListBinding;
import com.veltalio.module.byArea.category.model.DoctorFindModel;
import com.veltalio.module.byArea.doctor.bean.DoctorListBean;
import com.veltalio.module.byArea.doctor.view.DoctorAdapter;
import com.veltalio.module.byArea.doctorShow.DoctorShowActivity;
import com.veltalio.module.byArea.doctorShow.model.DoctorModel;
import com.veltalio.module.search.SearchHospitalNameActivity;
import com.veltalio.net.ServerApi;
import com.veltalio.test.LzyResponse;
import com.veltalio.util.KeyBoardUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;

public class DoctorListActivity extends BaseBindActivity<ActivityDoctorListBinding> implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Key of the DoctorFindModel extra that selects hospital and department;
     * CategoryMedicineFragment writes it.
     */
    public static final String KEY_modelData = "KEY_modelData";
    /**
     * Key of the search text extra that DoctorListSearchActivity reads in its initView.
     */
    public static final String KEY_Search_text = "KEY_Search_text";
    SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    BaseQuickAdapter homeAdapter;

    DoctorFindModel docModel;
    /**
     * The page most recently returned by the server; reloadData and moreReloadData copy it into
     * data.
     */
    List<DoctorListBean.DoctorBean> doctors;
    EditText editText;
    Button searchButton;

    /**
     * A page with fewer doctors than this is treated as the last page.
     */
    private int PAGE_SIZE = 20;
    /**
     * Number of the last page requested, counting from 1.
     */
    int mCurrentCounter = 1;

    /**
     * The one list handed to the adapter. Item clicks index it by adapter position, so it has to
     * remain the adapter's list.
     */
    List<DoctorListBean.DoctorBean> data = new ArrayList<>();

    @Override
    protected void initView() {
        initAdapter();
        mtoolbarTitle.setText("医生");
        // The search views are found by id under the binding's root view.
        editText = mBinding.getRoot().findViewById(R.id.searchEdit);
        searchButton = mBinding.getRoot().findViewById(R.id.searchButton);
        // Null when the intent carries no model; the requestData call below then returns without
        // loading anything.
        docModel = (DoctorFindModel) getIntent().getSerializableExtra(KEY_modelData);
        mCurrentCounter = 1;
        requestData(docModel, mCurrentCounter);
    }

    @Override
    protected void initEvents() {

        homeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Valid because data is the very list the adapter displays.
                DoctorListBean.DoctorBean doctorBean = data.get(position);

                // Converts the list bean into the DoctorModel type that DoctorShowActivity
                // receives, copying one field at a time.
                DoctorModel doctorModel = new DoctorModel();
                doctorModel.id = doctorBean.id;
                doctorModel.user_id = doctorBean.user_id;
                doctorModel.is_online = doctorBean.is_online;
                doctorModel.praise = doctorBean.praise;
                doctorModel.average = doctorBean.average;
                doctorModel.bad_review = doctorBean.bad_review;
                doctorModel.fees = doctorBean.fees;
                doctorModel.user_avatar = doctorBean.user_avatar;
                doctorModel.key_time = doctorBean.key_time;
                doctorModel.actual_name = doctorBean.actual_name;
                doctorModel.department_name = doctorBean.department_name;
                doctorModel.hospital_name = doctorBean.hospital_name;
                doctorModel.expertise_name = doctorBean.expertise_name;
                doctorModel.doctor_job_title = doctorBean.doctor_job_title;
                doctorModel.video_id = doctorBean.video_id;

                Intent intent = new Intent(DoctorListActivity.this, DoctorShowActivity.class);
                intent.putExtra("KEY_doctorShowData", doctorModel);
                startActivity(intent);
            }
        });

        // The adapter calls onLoadMoreRequested when the list is scrolled to its end.
        homeAdapter.setOnLoadMoreListener(this, mRecyclerView);
        // Keeps load-more switched off while the items do not fill a full screen.
        homeAdapter.disableLoadMoreIfNotFullPage();

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                KeyBoardUtil.closeKeybord(editText, DoctorListActivity.this);
                requestSearchData(editText.getText().toString());

            }
        });

        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Only the keyboard's search action triggers a search; every other editor action
                // is left alone.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    KeyBoardUtil.closeKeybord(editText, DoctorListActivity.this);
                    requestSearchData(editText.getText().toString());

                }
                // Returning false leaves the editor's default handling of the action in place.
                return false;
            }
        });
    }

    /**
     * Sends the text as a page 1 search only to learn what kind of result it produces. The doctors
     * in the reply are not shown here; DoctorListSearchActivity repeats the search to load its own
     * pages.
     */
    protected void requestSearchData(String key){


        Subscription subscription = ServerApi.
                getDoctorListSearchModel(key, 1)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showLoading();
                    }
                })
                .map(new Func1<LzyResponse<DoctorListBean>, DoctorListBean>() {
                    @Override
                    public DoctorListBean call(LzyResponse<DoctorListBean> doctorListModelLzyResponse) {
                        return doctorListModelLzyResponse.data;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<DoctorListBean>() {
                    @Override
                    public void call(DoctorListBean doctorListModel) {
                        dismissLoading();

                        // The constant is on the left, so a null return_type falls through to the
                        // doctor search branch.
                        if ("hospital_query_find".equals(doctorListModel.return_type)){

                            Intent intent = new Intent(DoctorListActivity.this, SearchHospitalNameActivity.class);
                            // The text is read from the box again, so any edit made while the
                            // request ran is what gets passed on, here under key_area_id.
                            intent.putExtra("key_area_id", editText.getText().toString());
                            startActivity(intent);

                        }else {

                            Intent intent = new Intent(DoctorListActivity.this, DoctorListSearchActivity.class);
                            intent.putExtra(KEY_Search_text, editText.getText().toString());
                            startActivity(intent);

                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        // Unlike requestData, a failure here always shows the same fixed message.
                        showToast("请求失败");
                        dismissLoading();
                    }
                });
        addSubscribe(subscription);
    }

    private void initAdapter() {
        mRecyclerView = mBinding.recyclerView;
        mSwipeRefreshLayout = mBinding.swipeLayout;
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        homeAdapter = new DoctorAdapter();
        mRecyclerView.setAdapter(homeAdapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_doctor_list;
    }

    @Override
    public void onLoadMoreRequested() {
        // The counter advances before the request; the request's error handler rolls it back.
        mCurrentCounter++;
        // Pull-to-refresh stays blocked while a later page loads; moreReloadData or the failure
        // handler switches it back on.
        mSwipeRefreshLayout.setEnabled(false);
        moreRequestData(docModel, mCurrentCounter);
    }

    @Override
    public void onRefresh() {
        // Load-more is switched off so no later page can load during the page 1 reload; reloadData
        // switches it back on.
        homeAdapter.setEnableLoadMore(false);
        // Back to page 1, so the next load-more asks for page 2.
        mCurrentCounter = 1;
        requestData(docModel, mCurrentCounter);
    }

    protected void reloadData() {
        // Clears and refills the existing list instead of replacing it, which keeps data the
        // adapter's list.
        data.clear();
        data.addAll(doctors);
        homeAdapter.setNewData(data);
        // Example: a first page of 12 doctors is under 20, so paging ends at once with the end
        // footer hidden; a page of 20 leaves load-more open.
        if (doctors.size() < PAGE_SIZE) {
            //第一页如果不够一页就不显示没有更多数据布局
            homeAdapter.loadMoreEnd(true);
        }
        // Stops the spinner that the pull gesture started.
        mSwipeRefreshLayout.setRefreshing(false);
        homeAdapter.setEnableLoadMore(true);
        homeAdapter.disableLoadMoreIfNotFullPage();
    }

    protected void moreReloadData() {
        // Appends to the list page 1 filled, so item positions keep matching data.
        data.addAll(doctors);
        homeAdapter.setNewData(data);
        mSwipeRefreshLayout.setEnabled(true);
        // Example: page 3 returns 7 doctors, which is under 20, so paging ends and the end footer
        // shows; a full page of 20 calls loadMoreComplete and allows another page.
        if (doctors.size() < PAGE_SIZE) {
            homeAdapter.loadMoreEnd(false);
        } else {
            homeAdapter.loadMoreComplete();
        }
        homeAdapter.disableLoadMoreIfNotFullPage();
    }

    protected void requestData(DoctorFindModel doctorFindModel, int page) {

        // Without a model there is no hospital or department to ask about, so no request is made
        // and no dialog appears.
        if (doctorFindModel == null){
            return;
        }

        Subscription subscription = ServerApi.
                getDoctorListModel(doctorFindModel.hosptial, doctorFindModel.departmentId, page)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showLoading();
                    }
                })
                .map(new Func1<LzyResponse<DoctorListBean>, DoctorListBean>() {
                    @Override
                    public DoctorListBean call(LzyResponse<DoctorListBean> doctorListModelLzyResponse) {
                        return doctorListModelLzyResponse.data;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<DoctorListBean>() {
                    @Override
                    public void call(DoctorListBean doctorListModel) {
                        dismissLoading();
                        // This page becomes doctors, and reloadData copies it into data as the new
                        // page 1.
                        doctors = doctorListModel.doctor;
                        reloadData();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        // A null message, or any message containing the substring "to" shows the generic
                        // network-error text; any other message is shown as is.
                        if (throwable.getMessage() == null || throwable.getMessage().contains("to")) {
                            showToast(getString(R.string.net_error));
                        } else {
                            showToast(throwable.getMessage());
                        }
                        dismissLoading();
                        // A failed page 1 or refresh still has to undo the refresh state: swipe
                        // back on, spinner stopped and load-more released.
                        mSwipeRefreshLayout.setEnabled(true);
                        mSwipeRefreshLayout.setRefreshing(false);
                        homeAdapter.loadMoreComplete();
                    }
                });
        addSubscribe(subscription);
    }

    protected void moreRequestData(DoctorFindModel doctorFindModel, int page) {
        // Its doOnSubscribe does nothing, so loading a later page opens no dialog; the adapter's
        // load-more footer is the only progress shown.
        Subscription subscription = ServerApi.
                getDoctorListModel(doctorFindModel.hosptial, doctorFindModel.departmentId, page)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                    }
                })
                .map(new Func1<LzyResponse<DoctorListBean>, DoctorListBean>() {
                    @Override
                    public DoctorListBean call(LzyResponse<DoctorListBean> doctorListModelLzyResponse) {
                        return doctorListModelLzyResponse.data;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<DoctorListBean>() {
                    @Override
                    public void call(DoctorListBean doctorListModel) {
                        dismissLoading();
                        doctors = doctorListModel.doctor;
                        // Appends through moreReloadData rather than replacing the list.
                        moreReloadData();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        // Chooses the message the same way as requestData does.
                        if (throwable.getMessage() == null || throwable.getMessage().contains("to")) {
                            showToast(getString(R.string.net_error));
                        } else {
                            showToast(throwable.getMessage());
                        }
                        dismissLoading();
                        // The failed page is asked for again on the next load-more.
                        DoctorListActivity.this.mCurrentCounter--;
                        mSwipeRefreshLayout.setEnabled(true);
                        mSwipeRefreshLayout.setRefreshing(false);
                        homeAdapter.loadMoreComplete();
                    }
                });
        addSubscribe(subscription);
    }

    @Override
    protected void onDestroy() {
        // Releases the adapter, RecyclerView and refresh layout, with their listeners and child
        // views, before the base class finishes destruction.
        homeAdapter.removeAllFooterView();
        homeAdapter.removeAllHeaderView();
        homeAdapter = null;
        mRecyclerView.getLayoutManager().removeAllViews();
        mRecyclerView.removeAllViews();
        mRecyclerView.setLayoutManager(null);
        mRecyclerView = null;
        mSwipeRefreshLayout.setOnRefreshListener(null);
        mSwipeRefreshLayout.removeAllViews();
        mSwipeRefreshLayout = null;
        super.onDestroy();
    }
}
