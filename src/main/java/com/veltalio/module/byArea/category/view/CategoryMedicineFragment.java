/*
 * Shows a hospital's departments in a vertical list and opens the doctor list for the department
 * tapped. onCreateView inflates the binding and calls initView, which installs the adapter, reads
 * the hospital id from the host activity's intent and asks ServerApi for departments of type
 * typeString. The reply is unwrapped to its data, delivered on the main thread, kept in
 * mdepartment and given to the adapter. A tap packs the hospital id and the row's department id
 * into a DoctorFindModel for DoctorListActivity. Every request's subscription joins one
 * CompositeSubscription, which onDestroy cancels.
 */
package com.veltalio.module.byArea.category.view;

import android.app.ProgressDialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.veltalio.R;
import com.veltalio.databinding.FragmentCategoryMedicineBinding;
import com.veltalio.module.byArea.category.bean.AreaCategoryBean;
import com.veltalio.module.byArea.category.model.DoctorFindModel;
import com.veltalio.module.byArea.doctor.DoctorListActivity;
import com.veltalio.net.ServerApi;
import com.veltalio.test.LzyResponse;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

public class CategoryMedicineFragment extends Fragment {

    /**
     * Key of the hospital id extra; it is read from the host activity's intent, not from fragment
     * arguments.
     */
    public static final String KEY_hospital_id = "key_hospital_id";
    private FragmentCategoryMedicineBinding mBinding;
    private CompositeSubscription compositeSubscription;
    private ProgressDialog dialog;
    private RecyclerView mRecyclerView;
    BaseQuickAdapter homeAdapter;

    String hospitalID;
    /**
     * The same list instance handed to the adapter, so an adapter position indexes it directly. It
     * stays null until the first reply arrives, and until then the adapter has no rows to tap.
     */
    List<AreaCategoryBean.DepartmentBean> mdepartment;

    /**
     * Category type sent with every request; a subclass changes it before calling requestData.
     */
    public String typeString = "1";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_category_medicine, container, false);
        // Must run after the binding exists, because initAdapter reads the recyclerView from it.
        initView();
        return mBinding.getRoot();
    }

    private void initView() {
        // The adapter is installed before the request starts, so reloadData always has one to
        // fill.
        initAdapter();
        hospitalID = getActivity().getIntent().getStringExtra(KEY_hospital_id);
        requestData(hospitalID);
    }

    private void initAdapter() {
        mRecyclerView = mBinding.recyclerView;
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        homeAdapter = new AreaCategoryAdapter();
        mRecyclerView.setAdapter(homeAdapter);

        homeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                AreaCategoryBean.DepartmentBean departmentBean = mdepartment.get(position);
                DoctorFindModel doctorFindModel = new DoctorFindModel();
                doctorFindModel.hosptial = hospitalID;
                doctorFindModel.departmentId = departmentBean.id;

                Intent intent = new Intent(getActivity(), DoctorListActivity.class);
                // This extra works because DoctorFindModel is Serializable; DoctorListActivity
                // reads it back under the same key.
                intent.putExtra(DoctorListActivity.KEY_modelData, doctorFindModel);
                startActivity(intent);
            }
        });
    }

    private void reloadData(AreaCategoryBean areaCategoryBean) {
        mdepartment = areaCategoryBean.department;
        // setNewData replaces the adapter's contents with this list rather than appending to them.
        homeAdapter.setNewData(mdepartment);
    }

    protected void requestData(String hospitalId) {
        Subscription subscription = ServerApi.
                getCategoryModel(hospitalId, typeString)
                .doOnSubscribe(new Action0() {
                    // Runs when subscribe is called below, so the dialog is up before any result
                    // can arrive.
                    @Override
                    public void call() {
                        showLoading();
                    }
                })
                .map(new Func1<LzyResponse<AreaCategoryBean>, AreaCategoryBean>() {
                    @Override
                    public AreaCategoryBean call(LzyResponse<AreaCategoryBean> areaCategoryBeanLzyResponse) {
                        // Reduces the response wrapper to its data payload, which is what
                        // reloadData consumes.
                        return areaCategoryBeanLzyResponse.data;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<AreaCategoryBean>() {
                    // The observeOn above delivers this on the main thread, so the dialog and the
                    // adapter can be touched here.
                    @Override
                    public void call(AreaCategoryBean areaCategoryBean) {

                        dismissLoading();
                        reloadData(areaCategoryBean);
                    }
                }, new Action1<Throwable>() {
                    // On failure the list keeps whatever it showed before; only the dialog is
                    // closed.
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        dismissLoading();
                    }
                });
        addSubscribe(subscription);
    }

    public void showLoading() {
        // If a dialog is already on screen it is kept, so overlapping requests share one spinner
        // instead of stacking dialogs.
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        dialog = new ProgressDialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A tap outside the dialog does not close it, so it normally stays up until dismissLoading
        // runs.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setMessage("请求网络中...");
        dialog.show();
    }

    public void dismissLoading() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }


    /**
     * RxJava取消注册，以避免内存泄露
     */
    public void addSubscribe(Subscription subscription) {
        // Created lazily on the first request.
        if (compositeSubscription == null) {
            compositeSubscription = new CompositeSubscription();
        }
        compositeSubscription.add(subscription);
    }

    public void unSubscribe() {
        if (compositeSubscription != null) {
            // In RxJava 1, once the composite is unsubscribed, any subscription added to it later
            // is unsubscribed immediately.
            compositeSubscription.unsubscribe();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels pending requests so their callbacks no longer run against the destroyed
        // fragment, and closes the loading dialog that their callbacks would have closed.
        unSubscribe();
        dismissLoading();
    }
}
