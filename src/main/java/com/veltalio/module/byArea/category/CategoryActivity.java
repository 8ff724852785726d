/*
 * Shows the departments screen. It reads a hospital id from the launching intent and shows two
 * department tabs in a ViewPager tied to a SmartTabLayout. It offers the same keyword search as
 * the area screen: the query goes to ServerApi, and the reply's return_type chooses between the
 * hospital-name and doctor-list screens. onDestroy cancels the pending request before it releases
 * the views.
 */
package com.veltalio.module.byArea.category;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.veltalio.R;
import com.veltalio.base.BaseBindActivity;
import com.veltalio.databinding.ActivityCategoryBinding;
import com.veltalio.module.byArea.category.view.CategoryMedicineFragment;
import com.veltalio.module.byArea.category.view.CategoryMedicineFragment2;
import com.veltalio.module.byArea.doctor.DoctorListSearchActivity;
import com.veltalio.module.byArea.doctor.bean.DoctorListBean;
import com.veltalio.module.search.SearchHospitalNameActivity;
import com.veltalio.net.ServerApi;
import com.veltalio.test.LzyResponse;
import com.veltalio.util.KeyBoardUtil;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;

public class CategoryActivity extends BaseBindActivity<ActivityCategoryBinding> {
    private ViewPager mViewPager;
    private SmartTabLayout mViewPagerTab;
    private String hospitalID;
    EditText editText;
    Button searchButton;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_category;
    }

    @Override
    protected void initView() {
        mtoolbarTitle.setText("科室");
        // This is null if the launching intent has no such extra.
        hospitalID = getIntent().getStringExtra("key_hospital_id");
        editText = mBinding.getRoot().findViewById(R.id.searchEdit);
        searchButton = mBinding.getRoot().findViewById(R.id.searchButton);
    }

    @Override
    protected void initEvents() {
        // Each tab is given as a title plus a fragment class. Tabs appear in the order they are
        // added.
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), FragmentPagerItems.with(this)
                .add("内科", CategoryMedicineFragment.class)
                .add("外科", CategoryMedicineFragment2.class)
                .create());

        // 初始化ViewPager及标签栏
        mViewPager = findViewById(R.id.viewpager);
        mViewPager.setAdapter(adapter);

        mViewPagerTab = findViewById(R.id.viewpagertab);
        // The tab strip takes its pages from the pager's adapter, so setAdapter has to come before
        // this call.
        mViewPagerTab.setViewPager(mViewPager);

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the keyboard, then sends the box's current text, which may be empty.
                KeyBoardUtil.closeKeybord(editText, CategoryActivity.this);
                requestSearchData(editText.getText().toString());
            }
        });

        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action triggers a request. Returning false below lets
                // default editor handling continue.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    KeyBoardUtil.closeKeybord(editText, CategoryActivity.this);
                    requestSearchData(editText.getText().toString());
                }
                return false;
            }
        });
    }


    /**
     * Same flow as the area screen's search: show loading, unwrap the data, switch to the main
     * thread, then open a screen chosen by return_type.
     */
    protected void requestSearchData(final String keyWord) {

        Observable<LzyResponse<DoctorListBean>> observable = ServerApi.getDoctorListSearchModel(keyWord, 1);
        this.addSubscribe(observable
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // Shown when the request is subscribed. Both result paths dismiss it.
                        showLoading();
                    }
                })
                .map(new Func1<LzyResponse<DoctorListBean>, DoctorListBean>() {
                    @Override
                    public DoctorListBean call(LzyResponse<DoctorListBean> doctorListBeanLzyResponse) {
                        // Only the envelope's data field moves on downstream.
                        return doctorListBeanLzyResponse.data;
                    }
                })
                // 切换到主线程后再更新UI
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<DoctorListBean>() {
                    @Override
                    public void call(DoctorListBean jsonBean) {
                        dismissLoading();
                        // A null return_type safely falls to the doctor-list branch, because the
                        // constant's equals is the one called.
                        if ("hospital_query_find".equals(jsonBean.return_type)) {
                            Intent intent = new Intent(CategoryActivity.this, SearchHospitalNameActivity.class);
                            // The text is read from the box when the reply arrives, not taken from
                            // keyWord. Under "key_area_id" it holds the search text.
                            intent.putExtra("key_area_id", editText.getText().toString());
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(CategoryActivity.this, DoctorListSearchActivity.class);
                            intent.putExtra("KEY_Search_text", editText.getText().toString());
                            startActivity(intent);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        // Failure shows a toast and opens nothing.
                        showToast("请求失败");
                        dismissLoading();
                    }
                }));
    }


    @Override
    protected void onDestroy() {
        // Subscriptions are cancelled first, so a late reply cannot reach the success callback.
        // That callback reads editText, which is set to null below.
        unSubscribe();
        mViewPagerTab.removeAllViews();
        mViewPagerTab = null;
        mViewPager.removeAllViews();
        mViewPager = null;
        editText = null;
        searchButton = null;
        // The superclass teardown runs last, after this class has released its own references.
        super.onDestroy();
    }
}
