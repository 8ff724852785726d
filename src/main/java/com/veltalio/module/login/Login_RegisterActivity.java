/*
 * Runs a registration form for two user types: userType 1, the default, and userType 2, chosen
 * with doctorLayout, which must also supply an identity card, job title, province, city, hospital,
 * office, speciality and fee, and may add up to three photos. Taps are dispatched through
 * onClickView. Pickers are filled from server data loaded by RxJava requests. Each request shows a
 * loading indicator, keeps only LzyResponse.data and handles its result on the main thread.
 * Choices collect in login_registerDoctorModel, and dependent choices are cleared when their
 * parent changes. Speciality and fee screens answer through onActivityResult, and photos arrive
 * through a CameraDispose callback into disposeImageData.
 */
package com.veltalio.module.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.Chronometer;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.permission.PermissionManager;
import com.veltalio.R;
import com.veltalio.base.BaseBindActivity;
import com.veltalio.databinding.ActivityRegisterBinding;
import com.veltalio.module.login.FeeActivity.FeeActivity;
import com.veltalio.module.login.bean.Login_RegisterBean;
import com.veltalio.module.login.bean.Login_RegisterCheckCodeBean;
import com.veltalio.module.login.bean.Login_RegisterGetCityBean;
import com.veltalio.module.login.bean.Login_RegisterGetHospitalBean;
import com.veltalio.module.login.bean.Login_RegisterPositionBean;
import com.veltalio.module.login.bean.Login_doctors_expertiseBean;
import com.veltalio.module.login.model.Login_registerDoctorModel;
import com.veltalio.module.login.speciality.SpecialityActivity;
import com.veltalio.module.login.util.CameraDispose;
import com.veltalio.module.login.util.ViewModel;
import com.veltalio.net.ServerApi;
import com.veltalio.test.LzyResponse;
import com.veltalio.util.IDCardUtil;
import com.veltalio.util.KeyBoardUtil;
import com.veltalio.util.Result;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;

public class Login_RegisterActivity extends BaseBindActivity<ActivityRegisterBinding> {

