/*
 * Shows a paged, pull-to-refresh list of hospitals for the area ID received in the launching
 * Intent. It also has a search box that queries the server before choosing which screen to open.
 * initView stores the ID, builds the adapter and loads page 1, and initEvents then attaches
 * listeners to the adapter and views that initAdapter set up. requestData and moreRequestData
 * share the page counter mCurrentCounter and the hospital field; each success writes hospital, and
 * reloadData or moreReloadData then copies it into data, the list the adapter shows and item
 * clicks read.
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
import com.veltalio.module.byArea.category.CategoryActivity;
import com.veltalio.module.byArea.doctor.DoctorListSearchActivity;
import com.veltalio.module.byArea.doctor.bean.DoctorListBean;
import com.veltalio.module.byArea.listShow.bean.ListShowBean;
import com.veltalio.module.byArea.listShow.view.ListShowAdapter;
import com.veltalio.net.ServerApi;
import com.veltalio.test.LzyResponse;
import com.veltalio.util.KeyBoardUtil;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Registers itself as the load-more and swipe-refresh listener, so onLoadMoreRequested and
 * onRefresh are where paging starts.
 */
public class SearchHospitalNameActivity extends BaseBindActivity<ActivityListShowBinding> implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Extra under which callers pass the area ID; requestSearchData also uses it to pass typed
     * search text when it opens a new instance of this screen.
     */
    public static final String KEY_area_id = "key_area_id";

    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    BaseQuickAdapter homeAdapter;
    private String areaID;

    /**
     * Page length used to detect the last page: a response with fewer than 20 hospitals ends
     * load-more.
     */
    private int PAGE_SIZE = 20;
    /**
     * One-based number of the page most recently requested; set to 1 on start and refresh, raised
     * by one per load-more.
     */
    private int mCurrentCounter = 1;

    //联网加载的数据
    List<ListShowBean.HospitalBean> hospital;
    //本地数据集合
    List<ListShowBean.HospitalBean> data = new ArrayList<>();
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
        // Runs before requestData because the request callbacks use the adapter and refresh layout
        // that initAdapter assigns.
        initAdapter();
        mtoolbarTitle.setText("医院");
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
        homeAdapter = new ListShowAdapter();
        mRecyclerView.setAdapter(homeAdapter);

        // The search box and button are found by ID from the binding root, and initEvents attaches
        // listeners to them, so these lookups must find both views.
        editText = mBinding.getRoot().findViewById(R.id.searchEdit);
        searchButton = mBinding.getRoot().findViewById(R.id.searchButton);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Child views are detached and the references cleared only after super.onDestroy has run.
        mRecyclerView.removeAllViews();
        mSwipeRefreshLayout.removeAllViews();
        mSwipeRefreshLayout = null;
        mRecyclerView = null;
    }

    @Override
    protected void initEvents() {

        homeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes data, the list that reloadData and moreReloadData hand to the
                // adapter. The clicked hospital's id goes to CategoryActivity as
                // "key_hospital_id".
                ListShowBean.HospitalBean bean = data.get(position);
                Intent intent = new Intent(SearchHospitalNameActivity.this, CategoryActivity.class);
                intent.putExtra("key_hospital_id", bean.id);
                startActivity(intent);

            }
        });
        homeAdapter.setOnLoadMoreListener(this, mRecyclerView);
        // Keeps load-more off while the first rows do not fill the screen, so a short list does
        // not trigger a page request.
        homeAdapter.disableLoadMoreIfNotFullPage();

        //搜索按钮点击监听
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button and the keyboard's search action both hide the keyboard and run the
                // same server search on the raw text, which may be empty.
                KeyBoardUtil.closeKeybord(editText, SearchHospitalNameActivity.this);
                requestSearchData(editText.getText().toString());
            }
        });

        //软键盘搜索键监听
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    KeyBoardUtil.closeKeybord(editText, SearchHospitalNameActivity.this);
                    requestSearchData(editText.getText().toString());
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs.
                return false;
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        // Raised before the request, so moreRequestData asks for the next page, for example page 2
        // after the first load.
        mCurrentCounter = mCurrentCounter + 1;
        // Pull-to-refresh stays off while a page loads; moreReloadData or the error handler turns
        // it back on.
        mSwipeRefreshLayout.setEnabled(false);
        moreRequestData(mCurrentCounter);
    }

    @Override
    public void onRefresh() {
        // Load-more is switched off while page 1 is fetched again, and reloadData turns it back
        // on.
        homeAdapter.setEnableLoadMore(false);
        mCurrentCounter = 1;
        requestData(mCurrentCounter);
    }

    /**
     * 首次加载数据刷新
     */
    private void reloadData() {
        // Replaces every row with the fresh first page, dropping rows appended by earlier
        // load-mores.
        data.clear();
        data.addAll(hospital);
        homeAdapter.setNewData(data);
        // A short first page means no second page exists; for example, 12 hospitals ends load-more
        // at once, while 20 leaves it open.
        if (hospital.size() < PAGE_SIZE) {
            homeAdapter.loadMoreEnd(true);
        }
        mSwipeRefreshLayout.setRefreshing(false);
        // Turns on load-more after onRefresh switched it off, then applies the full-screen check
        // again for short lists.
        homeAdapter.setEnableLoadMore(true);
        homeAdapter.disableLoadMoreIfNotFullPage();
    }

    /**
     * 加载更多后的刷新
     */
    private void moreReloadData() {
        // Appends the new page to the existing rows and gives the combined list to the adapter
        // again.
        data.addAll(hospital);
        homeAdapter.setNewData(data);
        mSwipeRefreshLayout.setEnabled(true);
        // A page shorter than 20 ends paging; a full page completes this load so that the next
        // scroll can request another.
        if (hospital.size() < PAGE_SIZE) {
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
        // Fetches one page for areaID, shows the loading indicator on subscribe and unwraps the
        // response's data before the callbacks run on the main thread.
        addSubscribe(ServerApi.getSearchHospitalListModel(areaID, page)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showLoading();
                    }

                })
                .map(new Func1<LzyResponse<ListShowBean>, ListShowBean>() {
                    @Override
                    public ListShowBean call(LzyResponse<ListShowBean> listShowBeanLzyResponse) {
                        return listShowBeanLzyResponse.data;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ListShowBean>() {
                    @Override
                    public void call(ListShowBean bean) {
                        dismissLoading();
                        // Stores the page's hospitals in the shared field that reloadData reads.
                        hospital = bean.hospital;
                        reloadData();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        String message = throwable.getMessage();
                        // A null message, or one containing "to" such as "failed to connect",
                        // shows the generic network error string; any other message is shown as it
                        // is.
                        if (message == null || message.contains("to")) {
                            showToast(getString(R.string.net_error));
                        } else {
                            showToast(message);
                        }
                        dismissLoading();
                        // Whichever request failed, this turns the refresh control back on and
                        // stops it, and loadMoreComplete clears any pending load-more so paging
                        // can run again.
                        mSwipeRefreshLayout.setEnabled(true);
                        mSwipeRefreshLayout.setRefreshing(false);

                        homeAdapter.loadMoreComplete();
                    }
                }));
    }

    /**
     * 快速搜索
     */
    protected void requestSearchData(String search) {
        // Always asks for page 1 of the doctor search. Only the response's return_type is used, to
        // choose the next screen, and its list is not shown here.
        addSubscribe(ServerApi.getDoctorListSearchModel(search, 1)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showLoading();
                    }
                })
                .map(new Func1<LzyResponse<DoctorListBean>, DoctorListBean>() {
                    @Override
                    public DoctorListBean call(LzyResponse<DoctorListBean> bean) {
                        return bean.data;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<DoctorListBean>() {
                    @Override
                    public void call(DoctorListBean bean) {
                        dismissLoading();
                        // A "hospital_query_find" result opens a new instance of this activity
                        // with the typed text as its area ID extra. Any other result opens
                        // DoctorListSearchActivity with the text under "KEY_Search_text".
                        if ("hospital_query_find".equals(bean.return_type)) {
                            Intent intent = new Intent(SearchHospitalNameActivity.this, SearchHospitalNameActivity.class);
                            intent.putExtra(SearchHospitalNameActivity.KEY_area_id, editText.getText().toString());
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(SearchHospitalNameActivity.this, DoctorListSearchActivity.class);
                            intent.putExtra("KEY_Search_text", editText.getText().toString());
                            startActivity(intent);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        // Shows a fixed failure message instead of the exception text the list
                        // requests show.
                        showToast("请求失败");
                        dismissLoading();
                    }
                }));

    }

    /**
     * 网络加载更多数据
     */
    void moreRequestData(int page) {
        // Makes the same request as requestData for the given page, but shows no loading indicator
        // on subscribe.
        addSubscribe(ServerApi.getSearchHospitalListModel(areaID, page)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                    }

                })
                .map(new Func1<LzyResponse<ListShowBean>, ListShowBean>() {
                    @Override
                    public ListShowBean call(LzyResponse<ListShowBean> listShowBeanLzyResponse) {
                        return listShowBeanLzyResponse.data;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ListShowBean>() {
                    @Override
                    public void call(ListShowBean bean) {
                        dismissLoading();
                        hospital = bean.hospital;
                        // Appends the page through moreReloadData instead of replacing the list.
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
