/*
 * Reuses the doctor list screen to page through search results instead of a single department's
 * doctors. The search text arrives as an intent extra and is stored before the base initView runs,
 * because that method calls requestData at once. Both request methods are overridden to query
 * ServerApi's search endpoint with searchText and the page number, ignoring the DoctorFindModel.
 * Paging, refresh and result display still go through the base class's counter, reloadData and
 * moreReloadData.
 */
package com.veltalio.module.byArea.doctor;

import com.veltalio.module.byArea.category.model.DoctorFindModel;
import com.veltalio.module.byArea.doctor.bean.DoctorListBean;
import com.veltalio.net.ServerApi;
import com.veltalio.test.LzyResponse;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;

public class DoctorListSearchActivity extends DoctorListActivity {

    protected String searchText ;

    @Override
    protected void initView() {

        // Must be set before super.initView, whose requestData call reads searchText.
        searchText = getIntent().getStringExtra(KEY_Search_text);
        super.initView();
    }

    @Override
    protected void requestData(DoctorFindModel doctorFindModel, int page) {

        // Unlike the base version this has no null check on the model, so the search loads even
        // though the launching intent carries only the search text.
        Subscription subscription = ServerApi.
                getDoctorListSearchModel(searchText, page)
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
                        doctors = doctorListModel.doctor;
                        // Goes through reloadData, so search results fill page 1 and end paging
                        // exactly as department results do.
                        reloadData();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        // Shows a fixed message instead of the throwable's, and leaves the page
                        // counter untouched, since this request is always for page 1.
                        showToast("请求失败");
                        dismissLoading();
                        mSwipeRefreshLayout.setEnabled(true);
                        mSwipeRefreshLayout.setRefreshing(false);
                        homeAdapter.loadMoreComplete();
                    }
                });
        addSubscribe(subscription);
    }

    /**
     * Also ignores the model. As in the base version, failure rolls the page back and re-enables
     * swipe refresh and load-more.
     */
    @Override
    protected void moreRequestData(DoctorFindModel doctorFindModel, int page) {
        Subscription subscription = ServerApi.
                getDoctorListSearchModel(searchText, page)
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
                        // Later search pages are appended through moreReloadData, just like later
                        // department pages.
                        moreReloadData();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        showToast("请求失败");
                        dismissLoading();
                        DoctorListSearchActivity.this.mCurrentCounter--;
                        mSwipeRefreshLayout.setEnabled(true);
                        mSwipeRefreshLayout.setRefreshing(false);
                        homeAdapter.loadMoreComplete();
                    }
                });
        addSubscribe(subscription);
    }
}