    /**
     * Request codes for the speciality and fee screens; onActivityResult tells the two results
     * apart only by these values.
     */
    public static final int specialityRequestCode = 0X0000c8;
    public static final int feeRequestCode = 0X0000c9;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // cameraDispose is built before super.onCreate so TakePhoto can read its saved state from
        // savedInstanceState first. onSaveInstanceState, onActivityResult and
        // onRequestPermissionsResult all dereference this field, so it must be set here.
        cameraDispose = new CameraDispose(this);
        cameraDispose.getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Pairs with the restore in onCreate: TakePhoto writes its own state into the same bundle
        // that it later reads back from savedInstanceState.
        cameraDispose.getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // PermissionManager classifies the grant result, and the result is handed back together
        // with the invoke parameters that cameraDispose kept for the photo request that asked for
        // the permission.
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, cameraDispose.getInvokeParam(), cameraDispose);
    }
    boolean whetherShowUpload;
    /**
     * Chooses userType in the register branch: true gives 1, false gives 2. It starts true, so a
     * user who never taps doctorLayout registers as type 1.
     */
    boolean whetherIsSick = true;
    /**
     * Holds every doctor-side choice: ids, fee text, identity card and images. It is sent to the
     * server only for userType 2.
     */
    Login_registerDoctorModel login_registerDoctorModel = new Login_registerDoctorModel();
    private CameraDispose cameraDispose;
    /**
     * A nonzero slot replaces a single image, so the limit is 1. For 0, limit is how many images may
     * still be added. The callback is registered right after the request and hands the slot number
     * on unchanged.
     */
    private void getPhotoData(boolean fromCapture,int limit,int selectInt){
        if (selectInt!=0) {
            cameraDispose.getPhoto(fromCapture, 1);
        }else {
            cameraDispose.getPhoto(fromCapture,limit);
        }
        cameraDispose.getImageGetSucceet(new CameraDispose.ImageGetSucceet() {
            @Override
            public void getTakePhotoImageList(ArrayList<TImage> images) {
                disposeImageData(images,selectInt);
            }
        });
    }
    /**
     * Merges newly picked images into the model's list, then redraws the three photo slots from
     * that list. A null list leaves the stored images unchanged but still redraws. For a slot
     * request only images.get(0) is used. Example: with two stored images, slot 1 replaces index
     * 0, while slot 3 finds size 2 < 3 and appends at index 2. With no images stored, slot 3 also
     * appends, so the picture lands at index 0 and appears in the first slot.
     */
    void disposeImageData(ArrayList<TImage> images,int selectInt){
                if (images!=null){
                    if (selectInt!=0) {
                        if (login_registerDoctorModel.images.size()>=selectInt){
                            login_registerDoctorModel.images.set(selectInt-1,images.get(0));
                        }else {
                            login_registerDoctorModel.images.add(images.get(0));
                        }
                    }else {
                        login_registerDoctorModel.images.addAll(images);
                    }
                }
                // The upload area is shown whenever at least one image is stored and hidden when
                // the list is empty.
                if (login_registerDoctorModel.images.size()>0){
                    //有图片时显示上传图片栏
                    mBinding.uploadImageLayout.setVisibility(View.VISIBLE);
                }else {
                    mBinding.uploadImageLayout.setVisibility(View.GONE);
                }
                //这里设置为默认图片
                mBinding.rChooserPhoto1.setImageResource(R.mipmap.register_add_card);
                mBinding.rChooserPhoto2.setImageResource(R.mipmap.register_add_card);
                mBinding.rChooserPhoto3.setImageResource(R.mipmap.register_add_card);
                //设置为用户挑选的
                for (int i=0;i<login_registerDoctorModel.images.size();i++){
                    // Only indexes 0 to 2 are drawn, each from its compressed file path. An image
                    // beyond the third stays in the list but is not shown.
                    if (i==0){
                        Glide.with(this).load(new File(login_registerDoctorModel.images.get(0).getCompressPath())).into(mBinding.rChooserPhoto1);
                    }else if (i==1){
                        Glide.with(this).load(new File(login_registerDoctorModel.images.get(1).getCompressPath())).into(mBinding.rChooserPhoto2);
                    }else if (i==2){
                        Glide.with(this).load(new File(login_registerDoctorModel.images.get(2).getCompressPath())).into(mBinding.rChooserPhoto3);
                    }
                }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void initView() {
        mtoolbarTitle.setText("注册");
        viewModel = new ViewModel(this);
        // The countdown view starts hidden. On each tick, the listener set in initEvents
        // overwrites its text with the remaining seconds.
        mBinding.chronometer.setFormat("%s");
        mBinding.chronometer.setVisibility(View.GONE);
        // This initial load fills positionBean, which the job title, province, office and fee
        // pickers all depend on.
        requestGetData();//获取职务相关的数据
    }

    /**
     * Picker helper created in initView; positionListen, provinceListen, cityListen,
     * hospitalListen and officeListen all open their dialogs through it.
     */
    ViewModel viewModel;

    @Override
    protected void initEvents() {
        mBinding.setHandler(this);
        // Counts down from clockInt once per tick, so the first tick shows 59. The tick that
        // reaches 0 shows the send-code button again, resets clockInt to 60 for the next request,
        // hides the view and stops it. The button stays hidden while counting, so it cannot start
        // another request until then.
        mBinding.chronometer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer chronometer) {
                clockInt--;
                chronometer.setText(String.format("%d",clockInt));
                if (clockInt==0){
                    mBinding.getSureButton.setVisibility(View.VISIBLE);
                    clockInt = 60;
                    mBinding.chronometer.setVisibility(View.GONE);
                    mBinding.chronometer.stop();
                }
            }
        });
    }
    /**
     * Seconds left in the send-code countdown; only the tick listener changes it.
     */
    int clockInt = 60;
    /**
     * Click handler bound through mBinding.setHandler(this). Each case toggles layout state,
     * validates and submits the form, or opens a picker. When a picker's data or its parent choice
     * is missing, the case shows a toast asking for that first.
     */
    public void onClickView(View view) {
        //专科拥有相关权限，在此之前必须选择职务·
        switch (view.getId()){
            case R.id.illLayout:
                // Switching type only swaps the check images and shows or hides the doctor
                // section; choices already stored in login_registerDoctorModel are kept.
                whetherIsSick = true;
                mBinding.illImage.setImageResource(R.mipmap.register_selected);
                mBinding.doctorImage.setImageResource(R.mipmap.register_unchecked);
                mBinding. doctorNeedLayout.setVisibility(View.GONE);
                break;
            case R.id.doctorLayout:
                whetherIsSick = false;
                mBinding.illImage.setImageResource(R.mipmap.register_unchecked);
                mBinding.doctorImage.setImageResource(R.mipmap.register_selected);
                mBinding. doctorNeedLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.getSureButton://点击发送验证码
                // Only the length is checked, so any 11 characters pass. The countdown starts
                // before the request is sent, so it runs even if the request fails.
                if (mBinding.rPhoneEditText.length()!=11){
                    showToast("输入的手机号必须是11位");
                    return;
                }
                mBinding.chronometer.setVisibility(View.VISIBLE);
                mBinding.chronometer.start();
                mBinding.getSureButton.setVisibility(View.GONE);
                requestGetCheckCodeData(mBinding.rPhoneEditText.getText().toString());
                break;
            case R.id.uploadImageClickLayout://上传图片栏
                if (mBinding.uploadImageLayout.getVisibility() == View.GONE) {
                    mBinding.uploadImageLayout.setVisibility(View.VISIBLE);
                } else {
                    mBinding.uploadImageLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.cityLayout://选择城市
                // provinceID stays null until a province is picked. The city list is fetched once
                // per province and reused from login_registerGetCityBean, which provinceListen
                // clears when the province changes.
                if (login_registerDoctorModel.provinceID==null){
                    showToast("请先选择身份");
                }else {
                    if (login_registerGetCityBean==null){
                        requestGetCityData(login_registerDoctorModel.provinceID);
                    }else {
                        cityListen();
                    }
                }
                break;
            case R.id.registerButton://注册
                int userType;
                // userType 1 follows the default type and 2 follows the doctorLayout choice.
                if (whetherIsSick){
                    userType = 1;
                }else {
                    userType = 2;
                    
                }
                String phone = mBinding.rPhoneEditText.getText().toString();
                String checkCode = mBinding.rCheckEditText.getText().toString();
                String password1 = mBinding.rResetEditText.getText().toString();
                String password2 = mBinding.rSureEditText.getText().toString();
                String name = mBinding.rNameEditText.getText().toString();
                // Checks common to both types run in order, and the first failure shows a toast
                // and stops. The empty-password toast appears only when both fields are empty; if
                // just one is empty, the equality check below rejects it instead.
                if (phone.length()!=11){
                    showToast("手机号码为空!");
                    return;
                }
                if (checkCode.length()==0){
                    showToast("验证码为空!");
                    return;
                }
                if (password2.length()==0&&password1.length()==0){
                    showToast("密码为空!");
                    return;
                }
                if (!password2.equals(password1)){
                    showToast("2次密码输入不一样!");
                    return;
                }
                if (userType==1){
                    // Type 1 passes no model, so doctor choices made before switching back to this
                    // type are not sent.
                    requestRegisterData(userType,phone,password2,name,checkCode,null);
                }else {
                    String identity_card = mBinding.rIdentityCardEditText.getText().toString();
                    if (identity_card.length()==0){
                        showToast("身份证为空");
                        return;
                    }
                    // IDCardUtil returns a Result whose non-null error is shown by result.show.
                    // The number is stored in the model only after it passes.
                    Result result = IDCardUtil.validateIDNum(identity_card);
                    if (result.getError()!=null) {
                        result.show(this);
                        return;
                    }
                    login_registerDoctorModel.identity_card = identity_card;
                    // postionID is an int, so 0 means no job title was picked. The other choices
                    // are strings and count as missing when null or empty, checked in the order
                    // province, city, hospital, office, speciality, fee.
                    if (login_registerDoctorModel.postionID==0){
                        showToast("请选择职称");
                        return;
                    }
                    if (TextUtils.isEmpty(login_registerDoctorModel.provinceID)){
                        showToast("请选择省份");
                        return;
                    }
                    if (TextUtils.isEmpty(login_registerDoctorModel.cityID)){
                        showToast("请选择城市");
                        return;
                    }
                    if (TextUtils.isEmpty(login_registerDoctorModel.hospitalID)){
                        showToast("请选择医院");
                        return;
                    }
                    if (TextUtils.isEmpty(login_registerDoctorModel.officeID)){
                        showToast("请选择科室");
                        return;
                    }
                    if (TextUtils.isEmpty(login_registerDoctorModel.specialityID)){
                        showToast("请选择科专长");
                        return;
                    }
                    if (TextUtils.isEmpty(login_registerDoctorModel.feesID)){
                        showToast("请选择咨询费用");
                        return;
                    }
                    //上传图片相关
                    requestRegisterData(userType,phone,password2,name,checkCode,login_registerDoctorModel);
                }
                break;
            case R.id.positionLayout://选择职务
                //关闭键盘问题
                KeyBoardUtil.closeKeybord(mBinding.rIdentityCardEditText,this);
                //获取医生职务相关的
                if (positionBean==null){
                    // If the initial load has not succeeded, this tap retries it.
                    // requestGetDataSucceed only stores the data, so the picker opens on the next
                    // tap.
                    requestGetData();
                }else {
                    positionListen();
                }
                break;
            case R.id.stateLayout:
                // Provinces come from positionBean, so they need the initial load rather than a
                // separate request.
                if (positionBean==null){
                    showToast("请先选择职务");
                }else {
                    provinceListen();
                }
                break;
            case R.id.rHospitalLayout://选择医院
                // Hospitals need a city. They are cached per city in
                // login_registerGetHospitalBean, which both provinceListen and cityListen clear.
                if (login_registerDoctorModel.cityID==null){
                    showToast("请先城市");
                }else {
                    if (login_registerGetHospitalBean==null){
                        requestGetHospitalData(login_registerDoctorModel.cityID);
                    }else {
                        hospitalListen();
                    }
                }
                break;
            case R.id.rOfficeLayout://选择科室
                if (positionBean==null){
                    showToast("请先选择职务");
                }else {
                    officeListen();
                }
                break;
            case R.id.rSpecialityLayout://选择科专长
                // The expertise list is requested again on every tap rather than cached, and the
                // speciality screen opens from that request's success handler.
                if (positionBean==null){
                    showToast("请先选择职务");
                }else if (login_registerDoctorModel.officeID==null){
                    showToast("请先选择科室");
                }else {
                    requestDoctorsExpertiselData(login_registerDoctorModel.officeID);
                }
                break;
            case R.id.rfeesLayout://选择咨询费用
                if (positionBean==null){
                    showToast("请先选择职务");
                }else {
                    // The full fee list is passed with one preselected fee: the stored choice if
                    // there is one, otherwise a default.
                    Intent intent = new Intent(Login_RegisterActivity.this,FeeActivity.class);
                    intent.putExtra("KEY_feeData",(Serializable) positionBean.doctors_fees);
                    if (login_registerDoctorModel.feesID!=null){
                        Login_RegisterPositionBean.DoctorsFeesBean doctors_fees = new Login_RegisterPositionBean.DoctorsFeesBean();
                        doctors_fees.id = login_registerDoctorModel.feesID;
                        doctors_fees.fees = login_registerDoctorModel.feesString;
                        intent.putExtra("KEY_selectFeeData",doctors_fees);
                    }else if (positionBean.doctors_fees.size()!=0){
                        Login_RegisterPositionBean.DoctorsFeesBean doctors_fees = new Login_RegisterPositionBean.DoctorsFeesBean();
                        int i = 0;
                        for (i= 0;i<positionBean.doctors_fees.size();i++){
                            Login_RegisterPositionBean.DoctorsFeesBean doctors_fees1 = positionBean.doctors_fees.get(i);
                            if (doctors_fees1.fees.equals("48")){
                                doctors_fees.fees = doctors_fees1.fees;
                                doctors_fees.id = doctors_fees1.id;
                                break;
                            }
                        }
                        if (i>=positionBean.doctors_fees.size()){
                            int position = 0;
                            if (positionBean.doctors_fees.size()>6){
                                position = 6;
                            }
                            doctors_fees.fees = positionBean.doctors_fees.get(position).fees;
                            doctors_fees.id = positionBean.doctors_fees.get(position).id;
                        }
                        intent.putExtra("KEY_selectFeeData",doctors_fees);
                    }
                    startActivityForResult(intent,feeRequestCode);
                }
                break;
            case R.id.rChooserPhoto1://点击上传第一张
                // The number is the 1-based slot that is carried through to disposeImageData.
                selectPhont(1);
                break;
            case R.id.rChooserPhoto2://点击上传第二张
                selectPhont(2);
                break;
            case R.id.rChooserPhoto3://点击上传第三张
                selectPhont(3);
                break;
            case R.id.uploadLayout://点击上传图片
                // Unlike uploadImageClickLayout, this case only shows the area and never hides it.
                mBinding.uploadImageLayout.setVisibility(View.VISIBLE);
                break;
        }
    }
    //选择方式进行获取图片
    private void selectPhont(int select){
        // Offers the camera (positive button) or the gallery (negative button); both call
        // selectPhotoWay with the same slot.
        new MaterialDialog.Builder(this)
                .content("请选择挑选图片方式")
                .positiveText("相机")
                .positiveColorRes(R.color.color1)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        selectPhotoWay(true,select);
                    }
                }).negativeText("手机相册选择")
                .negativeColorRes(R.color.color1)
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        selectPhotoWay(false,select);
                    }
                }).show();
    }
    /**
     * A slot request always asks for one image. For select 0 the limit is 3 minus the stored
     * count: with 1 image stored, up to 2 more may be requested, and with 3 or more nothing opens
     * and a toast states the cap.
     */
    private void selectPhotoWay(boolean fromCapture, int select){
        if (select!=0){
            getPhotoData(fromCapture,1,select);
        }else {
            if (login_registerDoctorModel.images.size()==0){
                //没选图片的话，挑选3张图
                getPhotoData(fromCapture,3,select);
            }else if (login_registerDoctorModel.images.size()==1){
                //图片1的话，挑选2张图
                getPhotoData(fromCapture,2,select);
            }else if (login_registerDoctorModel.images.size()==2){
                //图片2的话，挑选1张图
                getPhotoData(fromCapture,1,select);
            }else{
                //否则的话不给选择图片
                showToast("最多只能挑选3张");
            }
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // TakePhoto sees every result first. Its request codes must therefore not collide with
        // specialityRequestCode and feeRequestCode (200 and 201).
        cameraDispose.getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        // Speciality result: the returned list is joined in order into comma-separated names for
        // display and comma-separated ids for the model. Example: entries (id 3, name A) and (id
        // 7, name B) give "A,B" and "3,7".
        if (requestCode == specialityRequestCode) {
            if (resultCode == SpecialityActivity.resultCode_SpecialityActivity) {
                String specialityNames = null;
                String specialityId = null;
                for (Login_doctors_expertiseBean.DoctorsExpertiseBean bean:(List<Login_doctors_expertiseBean.DoctorsExpertiseBean>)data.getSerializableExtra("KEY_specialityData")){
                    if (specialityNames==null){
                        specialityNames = bean.name;
                    }else {
                        specialityNames = specialityNames+","+bean.name;
                    }
                    if (specialityId==null){
                        specialityId = bean.id;
                    }else {
                        specialityId = specialityId+","+bean.id;
                    }
                }
                mBinding.rSpecialityTextView.setText(specialityNames);
                login_registerDoctorModel.specialityID = specialityId;
            }
        }else if (requestCode == feeRequestCode){
            // Fee result: the label appends ".00元/分钟" to the fee text, so a fee of 5 shows
            // "5.00元/分钟". Both id and fee text are stored so the fee screen can preselect them on
            // the next visit.
            if (resultCode == FeeActivity.resultCode_FeeActivity) {
                Login_RegisterPositionBean.DoctorsFeesBean bean = (Login_RegisterPositionBean.DoctorsFeesBean)data.getSerializableExtra("KEY_feeData");
                if (bean!=null&&bean.fees!=null){
                    mBinding.rfeesTextView.setText(""+bean.fees+".00元/分钟");
                }
                login_registerDoctorModel.feesString = bean.fees;
                login_registerDoctorModel.feesID = bean.id;
            }
        }
    }

    /**
     * Sends the registration; the last parameter shadows the field and is null for userType 1.
     * Like every request here, the chain shows loading when subscribed, keeps only response.data
     * and switches to the main thread before either handler runs. Both handlers dismiss the
     * loading indicator.
     */
    private void requestRegisterData(int userType, String phone, String password2, String name, String checkCode,Login_registerDoctorModel login_registerDoctorModel) {
        addSubscribe(ServerApi.requestRegisterData(userType, phone, password2,name,checkCode,login_registerDoctorModel)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showLoading();
                    }
                })
                .map(new Func1<LzyResponse<Login_RegisterBean>, Login_RegisterBean>() {
                    @Override
                    public Login_RegisterBean call(LzyResponse<Login_RegisterBean> response) {
                        return response.data;
                    }
                })
                .observeOn(AndroidSchedulers
                        .mainThread())
                .subscribe(new Action1<Login_RegisterBean>() {
                    @Override
                    public void call(Login_RegisterBean login_registerBean) {
                        dismissLoading();
                        requestRegisterSucceed(login_registerBean);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        e.printStackTrace();
                        // A null message, or any message containing the substring "to", such as a timeout text, is
                        // shown as the generic network error. All other messages are shown as they
                        // arrive.
                        if (e.getMessage() == null || e.getMessage().contains("to")) {
                            showToast(getString(R.string.net_error));
                        }else {
                            showToast(e.getMessage());
                        }
                        dismissLoading();
                    }
                }));
    }

    /**
     * The returned bean is not read; success shows a toast and closes this screen.
     */
    private void requestRegisterSucceed(Login_RegisterBean login_registerBean) {
        showToast("注册成功");
        finish();
    }
    /**
     * Server data for job titles, provinces, offices and fees. It stays null until requestGetData
     * succeeds, and each picker that reads it checks for null first.
     */
    Login_RegisterPositionBean positionBean;
    /**
     * Loads positionBean. It is called from initView, and again from positionLayout while
     * positionBean is still null.
     */
    private void requestGetData() {
        addSubscribe(ServerApi.requestRegisterGetData()
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showLoading();
                    }
                })
                .map(new Func1<LzyResponse<Login_RegisterPositionBean>, Login_RegisterPositionBean>() {
                    @Override
                    public Login_RegisterPositionBean call(LzyResponse<Login_RegisterPositionBean> response) {
                        return response.data;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Login_RegisterPositionBean>() {
                        @Override
                        public void call(Login_RegisterPositionBean loginRegisterPositionBean) {
                            dismissLoading();
                            requestGetDataSucceed(loginRegisterPositionBean);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable e) {
                            e.printStackTrace();
                            // Same message rule as in requestRegisterData: a null message or one
                            // containing "to" becomes the generic network error.
                            if (e.getMessage() == null || e.getMessage().contains("to")) {
                                showToast(getString(R.string.net_error));
                            }else {
                                showToast(e.getMessage());
                            }
                            dismissLoading();
                        }
                    })
        );
    }

    /**
     * 获取成功后，这里是获取的医生君的职务信息
     * @param loginRegisterPositionBean
     */
    private void requestGetDataSucceed(Login_RegisterPositionBean loginRegisterPositionBean) {
        // Nothing opens here, unlike the city and hospital success handlers, which show their
        // picker at once.
        positionBean = loginRegisterPositionBean;
    }

    private void positionListen(){
        // The picker reports an index into doctors_job_title; only that entry's id is kept in the
        // model and its name shown.
        viewModel.setPostionPickerViewData(positionBean.doctors_job_title, new ViewModel.Dialogcallback() {
            @Override
            public void dialogdo(int position,int subPosition) {
                Login_RegisterPositionBean.DoctorsJobTitleBean bean = positionBean.doctors_job_title.get(position);
                mBinding.positionTextView.setText(bean.name);
                login_registerDoctorModel.postionID = bean.id;
            }
        });
    }

    private void provinceListen(){
        viewModel.setPostionPickerViewData(positionBean.province, new ViewModel.Dialogcallback() {
            @Override
            public void dialogdo(int position,int subPosition) {
                Login_RegisterPositionBean.ProvinceBean bean = positionBean.province.get(position);
                mBinding.stateTextView.setText(bean.name);
                // A new province invalidates city and hospital: their ids, cached lists and labels
                // are reset, so the next tap fetches lists for this province. Office, speciality
                // and fee are left as they are.
                login_registerDoctorModel.provinceID = bean.id;
                login_registerDoctorModel.hospitalID = null;
                login_registerGetHospitalBean = null;
                mBinding.hospitalTextView.setText("请选择医院名称");
                login_registerDoctorModel.cityID = null;
                login_registerGetCityBean = null;
                mBinding.cityTextView.setText("市");
            }
        });
    }

    /**
     * City list for the current province; null means it must be fetched before the picker can
     * open.
     */
    Login_RegisterGetCityBean login_registerGetCityBean;

    /**
     * Fetches cities for a province. On success requestGetCityDataSucceed caches them and opens
     * the picker at once.
     */
    private void requestGetCityData(String provinceID) {
        addSubscribe(ServerApi.requestGetCityData(provinceID)
        .doOnSubscribe(new Action0() {
            @Override
            public void call() {
                showLoading();
            }
        })
        .map(new Func1<LzyResponse<Login_RegisterGetCityBean>, Login_RegisterGetCityBean>() {
            @Override
            public Login_RegisterGetCityBean call(LzyResponse<Login_RegisterGetCityBean> response
            ) {
                return response.data;
            }
        }).
                observeOn(AndroidSchedulers
                        .mainThread())
        .subscribe(new Action1<Login_RegisterGetCityBean>() {
            @Override
            public void call(Login_RegisterGetCityBean login_registerGetCityBean) {
                dismissLoading();
                requestGetCityDataSucceed(login_registerGetCityBean);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable e) {
                e.printStackTrace();
                if (e.getMessage() == null || e.getMessage().contains("to")) {
                    showToast(getString(R.string.net_error));
                }else {
                    showToast(e.getMessage());
                }
                dismissLoading();
            }
        }));
    }

    private void requestGetCityDataSucceed(Login_RegisterGetCityBean login_registerGetCityBean) {
        this.login_registerGetCityBean = login_registerGetCityBean;
        cityListen();
    }
    private void cityListen(){
        viewModel.setPostionPickerViewData(login_registerGetCityBean.city, new ViewModel.Dialogcallback() {
            @Override
            public void dialogdo(int position,int subPosition) {
                // A new city resets the hospital id, its cached list and its label. There is no
                // comparison with the previous city, so picking the same city again also resets
                // them.
                login_registerDoctorModel.hospitalID = null;
                login_registerGetHospitalBean = null;
                mBinding.hospitalTextView.setText("请选择医院名称");
                Login_RegisterGetCityBean.CityBean bean = login_registerGetCityBean.city.get(position);
                mBinding.cityTextView.setText(bean.name);
                login_registerDoctorModel.cityID = bean.id;
            }
        });
    }
    /**
     * Hospital list for the current city; provinceListen and cityListen both set it back to null.
     */
    Login_RegisterGetHospitalBean login_registerGetHospitalBean;


    private void requestGetHospitalDataSucceed(Login_RegisterGetHospitalBean login_registerGetHospitalBean) {
        this.login_registerGetHospitalBean = login_registerGetHospitalBean;
        hospitalListen();
    }
    private void hospitalListen(){
        // Only the chosen hospital's id goes into the model; its name replaces the placeholder
        // label.
        viewModel.setPostionPickerViewData(login_registerGetHospitalBean.doctors_hospital, new ViewModel.Dialogcallback() {
            @Override
            public void dialogdo(int position,int subPosition) {
                Login_RegisterGetHospitalBean.DoctorsHospitalBean bean = login_registerGetHospitalBean.doctors_hospital.get(position);
                mBinding.hospitalTextView.setText(bean.name);
                login_registerDoctorModel.hospitalID = bean.id;
            }
        });
    }
    /**
     * Fetches hospitals for a city id. On success requestGetHospitalDataSucceed caches them and
     * opens the picker.
     */
    private void requestGetHospitalData(String id) {
        addSubscribe(ServerApi.requestGetHospitalData(id)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showLoading();
                    }
                })
                .map(new Func1<LzyResponse<Login_RegisterGetHospitalBean>, Login_RegisterGetHospitalBean>() {
                    @Override
                    public Login_RegisterGetHospitalBean call(LzyResponse<Login_RegisterGetHospitalBean> response) {
                        return response.data;
                    }
                })
                .observeOn(AndroidSchedulers
                        .mainThread())
                .subscribe(new Action1<Login_RegisterGetHospitalBean>() {
                    @Override
                    public void call(Login_RegisterGetHospitalBean login_registerGetHospitalBean) {
                        dismissLoading();
                        requestGetHospitalDataSucceed(login_registerGetHospitalBean);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        e.printStackTrace();
                        if (e.getMessage() == null || e.getMessage().contains("to")) {
                            showToast(getString(R.string.net_error));
                        }else {
                            showToast(e.getMessage());
                        }
                        dismissLoading();
                    }
                }));
    }
    /**
     * Last expertise list fetched; its doctors_expertise list is what the speciality screen
     * receives.
     */
    Login_doctors_expertiseBean login_doctors_expertiseBean;
    private void requestDoctorsExpertiselData(String officeID) {
        addSubscribe(ServerApi.requestDoctors_expertiseData(officeID)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showLoading();
                    }
                })
                .map(new Func1<LzyResponse<Login_doctors_expertiseBean>, Login_doctors_expertiseBean>() {
                    @Override
                    public Login_doctors_expertiseBean call(LzyResponse<Login_doctors_expertiseBean> response) {
                        return response.data;
                    }
                })
                .observeOn(AndroidSchedulers
                        .mainThread())
                .subscribe(new Action1<Login_doctors_expertiseBean>() {
                    @Override
                    public void call(Login_doctors_expertiseBean bean) {
                        dismissLoading();
                        login_doctors_expertiseBean = bean;
                        // The current speciality ids go along so the screen can preselect them;
                        // the result returns under specialityRequestCode.
                        Intent intent = new Intent(Login_RegisterActivity.this,SpecialityActivity.class);
                        intent.putExtra("KEY_specialityData",(Serializable)login_doctors_expertiseBean.doctors_expertise);
                        if (login_registerDoctorModel.specialityID!=null){
                            intent.putExtra("KEY_specialityID",login_registerDoctorModel.specialityID);
                        }
                        startActivityForResult(intent,specialityRequestCode);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        e.printStackTrace();
                        if (e.getMessage() == null || e.getMessage().contains("to")) {
                            showToast(getString(R.string.net_error));
                        }else {
                            showToast(e.getMessage());
                        }
                        dismissLoading();
                    }
                }));
    }
    /**
     * Requests a verification code for the phone. The success handler only dismisses loading,
     * because the countdown was already started by the click handler.
     */
    private void requestGetCheckCodeData(String phone) {
        addSubscribe(ServerApi.requestGetCheckCodeData(phone)
        .doOnSubscribe(new Action0() {
            @Override
            public void call() {
                showLoading();
            }
        }).map(new Func1<LzyResponse<Login_RegisterCheckCodeBean>, Login_RegisterCheckCodeBean>() {
            @Override
            public Login_RegisterCheckCodeBean call(LzyResponse<Login_RegisterCheckCodeBean> response) {
                return response.data;
            }
        }).observeOn(AndroidSchedulers
        .mainThread())
        .subscribe(new Action1<Login_RegisterCheckCodeBean>() {
            @Override
            public void call(Login_RegisterCheckCodeBean login_registerCheckCodeBean) {
                dismissLoading();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable e) {
                e.printStackTrace();
                if (e.getMessage() == null || e.getMessage().contains("to")) {
                    showToast(getString(R.string.net_error));
                }else {
                    showToast(e.getMessage());
                }
                dismissLoading();
            }
        }));
    }
    /**
     * The two fixed groups map by index onto optionlist2: 0 is the medicicine list and 1 is the
     * department list. The two lists must stay in the same order. Picking an office immediately
     * fetches its expertise and opens the speciality screen; another office drops the specialities
     * chosen for the previous one.
     */
    private void officeListen(){
        List<String> stringList = new ArrayList<>();
        stringList.add("内科");
        stringList.add("外科");
        List<List<Login_RegisterPositionBean.DoctorsDepartmentBean.MedicineBean>> optionlist2 = new ArrayList<>();
        optionlist2.add(positionBean.doctors_department.medicicine);
        optionlist2.add(positionBean.doctors_department.department);
        viewModel.setPostionPickerViewData2(stringList,optionlist2, new ViewModel.Dialogcallback() {
            @Override
            public void dialogdo(int position, int subPosition) {
                // position picks the group and subPosition picks the entry within it. Example: (1,
                // 2) is the third entry of the department list.
                Login_RegisterPositionBean.DoctorsDepartmentBean.MedicineBean bean = optionlist2.get(position).get(subPosition);
                mBinding.rOfficeText.setText(bean.name);
                if (!bean.id.equals(login_registerDoctorModel.officeID)) {
                    login_registerDoctorModel.specialityID = null;
                    mBinding.rSpecialityTextView.setText("请选择专长");
                }
                login_registerDoctorModel.officeID = bean.id;
                requestDoctorsExpertiselData(login_registerDoctorModel.officeID);
            }
        });
    }
}
