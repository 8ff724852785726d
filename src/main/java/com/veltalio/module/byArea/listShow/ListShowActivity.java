/*
 * Shows the hospitals of one area, given by intent, as a paged list with pull-to-refresh and
 * scroll-to-load-more. It also sends a keyword search to one of two screens. Page 1 goes through
 * requestData and reloadData, which replace the list; later pages go through moreRequestData and
 * moreReloadData, which append to it. Both paths share the page counter mCurrentCounter, the
 * backing list data and the latest page in hospital. Load-more turns pull-to-refresh off until its
 * response or error arrives, and refresh turns load-more off until reloadData runs. initEvents
 * uses the adapter and views that initView creates, so it must run after initView.
 */
package com.veltalio.module.byArea.listShow;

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
import com.veltalio.databinding.ActivityListShowBinding;
import com.veltalio.module.byArea.category.CategoryActivity;
import com.veltalio.module.byArea.doctor.DoctorListSearchActivity;
import com.veltalio.module.byArea.doctor.bean.DoctorListBean;
import com.veltalio.module.byArea.listShow.bean.ListShowBean;
import com.veltalio.module.byArea.listShow.view.ListShowAdapter;
import com.veltalio.module.search.SearchHospitalNameActivity;
import com.veltalio.net.ServerApi;
import com.veltalio.test.LzyResponse;
import com.veltalio.util.KeyBoardUtil;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;

