/*
 * Shows a paged list of doctors fetched for a value passed in through the starting intent, with
 * pull-to-refresh, load-more paging and a search box that hands typed text to another screen.
 * initView builds the list and asks for page 1, and initEvents then wires clicks, paging and
 * search using the views and adapter set in initView. The first load and each refresh go through
 * requestData and reloadData, which replace the shared data list, while load-more goes through
 * moreRequestData and moreReloadData, which append to it. mCurrentCounter holds the page last
 * asked for. Swipe refresh and load-more are each switched off while the other is running.
 */
package com.veltalio.module.search;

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
import com.veltalio.module.byArea.doctor.DoctorListSearchActivity;
import com.veltalio.module.byArea.doctorShow.DoctorShowActivity;
import com.veltalio.module.byArea.doctorShow.model.DoctorModel;
import com.veltalio.module.byRanking.rankHome.bean.RankingBean;
import com.veltalio.net.ServerApi;
import com.veltalio.test.LzyResponse;
import com.veltalio.util.KeyBoardUtil;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;

public class SearchDoctorOfficeToListAcivity extends BaseBindActivity<ActivityDoctorListBinding> implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
     EditText editText;
    Button searchButton;
     String officeIdString;
    /**
     * A response with fewer doctors than this is taken as the last page.
     */
    private int PAGE_SIZE = 20;
    /**
     * One-based page number of the latest request. It is raised before a load-more and lowered
     * again if that request fails.
     */
    private int mCurrentCounter = 1;
    private RecyclerView mRecyclerView;
    public BaseQuickAdapter homeAdapter;
    public SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Holds the latest page returned by the server; reloadData or moreReloadData reads it right
     * after each response.
     */
    public List<RankingBean.DoctorBean> doctors;
    public static final String KEY_Search_text="KEY_Search_text";
    @Override
    protected int getLayoutId() {
        return R.layout.activity_doctor_list;
    }
    @Override
    protected void initView() {
        initAdapter();
        mtoolbarTitle.setText("医生");
        editText = mBinding.getRoot().findViewById(R.id.searchEdit);
        searchButton = mBinding.getRoot().findViewById(R.id.searchButton);
        // This extra is sent as the second argument of every list request here, and name and
        // expertise are always passed as null.
        officeIdString = (String) getIntent().getSerializableExtra(KEY_Search_text);
        mCurrentCounter = 1;
        requestData(null, officeIdString, null, mCurrentCounter);
    }

    @Override
    protected void initEvents() {
        homeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the data field, the same list object handed to setNewData, so
                // it matches the row that was tapped.
                RankingBean.DoctorBean doctor = data.get(position);
                // Copies the displayed fields into a DoctorModel, which the detail screen receives
                // under KEY_doctorShowData.
                DoctorModel doctorModel = new DoctorModel();
                doctorModel.id = doctor.id;
                doctorModel.user_id = doctor.user_id;
                doctorModel.is_online = doctor.is_online;
                doctorModel.praise = doctor.praise;
                doctorModel.average = doctor.average;
                doctorModel.bad_review = doctor.bad_review;
                doctorModel.fees = doctor.fees;
                doctorModel.user_avatar = doctor.user_avatar;
                doctorModel.key_time = doctor.key_time;
                doctorModel.actual_name = doctor.actual_name;
                doctorModel.department_name = doctor.department_name;
                doctorModel.hospital_name = doctor.hospital_name;
                doctorModel.expertise_name = doctor.expertise_name;
                doctorModel.doctor_job_title = doctor.doctor_job_title;
                doctorModel.video_id =doctor.video_id;
                Intent intent = new Intent(SearchDoctorOfficeToListAcivity.this, DoctorShowActivity.class);
                intent.putExtra("KEY_doctorShowData", doctorModel);
                startActivity(intent);
            }

        });

        homeAdapter.setOnLoadMoreListener(this, mRecyclerView);
        // Stops load-more from firing when the first page does not fill the screen.
        homeAdapter.disableLoadMoreIfNotFullPage();
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyBoardUtil.closeKeybord(editText, SearchDoctorOfficeToListAcivity.this);
                Intent intent = new Intent(SearchDoctorOfficeToListAcivity.this, DoctorListSearchActivity.class);
                // This literal is the same string as KEY_Search_text.
                intent.putExtra("KEY_Search_text", editText.getText().toString());
                startActivity(intent);
            }
        });
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {


            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning false leaves the editor's default handling in place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    KeyBoardUtil.closeKeybord(editText, SearchDoctorOfficeToListAcivity.this);

                    Intent intent = new Intent(SearchDoctorOfficeToListAcivity.this, DoctorListSearchActivity.class);
                    intent.putExtra("KEY_Search_text", editText.getText().toString());
                    startActivity(intent);
                }
                return false;
            }
        });
    }
    private void initAdapter() {

        mRecyclerView = mBinding.recyclerView;
        mSwipeRefreshLayout = mBinding.swipeLayout;
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);

        homeAdapter = new SearchDoctorAdapter();
        mRecyclerView.setAdapter(homeAdapter);


    }
    @Override
    public void onLoadMoreRequested() {
        // Example: after page 1 this asks for page 2. If that request fails, the error path lowers
        // the counter back to 1.
        mCurrentCounter++;

        // Refresh stays off until moreReloadData or the error path turns it back on, so a pull
        // cannot reset the page while another page is loading.
        mSwipeRefreshLayout.setEnabled(false);
        moreRequestData(null, officeIdString, null, mCurrentCounter);

    }
    @Override
    public void onRefresh() {
        // Load-more stays off until reloadData turns it on, so no extra page is requested while
        // page 1 reloads.
        homeAdapter.setEnableLoadMore(false);
        // 在此事件中更新UI
        mCurrentCounter = 1;
        requestData(null, officeIdString, null, mCurrentCounter);
    }

    List<RankingBean.DoctorBean> data = new ArrayList<>();

    protected void reloadData() {
        // Clears and refills the same list object rather than replacing it, so the click handler
        // keeps indexing what is shown.
        data.clear();
        data.addAll(doctors);
        homeAdapter.setNewData(data);
        // Example: 12 doctors on page 1 is under 20, so paging ends at once with
        // loadMoreEnd(true).
        if (doctors.size() < PAGE_SIZE) {
            homeAdapter.loadMoreEnd(true);
        }
        mSwipeRefreshLayout.setRefreshing(false);
        // Turns load-more back on after a refresh. The next line switches it off again if the page
        // does not fill the screen.
        homeAdapter.setEnableLoadMore(true);
        homeAdapter.disableLoadMoreIfNotFullPage();
    }


    protected void moreReloadData() {
        // Appends the new page to the existing list, and setNewData is handed that same list
        // again.
        data.addAll(doctors);
        homeAdapter.setNewData(data);
        mSwipeRefreshLayout.setEnabled(true);
        // A short page, for example 7 of 20, ends paging with loadMoreEnd(false). A full page only
        // completes this load so that the next one can start.
        if (doctors.size() < PAGE_SIZE) {
            homeAdapter.loadMoreEnd(false);
        } else {
            homeAdapter.loadMoreComplete();
        }
        homeAdapter.disableLoadMoreIfNotFullPage();
    }


    protected void requestData(String name, String officeIdNum, String expertise, int page) {
        // The loading indicator is shown on subscribe, only for page 1 requests.
        addSubscribe(ServerApi.getRankDoctorListModel(name, officeIdNum, expertise, page)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showLoading();
                    }
                })
                .map(new Func1<LzyResponse<RankingBean>, RankingBean>() {
                    @Override
                    public RankingBean call(LzyResponse<RankingBean> hospitalResult) {
                        // Unwraps the response body. Results are then delivered on the main
                        // thread, where the list and controls are updated.
                        return hospitalResult.data;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<RankingBean>() {
                    @Override
                    public void call(RankingBean data) {
                        dismissLoading();
                        doctors = data.doctor;
                        reloadData();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        // A null message, or any message containing "to" gets the generic network string. Other
                        // messages are shown as they are.
                        if (throwable.getMessage() == null || throwable.getMessage().contains("to")) {
                            showToast(getString(R.string.net_error));
                        } else {
                            showToast(throwable.getMessage());
                        }
                        // Restores both controls after a failure, so the user can retry by pulling
                        // or by scrolling.
                        dismissLoading();
                        mSwipeRefreshLayout.setEnabled(true);
                        mSwipeRefreshLayout.setRefreshing(false);
                        homeAdapter.loadMoreComplete();

                    }
                }));
    }
    protected void moreRequestData(String name, String officeIdNum, String expertise, int page) {
        // Unlike requestData, this shows no loading indicator on subscribe and feeds
        // moreReloadData instead of reloadData.
        addSubscribe(ServerApi.getRankDoctorListModel(name, officeIdNum, expertise, page)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                    }
                })
                .map(new Func1<LzyResponse<RankingBean>, RankingBean>() {
                    @Override
                    public RankingBean call(LzyResponse<RankingBean> hospitalResult) {
                        return hospitalResult.data;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<RankingBean>() {
                    @Override
                    public void call(RankingBean data) {
                        dismissLoading();
                        // Overwrites doctors with the new page only; earlier pages already sit in
                        // the data list.
                        doctors = data.doctor;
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
                        mSwipeRefreshLayout.setEnabled(true);
                        mSwipeRefreshLayout.setRefreshing(false);
                        // The failed page is asked for again on the next load-more.
                        mCurrentCounter--;
                        homeAdapter.loadMoreComplete();

                    }
                }));
    }


}
