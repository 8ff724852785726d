/*
 * Shows a paged, pull-to-refresh list of departments for the area ID passed in the launching
 * Intent, with a search box that opens the doctor search screen directly. initView reads the ID,
 * builds the adapter and loads page 1, and initEvents attaches click, load-more and search
 * listeners to what initAdapter set up. requestData replaces the list and moreRequestData appends
 * to it. Both write the departments field and follow the shared page counter mCurrentCounter, and
 * the reload methods copy departments into data, the list the adapter shows and item clicks read.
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
import com.veltalio.databinding.ActivityListShowBinding;
import com.veltalio.module.byArea.category.bean.AreaCategoryBean;
import com.veltalio.module.byArea.category.view.AreaCategoryAdapter;
import com.veltalio.module.byArea.doctor.DoctorListSearchActivity;
import com.veltalio.net.ServerApi;
import com.veltalio.test.LzyResponse;
import com.veltalio.util.KeyBoardUtil;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;

public class SearchHospitalOfficeActivity extends BaseBindActivity<ActivityListShowBinding> implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Extra under which the caller passes the area ID sent with every department list request.
     */
    public static final String KEY_area_id = "key_area_id";

    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    BaseQuickAdapter homeAdapter;
    private String areaID;

    /**
     * Pages shorter than this 20-row size end load-more.
     */
    private int PAGE_SIZE = 20;
    /**
     * One-based number of the last requested page: 1 after start or refresh, one higher after each
     * load-more.
     */
    private int mCurrentCounter = 1;

    //联网加载的数据
    List<AreaCategoryBean.DepartmentBean> departments;
    //本地数据集合
    List<AreaCategoryBean.DepartmentBean> data = new ArrayList<>();

    Button searchButton;
    EditText editText;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_list_show;
    }

    @Override
    protected void initView() {
        //获取传入的area ID
        areaID = getIntent().getStringExtra(KEY_area_id);
        // Must run before requestData, whose callbacks use the adapter and refresh layout assigned
        // there.
        initAdapter();
        mtoolbarTitle.setText("科室");
        mCurrentCounter = 1;
        requestData(mCurrentCounter);


    }

    /**
     * 初始化适配器
     */
    private void initAdapter() {
        mRecyclerView = mBinding.recyclerView;
        mSwipeRefreshLayout = mBinding.swipeLayout;
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        //创建LinearLayoutManager对象
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        homeAdapter = new AreaCategoryAdapter();
        mRecyclerView.setAdapter(homeAdapter);

        // Found by ID from the binding root; initEvents attaches its search listeners to these two
        // views.
        editText = mBinding.getRoot().findViewById(R.id.searchEdit);
        searchButton = mBinding.getRoot().findViewById(R.id.searchButton);
    }

    @Override
    protected void initEvents() {
        homeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the department at the clicked position from data and passes its id to
                // SearchDoctorOfficeToListAcivity as "KEY_Search_text".
                AreaCategoryBean.DepartmentBean bean = data.get(position);
                Intent intent = new Intent(SearchHospitalOfficeActivity.this, SearchDoctorOfficeToListAcivity.class);
                intent.putExtra("KEY_Search_text", bean.id);
                startActivity(intent);
            }
        });
        homeAdapter.setOnLoadMoreListener(this, mRecyclerView);
        homeAdapter.disableLoadMoreIfNotFullPage();

        //搜索按钮点击监听
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KeyBoardUtil.closeKeybord(editText, SearchHospitalOfficeActivity.this);
                // No server call is made here; the typed text, which may be empty, goes straight
                // to DoctorListSearchActivity.
                Intent intent = new Intent(SearchHospitalOfficeActivity.this, DoctorListSearchActivity.class);
                intent.putExtra("KEY_Search_text", editText.getText().toString());
                startActivity(intent);

            }
        });

        //软键盘搜索键监听
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    KeyBoardUtil.closeKeybord(editText, SearchHospitalOfficeActivity.this);
                    Intent intent = new Intent(SearchHospitalOfficeActivity.this, DoctorListSearchActivity.class);
                    intent.putExtra("KEY_Search_text", editText.getText().toString());
                    startActivity(intent);
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs.
                return false;
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        // Steps to the next page before the request, for example from 2 to 3.
        mCurrentCounter = mCurrentCounter + 1;
        // Pull-to-refresh stays off until moreReloadData or the error handler turns it back on.
        mSwipeRefreshLayout.setEnabled(false);
        moreRequestData(mCurrentCounter);
    }

    @Override
    public void onRefresh() {
        // Load-more stays off while page 1 is fetched again, and reloadData turns it back on.
        homeAdapter.setEnableLoadMore(false);
        mCurrentCounter = 1;
        requestData(mCurrentCounter);
    }

    /**
     * 首次加载数据刷新
     */
    private void reloadData() {
        // Drops all earlier rows, so the list holds only the fresh first page.
        data.clear();
        data.addAll(departments);
        homeAdapter.setNewData(data);
        // For example, 7 departments on the first page ends load-more at once; exactly 20 leaves
        // it open.
        if (departments.size() < PAGE_SIZE) {
            homeAdapter.loadMoreEnd(true);
        }
        mSwipeRefreshLayout.setRefreshing(false);
        // Turns load-more back on, and the full-screen check may switch it off again for a short
        // list.
        homeAdapter.setEnableLoadMore(true);
        homeAdapter.disableLoadMoreIfNotFullPage();
    }

    /**
     * 加载更多后的刷新
     */
    private void moreReloadData() {
        // Appends the new page and gives the combined list to the adapter again.
        data.addAll(departments);
        homeAdapter.setNewData(data);
        mSwipeRefreshLayout.setEnabled(true);
        // A short page marks the end; a full page completes this load so that the next scroll can
        // fetch another.
        if (departments.size() < PAGE_SIZE) {
            homeAdapter.loadMoreEnd(false);
        } else {
            homeAdapter.loadMoreComplete();
        }
        homeAdapter.disableLoadMoreIfNotFullPage();
    }


    /**
     * 网络加载数据
     */
    void requestData(int page) {
        // Fetches one page of departments for areaID, shows the loading indicator on subscribe and
        // handles the unwrapped data on the main thread.
        addSubscribe(ServerApi.getSearchOfficeListModel(areaID, page)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showLoading();
                    }

                })
                .map(new Func1<LzyResponse<AreaCategoryBean>, AreaCategoryBean>() {
                    @Override
                    public AreaCategoryBean call(LzyResponse<AreaCategoryBean> listShowBeanLzyResponse) {
                        return listShowBeanLzyResponse.data;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<AreaCategoryBean>() {
                    @Override
                    public void call(AreaCategoryBean bean) {
                        dismissLoading();
                        // The department list is stored in departments, which both
                        // reload methods read.
                        departments = bean.department;
                        reloadData();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        String message = throwable.getMessage();
                        // A null message, or one containing "to", shows the generic network error
                        // string; any other message is shown as it is.
                        if (message == null || message.contains("to")) {
                            showToast(getString(R.string.net_error));
                        } else {
                            showToast(message);
                        }
                        dismissLoading();
                        // Turns the refresh control back on and stops it, and loadMoreComplete
                        // clears any pending load-more so paging can run again.
                        mSwipeRefreshLayout.setEnabled(true);
                        mSwipeRefreshLayout.setRefreshing(false);

                        homeAdapter.loadMoreComplete();
                    }
                }));
    }

    /**
     * 网络加载更多数据
     */
    void moreRequestData(int page) {
        // Makes the same request as requestData for the given page, but shows no loading indicator
        // on subscribe.
        addSubscribe(ServerApi.getSearchOfficeListModel(areaID, page)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                    }

                })
                .map(new Func1<LzyResponse<AreaCategoryBean>, AreaCategoryBean>() {
                    @Override
                    public AreaCategoryBean call(LzyResponse<AreaCategoryBean> listShowBeanLzyResponse) {
                        return listShowBeanLzyResponse.data;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<AreaCategoryBean>() {
                    @Override
                    public void call(AreaCategoryBean bean) {
                        dismissLoading();
                        departments = bean.department;
                        // The new departments are appended to the list instead of replacing it.
                        moreReloadData();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        String message = throwable.getMessage();
                        if (message == null || message.contains("to")) {
                            showToast(getString(R.string.net_error));
                        } else {
                            showToast(message);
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