public class ListShowActivity extends BaseBindActivity<ActivityListShowBinding> implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Intent extra key for the area id. It is read as a String, so a missing extra leaves areaID
     * null, and null is then sent to getListModel.
     */
    public static final String KEY_area_id = "key_area_id";

    private String areaID;

    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * A page with fewer rows than this counts as the last one. For example, a page of 12 ends
     * load-more.
     */
    private int PAGE_SIZE = 20;
    /**
     * One-based page number. It is reset to 1 on start and on refresh, advanced before a load-more
     * and rolled back when that load-more fails.
     */
    private int mCurrentCounter = 1;
    EditText editText;
    Button searchButton;
    BaseQuickAdapter homeAdapter;
    /**
     * The adapter's backing list. setNewData is always handed this same list, so item clicks can
     * index into it directly.
     */
    List<ListShowBean.HospitalBean> data = new ArrayList<>();
    /**
     * Holds only the most recent page from the server. Each response overwrites it before
     * reloadData or moreReloadData copy it into data.
     */
    List<ListShowBean.HospitalBean> hospital;

    @Override
    protected void initView() {
        areaID = getIntent().getStringExtra(KEY_area_id);
        initAdapter();
        mtoolbarTitle.setText("医院");

        mCurrentCounter = 1;
        requestData(mCurrentCounter);
    }

    /**
     * Sets up the refresh listener and its colour, a vertical layout manager and the adapter. It
     * also looks up the search field and button by id from the binding root.
     */
    private void initAdapter() {
        mRecyclerView = mBinding.recyclerView;
        mSwipeRefreshLayout = mBinding.swipeLayout;

        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);


        mRecyclerView.setLayoutManager(layoutManager);
        homeAdapter = new ListShowAdapter();
        mRecyclerView.setAdapter(homeAdapter);

        editText = mBinding.getRoot().findViewById(R.id.searchEdit);
        searchButton = mBinding.getRoot().findViewById(R.id.searchButton);
    }

    @Override
    protected void initEvents() {

        // The position is used to index data, which is the list the adapter shows. The hospital's
        // id travels as "key_hospital_id".
        homeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ListShowBean.HospitalBean item = data.get(position);

                Intent intent = new Intent(ListShowActivity.this, CategoryActivity.class);
                intent.putExtra("key_hospital_id", item.id);
                startActivity(intent);

            }
        });


        // Load-more is attached to the RecyclerView. It is switched off while the rows do not fill
        // a screen, so a short first page does not trigger a page 2 request.
        homeAdapter.setOnLoadMoreListener(this, mRecyclerView);
        homeAdapter.disableLoadMoreIfNotFullPage();

        // The button and the keyboard search action both close the keyboard and run the same
        // search.
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KeyBoardUtil.closeKeybord(editText, ListShowActivity.this);
                requestSearchData(editText.getText().toString());
            }
        });
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    KeyBoardUtil.closeKeybord(editText, ListShowActivity.this);
                    requestSearchData(editText.getText().toString());
                }

                // Returning false reports the action as not consumed, so the system's default
                // handling of it still runs.
                return false;
            }
        });
    }

    /**
     * Fetches page 1 of the doctor search only to read return_type. The result list is not used.
     * The next screen gets the field's text as it is when the response arrives, not keyWord.
     */
    protected void requestSearchData(String keyWord) {
        addSubscribe(ServerApi.getDoctorListSearchModel(keyWord, 1)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showLoading();
                    }
                })
                .map(new Func1<LzyResponse<DoctorListBean>, DoctorListBean>() {
                    @Override
                    public DoctorListBean call(LzyResponse<DoctorListBean> response) {
                        return response.data;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<DoctorListBean>() {
                    @Override
                    public void call(DoctorListBean response) {

                        dismissLoading();
                        // Putting the constant first makes a null return_type fall through to the
                        // doctor search instead of failing.
                        if ("hospital_query_find".equals(response.return_type)) {
                            Intent intent = new Intent(ListShowActivity.this, SearchHospitalNameActivity.class);
                            // The search text is passed under the key "key_area_id".
                            intent.putExtra("key_area_id", editText.getText().toString());
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(ListShowActivity.this, DoctorListSearchActivity.class);
                            intent.putExtra("KEY_Search_text", editText.getText().toString());
                            startActivity(intent);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();

                        showToast("请求失败");

                        dismissLoading();
                    }
                })
        );
    }

    @Override
    public void onLoadMoreRequested() {

        mCurrentCounter += 1;
        mSwipeRefreshLayout.setEnabled(false);
        moreRequestData(mCurrentCounter);
    }

    @Override
    public void onRefresh() {
        // Load-more is turned off so it cannot advance the page during a refresh; reloadData turns
        // it back on.
        homeAdapter.setEnableLoadMore(false);
        mCurrentCounter = 1;
        requestData(mCurrentCounter);
    }

    /**
     * Replaces the list with page 1 held in hospital. A short page, such as 8 of 20, ends
     * load-more with its footer hidden (loadMoreEnd(true)). It then stops the spinner, re-enables
     * load-more and disables it again if the rows don't fill the screen.
     */
    private void reloadData() {


        // Clearing first keeps refreshed rows from adding to the old ones.
        data.clear();
        data.addAll(hospital);
        homeAdapter.setNewData(data);

        if (hospital.size() < PAGE_SIZE) {
            homeAdapter.loadMoreEnd(true);
        }

        mSwipeRefreshLayout.setRefreshing(false);
        homeAdapter.setEnableLoadMore(true);
        homeAdapter.disableLoadMoreIfNotFullPage();

    }

    /**
     * Appends the page in hospital to data and lets the user pull to refresh again. A short page,
     * such as 5 of 20, ends load-more with the footer left visible (loadMoreEnd(false)). A full
     * page calls loadMoreComplete so the next scroll to the bottom asks for the page after it.
     */
    private void moreReloadData() {

        data.addAll(hospital);
        homeAdapter.setNewData(data);

        mSwipeRefreshLayout.setEnabled(true);
        if (hospital.size() < PAGE_SIZE) {
            homeAdapter.loadMoreEnd(false);
        } else {
            homeAdapter.loadMoreComplete();
        }
        homeAdapter.disableLoadMoreIfNotFullPage();

    }


    /**
     * Fetches one page for areaID with the loading dialog shown, and unwraps LzyResponse to its
     * data. On success it stores the hospital list and hands it to reloadData. On failure it shows
     * a toast, closes the dialog, stops the refresh spinner, re-enables pull and completes any
     * pending load-more.
     */
    void requestData(int page) {
        addSubscribe(ServerApi.getListModel(areaID, page)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showLoading();
                    }
                })
                .map(new Func1<LzyResponse<ListShowBean>, ListShowBean>() {
                    @Override
                    public ListShowBean call(LzyResponse<ListShowBean> response) {
                        return response.data;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ListShowBean>() {
                    @Override
                    public void call(ListShowBean response) {

                        dismissLoading();
                        hospital = response.hospital;

                        reloadData();

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();

                        String message = throwable.getMessage();
                        // A null message, or any message containing the substring "to", gets the
                        // generic net_error text; other messages are shown as they are.
                        if (message == null || message.contains("to")) {
                            showToast(getString(R.string.net_error));
                        } else
                            showToast(message);
                        dismissLoading();

                        mSwipeRefreshLayout.setEnabled(true);
                        mSwipeRefreshLayout.setRefreshing(false);
                        homeAdapter.loadMoreComplete();
                    }
                })
        );
    }

    /**
     * Same request as requestData, but nothing is shown on subscribe because the adapter's
     * load-more footer already marks progress. On success it appends through moreReloadData.
     */
    void moreRequestData(int page) {
        addSubscribe(ServerApi.getListModel(areaID, page)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {

                    }
                })
                .map(new Func1<LzyResponse<ListShowBean>, ListShowBean>() {
                    @Override
                    public ListShowBean call(LzyResponse<ListShowBean> response) {
                        return response.data;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ListShowBean>() {
                    @Override
                    public void call(ListShowBean response) {
                        dismissLoading();
                        hospital = response.hospital;
                        moreReloadData();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        String message = throwable.getMessage();
                        if (message == null || message.contains("to")) {
                            showToast(getString(R.string.net_error));
                        } else
                            showToast(message);
                        dismissLoading();
                        // The failed page is asked for again on the next load-more.
                        mCurrentCounter--;

                        mSwipeRefreshLayout.setEnabled(true);
                        mSwipeRefreshLayout.setRefreshing(false);
                        homeAdapter.loadMoreComplete();
                    }
                })
        );
    }

    @Override
    protected void onDestroy() {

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


    @Override
    protected int getLayoutId() {
        return R.layout.activity_list_show;
    }
}
