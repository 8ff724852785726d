/*
 * Shows the signed-in user's profile and lets it be edited: avatar, name, phone and ID card for
 * everyone, plus, for user_type 2, a doctor section with area, hospital, department, expertise,
 * job title, fee and up to three certificate images. initView fills the views from the LoginBean
 * held by SingletionRegister, seeds peopleInformationModel from the first doctor entry, loads the
 * area list from an asset and starts fetching the picker option lists into filterModel. Each edit
 * goes through a dialog, a picker or a child activity, sets nowChangeValue, then issues a
 * ServerApi request. On success, succeeRequest (profile fields) or succeeRequest2 (doctor fields)
 * switches on nowChangeValue to update the text and the singleton. A certificate image takes three
 * steps: upload, bind to a slot, then display.
 */
package com.veltalio.module.information.setting;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.InputType;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.permission.PermissionManager;
import com.veltalio.R;
import com.veltalio.base.BaseBindActivity;
import com.veltalio.databinding.ActivityPeopleInformationBinding;
import com.veltalio.module.byArea.areaHome.model.AreaProvinceModel;
import com.veltalio.module.common.SingletionRegister;
import com.veltalio.module.information.home.InformationFragment;
import com.veltalio.module.information.setting.SettingChangePhone.SettingChangePhoneActivity;
import com.veltalio.module.information.setting.bean.PeopleInformationBean;
import com.veltalio.module.information.setting.bean.UploadingImage;
import com.veltalio.module.information.setting.model.PeopleInformationModel;
import com.veltalio.module.login.FeeActivity.FeeActivity;
import com.veltalio.module.login.bean.LoginBean;
import com.veltalio.module.login.bean.Login_RegisterCheckCodeBean;
import com.veltalio.module.login.bean.Login_RegisterGetHospitalBean;
import com.veltalio.module.login.bean.Login_RegisterPositionBean;
import com.veltalio.module.login.bean.Login_doctors_expertiseBean;
import com.veltalio.module.login.speciality.SpecialityActivity;
import com.veltalio.module.login.util.CameraDispose;
import com.veltalio.module.login.util.ViewModel;
import com.veltalio.net.ServerApi;
import com.veltalio.test.LzyResponse;
import com.veltalio.util.CommonUtil;
import com.veltalio.util.IDCardUtil;
import com.veltalio.util.Result;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Keeps one screen's edit state in peopleInformationModel and nowChangeValue. Every network call
 * shares one pattern: show loading on subscribe, unwrap LzyResponse.data, observe on the main
 * thread, then dismiss loading and toast on either outcome.
 */
public class PeopleInformationActivity extends BaseBindActivity<ActivityPeopleInformationBinding> {

    /**
     * Working copy of the current selections: department, expertise ids and names, fee, job title,
     * hospital, area, plus pending name and ID text. Success handlers read the display text from
     * here, so each value is stored before its request is sent.
     */
    PeopleInformationModel peopleInformationModel = new PeopleInformationModel();
    /**
     * Parsed from province.json by getAreaData. If parsing yields null, provinceListen returns
     * without opening a picker.
     */
    AreaProvinceModel areaModel;
    /**
     * Picker helper. It is created in initView and used by the area, department, job and hospital
     * pickers.
     */
    ViewModel viewModel;

