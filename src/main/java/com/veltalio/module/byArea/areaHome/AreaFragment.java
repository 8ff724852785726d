/*
 * Runs the find-doctors-by-area screen. It reads a province and city list from the bundled
 * province.json asset and gives it to a RollView wheel. The wheel's callback keeps the chosen city
 * in subCityBean, and the confirm button opens ListShowActivity with that city's id. A keyword
 * from the search box is sent through ServerApi, either by the button or by the keyboard's search
 * action. The reply's return_type then decides whether SearchHospitalNameActivity or
 * DoctorListSearchActivity opens. The listeners in initEvents use the views and model that
 * initView assigns, so initView has to run first.
 */
package com.veltalio.module.byArea.areaHome;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.veltalio.R;
import com.veltalio.base.BaseBingFragment;
import com.veltalio.databinding.FragmentAreaBinding;
import com.veltalio.module.byArea.areaHome.model.AreaProvinceModel;
import com.veltalio.module.byArea.doctor.DoctorListSearchActivity;
import com.veltalio.module.byArea.doctor.bean.DoctorListBean;
import com.veltalio.module.byArea.listShow.ListShowActivity;
import com.veltalio.module.search.SearchHospitalNameActivity;
import com.veltalio.net.ServerApi;
import com.veltalio.test.LzyResponse;
import com.veltalio.util.KeyBoardUtil;
import com.veltalio.widget.RollView;

import java.io.IOException;
import java.io.InputStream;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;

public class AreaFragment extends BaseBingFragment<FragmentAreaBinding> implements View.OnClickListener {
    LinearLayout backgroundLayout;
    EditText editText;
    Button searchButton;
    /**
     * Parsed from province.json in initView. The wheel callback reads it to turn wheel positions
     * into a city.
     */
    AreaProvinceModel model;
    /**
     * The city that the confirm button sends. It starts as the first city of the first province.
     * It changes only when the wheel reports indices that exist in model.
     */
    AreaProvinceModel.ProvinceBean.SubCityBean subCityBean;
    RollView rollView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_area;
    }

    @Override
    protected void initView() {
        mtoolbarTitle.setText("按地区找医生");
        setTooBarHide();
        backgroundLayout = mBinding.backgroundLayout;
        editText = mBinding.getRoot().findViewById(R.id.searchEdit);
        searchButton = mBinding.getRoot().findViewById(R.id.searchButton);
        // The JSON is read and parsed here, before the wheel is built, because rollView.initUI
        // needs the parsed model.
        String json = loadJSONFromAsset("province.json");
        model = new Gson().fromJson(json, AreaProvinceModel.class);
        rollView = mBinding.rollView;
        rollView.initUI(model);
        // The wheels start on the first city; 确定 before any move uses it.
        subCityBean = model.province.get(0).sub_city.get(0);
    }

    @Override
    protected void initEvents() {
        mBinding.sureButton.setOnClickListener(this);
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyBoardUtil.closeKeybord(editText, getActivity());
                // The box's raw text is sent as the keyword, even if it is empty.
                requestSearchData(editText.getText().toString());
            }
        });

        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action starts a request. Other editor actions, such as next
                // or done, are ignored.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    KeyBoardUtil.closeKeybord(editText, getActivity());
                    requestSearchData(editText.getText().toString());
                }
                // Returning false leaves the action unconsumed, so the default editor handling
                // still runs after the search starts.
                return false;
            }
        });
        // The try covers only registering the callback. An exception thrown later inside dialogdo
        // is not caught here.
        try {
            rollView.setDialogCallback(new RollView.Dialogcallback() {
                @Override
                public void dialogdo(int provinceIndex, int cityIndex) {
                    // Both indices are bounds-checked. For example, if a province has 2 cities and
                    // cityIndex is 5, subCityBean keeps its previous city instead of throwing.
                    if (model.province.size() > provinceIndex) {
                        AreaProvinceModel.ProvinceBean tmpModel = model.province.get(provinceIndex);
                        if (tmpModel.sub_city.size() > cityIndex) {
                            subCityBean = tmpModel.sub_city.get(cityIndex);
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    protected void requestSearchData(final String keyWord) {

        Observable<LzyResponse<DoctorListBean>> observable = ServerApi.getDoctorListSearchModel(keyWord, 1);
        this.addSubscribe(observable
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showLoading();
                    }
                })
                .map(new Func1<LzyResponse<DoctorListBean>, DoctorListBean>() {
                    @Override
                    public DoctorListBean call(LzyResponse<DoctorListBean> doctorListBeanLzyResponse) {
                        // Unwraps the response envelope. Only its data field moves downstream.
                        return doctorListBeanLzyResponse.data;
                    }
                })
                // 切换到主线程后再更新UI
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<DoctorListBean>() {
                    @Override
                    public void call(DoctorListBean jsonBean) {
                        dismissLoading();
                        // Because the constant comes first, a null return_type does not throw and
                        // falls through to the doctor-list branch.
                        if ("hospital_query_find".equals(jsonBean.return_type)) {
                            Intent intent = new Intent(getActivity(), SearchHospitalNameActivity.class);
                            // The extras carry the edit box's text as it is when the reply
                            // arrives, read again rather than taken from keyWord. Under the key
                            // "key_area_id" that value is the search text, not an id.
                            intent.putExtra("key_area_id", editText.getText().toString());
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(getActivity(), DoctorListSearchActivity.class);
                            intent.putExtra("KEY_Search_text", editText.getText().toString());
                            startActivity(intent);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        // On failure the user gets a toast and no screen is opened.
                        showToast("请求失败");
                        dismissLoading();
                    }
                }));
    }

    @Override
    public void onClick(View v) {
        // Only sureButton is registered with this listener in initEvents. Any other id falls to
        // default and does nothing.
        switch (v.getId()) {
            case R.id.sureButton:
                Intent intent = new Intent(getActivity(), ListShowActivity.class);
                // city_id is the String id of the city last reported by the wheel, or of the first
                // city if the wheel has not moved.
                intent.putExtra("key_area_id", subCityBean.city_id);
                startActivity(intent);
                break;
            default:

                break;
        }
    }


    /**
     * Reads the whole asset into a byte array sized by available() and decodes it as UTF-8. On
     * IOException it prints the trace and returns null.
     */
    public String loadJSONFromAsset(String fileName) {
        String json = null;
        try {
            InputStream is = getActivity().getAssets().open(fileName);

            // available() is taken as the full length of the asset, and a single read() is
            // expected to fill the buffer.
            int size = is.available();

            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

    public void sureButtonClick(View view) {
        // Only writes a fixed log message.
        Logger.e("dddd");
    }
}