    /**
     * Target of a photo pick: the avatar, or certificate slot 1, 2 or 3. Slots map to the form
     * keys "image[0]" to "image[2]" in requestsModifyDoctorImageModel.
     */
    public enum ChangeImageValue{
        changeHeadImageValue,
        changeCertificateImageValue1,
        changeCertificateImageValue2,
        changeCertificateImageValue3;
    }
    /**
     * Request codes dispatched in onActivityResult: phoneCode for the phone-change screen,
     * feeCode1 for FeeActivity, and code (200) for SpecialityActivity.
     */
    public  static final  int phoneCode = 201;
    public static final int feeCode1 = 202;
    private static final int code = 200;
    private String  willChangeNameString;
    private CameraDispose cameraDispose;
    /**
     * Which field the in-flight request edits. Only one value is tracked, so a success handler
     * acts on whichever value was set last.
     */
    public  enum  NowChangeValue{
        headValue,
        nameValue,
        phoneValue,
        identityCardValue,
        hospitalValue,
        departmentValue,
        specialityValue,
        jobValue,
        feesValue
    }
    /**
     * Null until the first edit. The success handlers switch on it, so it must be set before any
     * request whose handler reads it.
     */
    NowChangeValue nowChangeValue;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_people_information;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The photo helper is built and given savedInstanceState before super.onCreate. That lets
        // TakePhoto restore its state before the base class sets up the screen.
        cameraDispose = new CameraDispose(this);
        cameraDispose.getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);

    }

    /**
     * Passes the TakePhoto state into the bundle so onCreate can hand it back when the activity is
     * recreated.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        cameraDispose.getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    /**
     * Forwards the runtime permission result to TakePhoto's PermissionManager. That turns it into
     * a permission type and acts on it with the invoke parameter and listener kept by
     * cameraDispose.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, cameraDispose.getInvokeParam(), cameraDispose);
    }

    /**
     * Starts picking a single image (count 1), either by camera capture or from the gallery. It
     * then registers a callback that routes the returned list to disposeImageData together with
     * the slot the pick was for.
     */
    private void getPhotoData(boolean isFromCapture,ChangeImageValue changeImageValue){
        cameraDispose.getPhoto(isFromCapture,1);
        cameraDispose.getImageGetSucceet(new CameraDispose.ImageGetSucceet() {
            @Override
            public void getTakePhotoImageList(ArrayList<TImage> imageList) {
                disposeImageData(imageList,changeImageValue);
            }
        });
    }

    /**
     * An empty list is ignored and only the first image is used. The avatar goes through the
     * profile update in requestChangeUserHead. Certificate slots go through upload-then-bind in
     * requestUpdateImageData.
     */
    void disposeImageData(ArrayList<TImage> imageList, ChangeImageValue changeImageValue){
        if (imageList.size()>0) {
            switch (changeImageValue){
                case changeHeadImageValue:
                    requestChangeUserHead(imageList.get(0));
                    break;
                case changeCertificateImageValue1:
                    requestUpdateImageData(imageList.get(0), changeImageValue);
                    break;
                case changeCertificateImageValue2:
                    requestUpdateImageData(imageList.get(0), changeImageValue);
                    break;
                case changeCertificateImageValue3:
                    requestUpdateImageData(imageList.get(0), changeImageValue);
                    break;
            }
        }
    }

    /**
     * Every result is forwarded to TakePhoto first, whatever its code, so camera and gallery
     * results reach the photo helper. The switch then handles this screen's own request codes; a
     * phone-change result needs no handling here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        cameraDispose.getTakePhoto().onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case phoneCode:
                break;
            case code:
                // Only SpecialityActivity's own result code is handled. Any other result, such as
                // a back press, leaves the expertise unchanged.
                if(resultCode == SpecialityActivity.resultCode_SpecialityActivity){
                    // The chosen expertise list comes back as a serializable extra under the same
                    // key used to send the options.
                    List<Login_doctors_expertiseBean.DoctorsExpertiseBean> expertiseBeen = (List<Login_doctors_expertiseBean.DoctorsExpertiseBean>) data.getSerializableExtra("KEY_specialityData");
                    String nameString = null;
                    String idString = null;
                    // Joins names and ids into comma-separated strings. Example: selections {id
                    // "3", name "A"} and {id "7", name "B"} give idString "3,7" and nameString
                    // "A,B". An empty list leaves both null.
                    for (Login_doctors_expertiseBean.DoctorsExpertiseBean model : expertiseBeen) {

                        if (nameString == null) {
                            nameString = model.name;
                        }else{
                            nameString += "," + model.name;
                        }

                        if (idString == null) {
                            idString = model.id;
                        }else{
                            idString += "," + model.id;
                        }
                    }
                    // Stored before the request so succeeRequest2 can show the joined names once
                    // the server accepts them.
                    peopleInformationModel.doctorsExpertiseid = idString;
                    peopleInformationModel.doctorsExpertiseName = nameString;
                    nowChangeValue = NowChangeValue.specialityValue;
                    // The expertise change is only sent when a department id is known. The
                    // department id goes in the same request, which is also how a department
                    // picked in officeListen reaches the server.
                    if (peopleInformationModel.medicineBean != null && peopleInformationModel.medicineBean.id != null) {
                        requestsModifyDoctorModel(null,null,peopleInformationModel.medicineBean.id,idString,null);
                    }
                }
                break;
            case feeCode1:
                // FeeActivity returns the chosen fee bean. It is kept in the model for the label,
                // and only its fees text is sent.
                if (resultCode == FeeActivity.resultCode_FeeActivity) {
                    Login_RegisterPositionBean.DoctorsFeesBean doctorsFeesBean = (Login_RegisterPositionBean.DoctorsFeesBean) data.getSerializableExtra("KEY_feeData");
                    peopleInformationModel.doctorsFeesBean = doctorsFeesBean;
                    nowChangeValue = NowChangeValue.feesValue;
                    requestsModifyDoctorModel(null,null,null,null,doctorsFeesBean.fees);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void initView() {
        // Toolbar title text for this screen.
        mtoolbarTitle.setText("个人信息");

        // The area list is parsed and the picker helper is created before any tap can need them.
        // requestGetData loads the option lists asynchronously; until they arrive, department, job
        // and fee taps fall back as handled in onClickView.
        getAreaData();
        viewModel = new ViewModel(this);
        requestGetData();

        // Sets the result code InformationFragment.activityReInt with no data up front, so the
        // calling screen gets that code however this screen is closed.
        setResult(InformationFragment.activityReInt,null);
        SingletionRegister singletionRegister = SingletionRegister.getInstance();
        LoginBean userModel = singletionRegister.getData();
        LoginBean.UserBean userBean = userModel.user;

        // The avatar is only loaded when a URL exists; otherwise the layout's default image stays.
        if (userBean.user_avatar != null) {
            Glide.with(this).load(userBean.user_avatar)
                    .placeholder(R.mipmap.information_man).into(mBinding.rHeardImage);
        }
        mBinding.rNameTextView.setText(userBean.actual_name);
        mBinding.rPhoneTextView.setText(userBean.mobile_phone);
        // The doctor section is hidden by default and shown only for user_type 2.
        mBinding.rDoctorLayout.setVisibility(View.GONE);
        if (userBean.user_type == 2) {
            mBinding.rDoctorLayout.setVisibility(View.VISIBLE);
            // Doctor details are read from the first entry of the doctors list only. A doctor
            // without entries sees the section with its layout defaults.
            if (userModel.doctors != null && userModel.doctors.size()>0) {
                mBinding.rUserCardIdentityTextView.setText(userBean.id_card);
                LoginBean.DoctorsBean doctorsBean = userModel.doctors.get(0);
                mBinding.rAreaTextView.setText(doctorsBean.province + " " + doctorsBean.city);
                mBinding.rHospitalTextView.setText(doctorsBean.hospital_name);
                mBinding.rDepartmentTextView.setText(doctorsBean.department_name);
                mBinding.rExpertiseNameTextView1.setText(doctorsBean.expertise_name);
                mBinding.rDoctorJobTextView.setText(doctorsBean.doctor_job_title);
                // Fees are shown as a whole number with ".00" and the per-minute suffix appended.
                // For example, fees "5" is shown as "5.00/每分钟".
                mBinding.rFeesTextView.setText(doctorsBean.fees + ".00/每分钟");
                mBinding.rGoodTextView1.setText(String.format("满意\n%d", doctorsBean.praise));
                mBinding.rGoodTextView2.setText(String.format("满意\n%d", doctorsBean.average));
                mBinding.rGoodTextView3.setText(String.format("满意\n%d", doctorsBean.bad_review));

                mBinding.rDocImage.setVisibility(View.VISIBLE);
                // documents_urls holds comma-separated image URLs. The first three fill the three
                // certificate slots and any more are ignored. For example, "u1,u2" fills slots 1
                // and 2, and slot 3 keeps its add-card image.
                if (doctorsBean.documents_urls != null) {
                    String imagesURLs = doctorsBean.documents_urls;
                    String[] imagesStringURLs = imagesURLs.split(",");
                    for (int index = 0; index < imagesStringURLs.length; index++) {
                        String ima = imagesStringURLs[index];
                        if (index == 0) {
                            Glide.with(this).load(ima)
                                    .placeholder(R.mipmap.register_add_card).into(mBinding.rChooserPhoto1);
                        }else if(index == 1){
                            Glide.with(this).load(ima)
                                    .placeholder(R.mipmap.register_add_card).into(mBinding.rChooserPhoto2);
                        }else if(index == 2){
                            Glide.with(this).load(ima)
                                    .placeholder(R.mipmap.register_add_card).into(mBinding.rChooserPhoto3);
                        }
                    }
                }

                // Rebuilds a department bean from the profile's id and name. Expertise lookup and
                // the expertise request then have a department even if the picker is never used.
                Login_RegisterPositionBean.DoctorsDepartmentBean.MedicineBean medicineBean = new Login_RegisterPositionBean.DoctorsDepartmentBean.MedicineBean();
                medicineBean.id = doctorsBean.department;
                medicineBean.name = doctorsBean.department_name;
                peopleInformationModel.medicineBean = medicineBean;

                // The saved expertise ids are passed to SpecialityActivity as KEY_specialityID
                // when it opens.
                peopleInformationModel.doctorsExpertiseid = doctorsBean.expertise;

                // Only fees comes from the profile; id is set to "0". Both are passed as
                // KEY_selectFeeData when FeeActivity opens.
                Login_RegisterPositionBean.DoctorsFeesBean doctorsFeesBean = new Login_RegisterPositionBean.DoctorsFeesBean();
                doctorsFeesBean.id = "0";
                doctorsFeesBean.fees = doctorsBean.fees;
                peopleInformationModel.doctorsFeesBean = doctorsFeesBean;

                // Doctor status 3 locks the identity and practice fields: those rows are disabled
                // and their arrow images hidden. The avatar, phone and fee rows stay editable.
                if (doctorsBean.status == 3) {
                    mBinding.rNameLayout.setEnabled(false);
                    mBinding.rUserCardIdentity.setEnabled(false);
                    mBinding.rUserCardIdentityImageView.setVisibility(View.INVISIBLE);
                    mBinding.rAreaLayout.setEnabled(false);
                    mBinding.rAreaLayoutImageView.setVisibility(View.INVISIBLE);
                    mBinding.rHospitalLayout.setEnabled(false);
                    mBinding.rHospitalLayoutImageView.setVisibility(View.INVISIBLE);
                    mBinding.rDepartmentLayout.setEnabled(false);
                    mBinding.rDepartmentLayoutImageView.setVisibility(View.INVISIBLE);
                    mBinding.rExpertiseNameLayout.setEnabled(false);
                    mBinding.rExpertiseNameLayoutImageView.setVisibility(View.INVISIBLE);
                    mBinding.rDoctorobLayout.setEnabled(false);
                    mBinding.rDoctorJobLayoutImageView.setVisibility(View.INVISIBLE);
                    mBinding.rChooserPhoto1.setEnabled(false);
                    mBinding.rChooserPhoto2.setEnabled(false);
                    mBinding.rChooserPhoto3.setEnabled(false);
                }
            }
        }
    }

    @Override
    protected void initEvents() {
        // Registers this activity as the binding's handler so layout click bindings can reach
        // onClickView.
        mBinding.setHandler(this);
    }

    public void onClickView(View v) {
        // The user is re-read from the singleton on each click, so slot choices use the latest
        // documents_urls after certificate updates.
        SingletionRegister singletionRegister = SingletionRegister.getInstance();
        LoginBean userModel = singletionRegister.getData();
        LoginBean.UserBean userBean = userModel.user;

        switch (v.getId()) {
            // The avatar goes through the camera-or-gallery dialog, then to the profile update.
            case R.id.rHeardLayout:
                selectPhont(ChangeImageValue.changeHeadImageValue);
                break;
            case R.id.rNameLayout:
                // Name edit dialog. The entered text is read when the positive button is pressed;
                // the input callback does nothing.
                new MaterialDialog.Builder(this)
                        .title("修改名字")
                        .inputType(InputType.TYPE_CLASS_TEXT)
                        .positiveText("确定")
                        .positiveColorRes(R.color.color1)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                requestChangeUserName(dialog.getInputEditText().getText().toString());
                            }
                        })
                        .negativeText("取消")
                        .widgetColorRes(R.color.color1)
                        .negativeColorRes(R.color.color1)
                        .input("请求输入要修改的名字", "", new MaterialDialog.InputCallback() {
                            @Override
                            public void onInput(MaterialDialog dialog, CharSequence input) {
                            }
                        }).show();
                break;
            case R.id.rPhoneLayout:
                // Phone changes happen in their own screen. Its result needs no handling here.
                startActivityForResult(new Intent(this, SettingChangePhoneActivity.class),
                        phoneCode);
                break;
            case R.id.rAreaLayout:
                // The area choice is kept only locally. It supplies the city id for the hospital
                // lookup.
                provinceListen(areaModel);
                break;
            case R.id.rHospitalLayout:
                // The hospital list is keyed by city, and subCityBean is only set by the area
                // picker. A hospital change therefore needs an area picked in this visit, even
                // though the area text was filled from the profile.
                if (peopleInformationModel.subCityBean == null) {
                    showToast("请先选择地区");
                    return;
                }
                requestGetHospitalData(peopleInformationModel.subCityBean.city_id);
                break;
            case R.id.rDepartmentLayout:
                // If the option lists have not loaded yet, the tap only retries the load and no
                // picker opens; a later tap opens it.
                if (peopleInformationModel.filterModel == null) {
                    requestGetData();
                }else{
                    officeListen();
                }
                break;
            case R.id.rExpertiseNameLayout:
                // Expertise needs both the loaded option lists and a department id. Either being
                // absent gives the same "pick department first" toast.
                if (peopleInformationModel.filterModel != null) {
                    if (peopleInformationModel.medicineBean == null || peopleInformationModel.medicineBean.id == null) {
                        showToast("请先选择科室");
                        return;
                    }
                    requestDoctorsExpertiselData(peopleInformationModel.medicineBean.id);
                } else {
                    showToast("请先选择科室");
                }
                break;
            case R.id.rDoctorobLayout:
                if (peopleInformationModel.filterModel == null) {
                    requestGetData();
                }else{
                    jobListen();
                }
                break;
            case R.id.rFeesLayout:
                if (peopleInformationModel.filterModel != null) {
                    Intent feeintent = new Intent(this, FeeActivity.class);
                    feeintent.putExtra("KEY_feeData",(Serializable) peopleInformationModel.filterModel.doctors_fees);
                    // The current fee is sent as a separate bean so FeeActivity receives the
                    // existing selection alongside the full fee list.
                    if (peopleInformationModel.doctorsFeesBean.fees != null) {
                        Login_RegisterPositionBean.DoctorsFeesBean  currentFee = new Login_RegisterPositionBean.DoctorsFeesBean();
                        currentFee.id = peopleInformationModel.doctorsFeesBean.id;
                        currentFee.fees = peopleInformationModel.doctorsFeesBean.fees;
                        feeintent.putExtra("KEY_selectFeeData",currentFee);
                    }
                    startActivityForResult(feeintent,feeCode1);
                }else{
                    showToast("请先选择科室");
                }
                break;
            case R.id.rUserCardIdentity:
                new MaterialDialog.Builder(this)
                        .title("修改身份证")
                        .inputType(InputType.TYPE_CLASS_TEXT)
                        .positiveText("确定")
                        .positiveColorRes(R.color.color1)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                                // The ID number is checked with IDCardUtil before any request. On
                                // error the Result shows its own message, and only a valid number
                                // goes to requestChangeUserIdentity.
                                Result result = IDCardUtil.validateIDNum(dialog.getInputEditText().getText().toString());
                                if (result.getError() != null) {
                                    result.show(PeopleInformationActivity.this);
                                }else{
                                    requestChangeUserIdentity(dialog.getInputEditText().getText().toString());
                                }
                            }
                        })
                        .negativeText("取消")
                        .negativeColorRes(R.color.color1)
                        .widgetColorRes(R.color.color1)
                        .input("请求输入修改身份证号码", "", new MaterialDialog.InputCallback() {
                            @Override
                            public void onInput(MaterialDialog dialog, CharSequence input) {

                            }
                        }).show();
                break;
            case R.id.rChooserPhoto1:
                selectPhont(ChangeImageValue.changeCertificateImageValue1);
                break;
            case R.id.rChooserPhoto2:
                // Slots 2 and 3 target the next free slot when fewer images exist. For slot 2,
                // when documents_urls is present, zero split parts target slot 1; otherwise slot 2
                // is used.
                if (userBean.user_type == 2 && userModel.doctors != null && userModel.doctors.size()>0) {
                    LoginBean.DoctorsBean doctorsBean = userModel.doctors.get(0);
                    if (doctorsBean.documents_urls != null) {
                        String imagesURLs = doctorsBean.documents_urls;
                        String[] imagesStringURLs = imagesURLs.split(",");
                        if (imagesStringURLs.length == 0) {
                            selectPhont(ChangeImageValue.changeCertificateImageValue1);
                        } else {
                            selectPhont(ChangeImageValue.changeCertificateImageValue2);
                        }
                    }
                }
                break;
            case R.id.rChooserPhoto3:
                if (userBean.user_type == 2 && userModel.doctors != null && userModel.doctors.size()>0) {
                    LoginBean.DoctorsBean doctorsBean = userModel.doctors.get(0);
                    // Slot 3 by stored count. With no URLs it targets slot 1; one URL ("a")
                    // targets slot 2; two or more ("a,b") target slot 3 (form key "image[2]").
                    if (doctorsBean.documents_urls != null && doctorsBean.documents_urls.length()>0) {
                        String imagesURLs = doctorsBean.documents_urls;
                        String[] imagesStringURLs = imagesURLs.split(",");
                        if (imagesStringURLs.length == 0) {
                            selectPhont(ChangeImageValue.changeCertificateImageValue1);
                        } else if (imagesStringURLs.length == 1) {
                            selectPhont(ChangeImageValue.changeCertificateImageValue2);
                        } else {
                            selectPhont(ChangeImageValue.changeCertificateImageValue3);
                        }
                    } else {
                        selectPhont(ChangeImageValue.changeCertificateImageValue1);
                    }
                }
                break;
        }
    }

    private void selectPhont(final ChangeImageValue changeImageValue){
        // Asks camera or gallery. The positive button captures with the camera and the negative
        // button picks from the gallery, both for the same target slot.
        new MaterialDialog.Builder(this)
                .content("请选择挑选图片方式")
                .positiveText("相机")
                .positiveColorRes(R.color.color1)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        selectPhotoWay(true,changeImageValue);
                    }
                })
                .negativeText("手机相册选择")
                .negativeColorRes(R.color.color1)
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        selectPhotoWay(false,changeImageValue);
                    }
                })
                .show();
    }

    private void selectPhotoWay(boolean isFromCapture,ChangeImageValue changeImageValue){
        getPhotoData(isFromCapture,changeImageValue);
    }

    private void requestChangeUserHead(TImage image){
        // The avatar is sent as the image argument of the general profile update; the other
        // arguments stay null.
        nowChangeValue = NowChangeValue.headValue;
        requestChangeOwnessageData(null,null,image,null,null);
    }

    private void requestChangeUserName(String nameString) {
        // An empty name is rejected with a toast and no request. Otherwise the name is stored
        // first so succeeRequest can show it.
        if (nameString.length() > 0) {
            nowChangeValue = NowChangeValue.nameValue;
            peopleInformationModel.nameString = nameString;
            requestChangeOwnessageData(nameString,null,null,null,null);
        } else {
            showToast("名字为空!");
        }
    }

    private void requestChangeUserIdentity(String identityCard){
        // Same pattern as the name. The number is stored before the request and displayed only
        // after success.
        if (identityCard.length() > 0) {
            nowChangeValue = NowChangeValue.identityCardValue;
            peopleInformationModel.identity = identityCard;
            requestChangeOwnessageData(null,null,null,identityCard,null);
        } else {
            showToast("身份证为空!");
        }
    }

    private void succeeRequest(PeopleInformationBean bean){
        SingletionRegister singletionRegister = SingletionRegister.getInstance();
        // Applies a successful profile update. The avatar uses the URL the server returns, while
        // name and ID use the values stored before the request. Other values do nothing here.
        switch (nowChangeValue) {
            case headValue:
                singletionRegister.setChangeHeadPhoto(bean.user_avatar);
                Glide.with(this).load(bean.user_avatar).into(mBinding.rHeardImage);
                break;
            case nameValue:
                singletionRegister.setChangeName(peopleInformationModel.nameString);
                mBinding.rNameTextView.setText(peopleInformationModel.nameString);
                break;
            case identityCardValue:
                // The ID is written directly into the singleton's user object, so later reads of
                // id_card see the new number.
                singletionRegister.getData().user.id_card = peopleInformationModel.identity;
                mBinding.rUserCardIdentityTextView.setText(peopleInformationModel.identity);
                break;
            default:
                break;
        }
    }


    private void succeeRequest2(){
        SingletionRegister singletionRegister = SingletionRegister.getInstance();
        // Applies a successful doctor-field update. Each case asks the singleton to refresh the
        // login data, then updates the label from the model.
        switch (nowChangeValue) {
            case hospitalValue:
                singletionRegister.requestAutoLoginData();
                mBinding.rHospitalTextView.setText(peopleInformationModel.hospitalBean.name);
                break;

            case departmentValue:
                singletionRegister.requestAutoLoginData();
                mBinding.rDepartmentTextView.setText(peopleInformationModel.medicineBean.name);
                break;
            case specialityValue:
                singletionRegister.requestAutoLoginData();
                mBinding.rExpertiseNameTextView1.setText(peopleInformationModel.doctorsExpertiseName);
                break;
            case jobValue:
                singletionRegister.requestAutoLoginData();
                mBinding.rDoctorJobTextView.setText(peopleInformationModel.doctorsJobTitleBean.name);
                break;
            case feesValue:
                singletionRegister.requestAutoLoginData();
                mBinding.rFeesTextView.setText(peopleInformationModel.doctorsFeesBean.fees + ".00/每分钟");
                break;
            default:
                break;
        }
    }

    private void requestChangeOwnessageData(String name,String mobile_phone,TImage user_avatar,String id_card,String sms_code){
        // Sends a profile update with only the changed argument set. The success path shows the
        // result through succeeRequest.
        addSubscribe(ServerApi.requestChangeOwnessageData(name,mobile_phone,user_avatar,id_card,sms_code)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showLoading();
                    }
                })
                .map(new Func1<LzyResponse<PeopleInformationBean>, PeopleInformationBean>() {
                    @Override
                    public PeopleInformationBean call(LzyResponse<PeopleInformationBean> loginAccountBeanLzyResponse) {
                        return loginAccountBeanLzyResponse.data;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<PeopleInformationBean>() {
                    @Override
                    public void call(PeopleInformationBean informationBean) {
                        dismissLoading();
                        showToast("修改成功");
                        succeeRequest(informationBean);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        // A null message, or a message containing "to" is shown as the generic network error. Any
                        // other message is shown as is.
                        if(throwable.getMessage() == null || throwable.getMessage().contains("to")){
                            showToast(getString(R.string.net_error));
                        }else {
                            showToast(throwable.getMessage());
                        }
                        dismissLoading();
                    }
                }));
    }

    private void requestUpdateImageData(TImage image,final ChangeImageValue changeImageValue){
        // Step one of a certificate change: upload the file. The returned image_id and image_src
        // feed the binding step.
        addSubscribe(ServerApi.requestImageUpdateData(image)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showLoading();
                    }
                })
                .map(new Func1<LzyResponse<UploadingImage>, UploadingImage>() {
                    @Override
                    public UploadingImage call(LzyResponse<UploadingImage> loginAccountBeanLzyResponse) {
                        return loginAccountBeanLzyResponse.data;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<UploadingImage>() {
                    @Override
                    public void call(UploadingImage uploadingImage) {
                        dismissLoading();
                        showToast("修改成功");
                        // The upload alone does not change the profile. This second request
                        // attaches the image to its slot.
                        requestsModifyDoctorImageModel(uploadingImage,changeImageValue);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        if(throwable.getMessage() == null || throwable.getMessage().contains("to")){
                            showToast(getString(R.string.net_error));
                        }else {
                            showToast(throwable.getMessage());
                        }
                        dismissLoading();
                    }
                }));
    }

    private void requestsModifyDoctorImageSucceed(UploadingImage uploadingImage,final ChangeImageValue changeImageValue){
        // Step three: show the uploaded image in its slot and record its URL in the singleton for
        // that slot. A null upload result changes nothing.
        if (uploadingImage != null ) {
            SingletionRegister singletionRegister = SingletionRegister.getInstance();
            switch (changeImageValue){
                case changeCertificateImageValue1:
                    Glide.with(this).load(uploadingImage.image_src)
                            .into(mBinding.rChooserPhoto1);
                    singletionRegister.setChangeCertificatePhoto(uploadingImage.image_src,changeImageValue);
                    break;
                case changeCertificateImageValue2:
                    Glide.with(this).load(uploadingImage.image_src)
                            .into(mBinding.rChooserPhoto2);
                    singletionRegister.setChangeCertificatePhoto(uploadingImage.image_src,changeImageValue);
                    break;
                case changeCertificateImageValue3:
                    Glide.with(this).load(uploadingImage.image_src)
                            .into(mBinding.rChooserPhoto3);
                    singletionRegister.setChangeCertificatePhoto(uploadingImage.image_src,changeImageValue);
                    break;
            }
        }
    }

    private void requestsModifyDoctorImageModel(final UploadingImage uploadingImage,final ChangeImageValue changeImageValue){

        // Maps the slot to its form key, for example changeCertificateImageValue2 to "image[1]".
        // Any other value keeps the default "image[0]".
        String imageString = "image[0]";

        switch (changeImageValue){
            case changeCertificateImageValue1:
                imageString = "image[0]";
                break;
            case changeCertificateImageValue2:
                imageString = "image[1]";
                break;
            case changeCertificateImageValue3:
                imageString = "image[2]";
                break;
        }

        // Binds the uploaded image id under that key. On success requestsModifyDoctorImageSucceed
        // displays it.
        addSubscribe(ServerApi.sRequestsModifyDoctorImageModel(imageString,uploadingImage.image_id)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showLoading();
                    }
                })
                .map(new Func1<LzyResponse<Login_RegisterCheckCodeBean>, Login_RegisterCheckCodeBean>() {
                    @Override
                    public Login_RegisterCheckCodeBean call(LzyResponse<Login_RegisterCheckCodeBean> loginAccountBeanLzyResponse) {
                        return loginAccountBeanLzyResponse.data;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Login_RegisterCheckCodeBean>() {
                    @Override
                    public void call(Login_RegisterCheckCodeBean registerCheckCodeBean) {
                        dismissLoading();
                        showToast("修改成功");
                        requestsModifyDoctorImageSucceed(uploadingImage,changeImageValue);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        if(throwable.getMessage() == null || throwable.getMessage().contains("to")){
                            showToast(getString(R.string.net_error));
                        }else {
                            showToast(throwable.getMessage());
                        }
                        dismissLoading();
                    }
                }));
    }

    /**
     * Arguments are positional, and each caller fills exactly one of them and leaves the rest
     * null. jobListen passes the job title id.
     */
    private void requestsModifyDoctorModel(String jobTitle,String hospital,String department,String expertise,String fees ){
        // Sends the doctor update and on success lets succeeRequest2 refresh the label for
        // nowChangeValue.
        addSubscribe(ServerApi.sRequestsModifyDoctorModel(jobTitle,hospital,department,expertise,fees)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showLoading();
                    }
                })
                .map(new Func1<LzyResponse<Login_RegisterCheckCodeBean>, Login_RegisterCheckCodeBean>() {
                    @Override
                    public Login_RegisterCheckCodeBean call(LzyResponse<Login_RegisterCheckCodeBean> loginAccountBeanLzyResponse) {
                        return loginAccountBeanLzyResponse.data;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Login_RegisterCheckCodeBean>() {
                    @Override
                    public void call(Login_RegisterCheckCodeBean registerCheckCodeBean) {
                        dismissLoading();
                        showToast("修改成功");
                        succeeRequest2();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        if(throwable.getMessage() == null || throwable.getMessage().contains("to")){
                            showToast(getString(R.string.net_error));
                        }else {
                            showToast(throwable.getMessage());
                        }
                        dismissLoading();
                    }
                }));
    }


    private void requestDoctorsExpertiselData(String department){
        // Fetches the expertise options for a department. On success it opens SpecialityActivity
        // with the options and the current ids, and the choice comes back through onActivityResult
        // under code.
        addSubscribe(ServerApi.requestDoctors_expertiseData(department)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showLoading();
                    }
                })
                .map(new Func1<LzyResponse<Login_doctors_expertiseBean>, Login_doctors_expertiseBean>() {
                    @Override
                    public Login_doctors_expertiseBean call(LzyResponse<Login_doctors_expertiseBean> doctors_expertiseBeanLzyResponse) {
                        return doctors_expertiseBeanLzyResponse.data;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Login_doctors_expertiseBean>() {
                    @Override
                    public void call(Login_doctors_expertiseBean doctors_expertiseBean) {
                        dismissLoading();
                        Intent intent = new Intent(PeopleInformationActivity.this,SpecialityActivity.class);
                        intent.putExtra("KEY_specialityData",(Serializable) doctors_expertiseBean.doctors_expertise);
                        intent.putExtra("KEY_specialityID",(Serializable) peopleInformationModel.doctorsExpertiseid);
                        startActivityForResult(intent,code);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        if(throwable.getMessage() == null || throwable.getMessage().contains("to")){
                            showToast(getString(R.string.net_error));
                        }else {
                            showToast(throwable.getMessage());
                        }
                        dismissLoading();
                    }
                }));
    }

    private void officeListen() {
        // Two-column picker. The first column has two fixed group labels; the second column has
        // the matching groups from filterModel, in the same order.
        List<String> medicines = new ArrayList<>();
        medicines.add("内科");
        medicines.add("外科");
        final List department = new ArrayList<>();
        department.add(peopleInformationModel.filterModel.doctors_department.medicicine);
        department.add(peopleInformationModel.filterModel.doctors_department.department);

        viewModel.setPostionPickerViewData2(medicines, department, new ViewModel.Dialogcallback() {
            @Override
            public void dialogdo(int options1, int options2) {
                // options1 chooses the group and options2 the entry in it. For example, (1, 4)
                // gives the fifth entry of the second group.
                Login_RegisterPositionBean.DoctorsDepartmentBean.MedicineBean medicineBean = (Login_RegisterPositionBean.DoctorsDepartmentBean.MedicineBean) ((List) department.get(options1)).get(options2);
                peopleInformationModel.medicineBean = medicineBean;
                nowChangeValue = NowChangeValue.departmentValue;
                // The department label is updated and a refresh requested right away, without a
                // department request. The id reaches the server together with the expertise choice
                // that follows.
                succeeRequest2();
                requestDoctorsExpertiselData(peopleInformationModel.medicineBean.id);
            }
        });
    }

    private void jobListen() {
        // Single-column picker over the job titles loaded into filterModel. Only options1 is used.
        viewModel.setPostionPickerViewData(peopleInformationModel.filterModel.doctors_job_title, new ViewModel.Dialogcallback() {
            @Override
            public void dialogdo(int options1, int options2) {
                nowChangeValue = NowChangeValue.jobValue;
                Login_RegisterPositionBean.DoctorsJobTitleBean jobTitleBean = peopleInformationModel.filterModel.doctors_job_title.get(options1);
                peopleInformationModel.doctorsJobTitleBean = jobTitleBean;
                nowChangeValue = NowChangeValue.jobValue;
                // The integer id is formatted as decimal text for the request, for example 12
                // becomes "12".
                requestsModifyDoctorModel(String.format("%d",jobTitleBean.id),null,null,null,null);
            }
        });
    }

    private void requestGetData() {
        // Loads the option lists (departments, job titles, fees) used by the pickers. Nothing
        // opens on success; the data is only stored.
        addSubscribe(
                ServerApi.requestRegisterGetData().doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showLoading();
                    }
                })
                        .map(new Func1<LzyResponse<Login_RegisterPositionBean>, Login_RegisterPositionBean>() {
                            @Override
                            public Login_RegisterPositionBean call(LzyResponse<Login_RegisterPositionBean> loginAccountBeanLzyResponse) {
                                return loginAccountBeanLzyResponse.data;
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Login_RegisterPositionBean>() {
                            @Override
                            public void call(Login_RegisterPositionBean positionBean) {
                                dismissLoading();
                                requestLoginDataSucceed(positionBean);
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                throwable.printStackTrace();
                                if(throwable.getMessage() == null || throwable.getMessage().contains("to")){
                                    showToast(getString(R.string.net_error));
                                }else {
                                    showToast(throwable.getMessage());
                                }
                                dismissLoading();
                            }
                        })
        );
    }

    private void requestLoginDataSucceed(Login_RegisterPositionBean positionBean){
        // Once set, department, job and fee taps open their pickers instead of reloading.
        peopleInformationModel.filterModel = positionBean;
    }

    private void requestGetHospitalData(String cityID){
        // Fetches hospitals for the chosen city and opens the hospital picker as soon as they
        // arrive.
        addSubscribe(ServerApi.requestGetHospitalData(cityID)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showLoading();
                    }
                })
                .map(new Func1<LzyResponse<Login_RegisterGetHospitalBean>, Login_RegisterGetHospitalBean>() {
                    @Override
                    public Login_RegisterGetHospitalBean call(LzyResponse<Login_RegisterGetHospitalBean> loginAccountBeanLzyResponse) {
                        return loginAccountBeanLzyResponse.data;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Login_RegisterGetHospitalBean>() {
                    @Override
                    public void call(Login_RegisterGetHospitalBean hospitalListBean) {
                        dismissLoading();
                        requestGetHospitalDataSucceed(hospitalListBean);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        if(throwable.getMessage() == null || throwable.getMessage().contains("to")){
                            showToast(getString(R.string.net_error));
                        }else {
                            showToast(throwable.getMessage());
                        }
                        dismissLoading();
                    }
                }));
    }

    private void requestGetHospitalDataSucceed(Login_RegisterGetHospitalBean hospitalListBean){
        peopleInformationModel.hospitalListBean = hospitalListBean;
        // The list is stored before the picker opens because the picker callback reads the
        // hospital from the model by index.
        hospitalListen();
    }

    private void hospitalListen() {
        // Single-column picker. The chosen hospital is kept for the label and only its id is sent.
        viewModel.setPostionPickerViewData(peopleInformationModel.hospitalListBean.doctors_hospital, new ViewModel.Dialogcallback() {
            @Override
            public void dialogdo(int options1, int options2) {
                nowChangeValue = NowChangeValue.hospitalValue;
                Login_RegisterGetHospitalBean.DoctorsHospitalBean hospitalBean = peopleInformationModel.hospitalListBean.doctors_hospital.get(options1);
                peopleInformationModel.hospitalBean = hospitalBean;
                requestsModifyDoctorModel(null,hospitalBean.id,null,null,null);
            }
        });
    }

    private void getAreaData() {
        // Reads province.json from the app assets and parses it with Gson. This runs on the
        // calling thread in initView.
        Gson gson = new Gson();
        String areaString = CommonUtil.loadJSONFromAsset(this, "province.json");
        areaModel = gson.fromJson(areaString, AreaProvinceModel.class);
    }

    private void provinceListen(final AreaProvinceModel provinceModel) {
        // Without parsed area data there is nothing to show, so the tap does nothing.
        if (provinceModel == null || provinceModel.province == null) {
            return;
        }

        // The second-column lists are built in province order, so index options1 in one matches index
        // options1 in the other.
        final List<AreaProvinceModel.ProvinceBean> optionlist1 = provinceModel.province;
        List<List<AreaProvinceModel.ProvinceBean.SubCityBean>> options2item1 = new ArrayList<>();
        for (AreaProvinceModel.ProvinceBean proModel : optionlist1) {
            options2item1.add(proModel.sub_city);
        }

        // The picker receives provinces and, per province, its city list. The callback indexes the
        // same lists.
        viewModel.setPostionPickerViewData2(optionlist1, options2item1, new ViewModel.Dialogcallback() {
            @Override
            public void dialogdo(int options1, int options2) {
                AreaProvinceModel.ProvinceBean provinceBean = optionlist1.get(options1);
                // The city is taken from the chosen province's own sub_city list. For example, (2,
                // 0) gives the first city of the third province.
                AreaProvinceModel.ProvinceBean.SubCityBean subCityBean = provinceBean.sub_city.get(options2);
                peopleInformationModel.provinceBean = provinceBean;
                peopleInformationModel.subCityBean = subCityBean;
                // Only the model and the label change. No request is sent for the area.
                mBinding.rAreaTextView.setText(provinceBean.province_name + " " + subCityBean.city_name);
            }
        });
    }
}
