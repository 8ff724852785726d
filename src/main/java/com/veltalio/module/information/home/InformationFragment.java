/*
 * A personal-centre screen that shows the logged-in user's profile and, for doctors, their review
 * or online state, and routes taps to sub-screens, sharing and the video-chat login. Profile data
 * always comes from the shared LoginBean in SingletionRegister, and initUIData redraws the screen
 * from it. The online button toggles the EMClient session: loginVideo and logoutVideo post their
 * results back to the UI thread and then report the new state to the server through
 * requestOnlineData. When a sub-screen returns result code 100, onActivityResult logs in again
 * with the stored account, stores the fresh LoginBean and redraws.
 */
package com.veltalio.module.information.home;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.bumptech.glide.Glide;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.orhanobut.logger.Logger;
import com.veltalio.R;
import com.veltalio.base.BaseBingFragment;
import com.veltalio.databinding.FragmentInformationBinding;
import com.veltalio.module.common.SingletionRegister;
import com.veltalio.module.huanxin.HuanxinVideoSingletion;
import com.veltalio.module.information.collect.CollectActivity;
import com.veltalio.module.information.consult.ConsultActivity;
import com.veltalio.module.information.feedback.FeedbackActivity;
import com.veltalio.module.information.gold.GoldActivity;
import com.veltalio.module.information.message.InformActivity;
import com.veltalio.module.information.setting.AboutUsActivity;
import com.veltalio.module.information.setting.PeopleInformationActivity;
import com.veltalio.module.information.setting.SettingActivity;
import com.veltalio.module.information.wallet.WalletActivity;
import com.veltalio.module.login.bean.LoginBean;
import com.veltalio.net.ServerApi;
import com.veltalio.util.AppUtil;
import com.veltalio.util.SharedPreferencesUtils;
import com.veltalio.util.T;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

import rx.android.schedulers.AndroidSchedulers;

/**
 * The PermissionsDispatcher library generates InformationFragmentPermissionsDispatcher from this
 * annotation, and the online button calls loginVideo through it.
 */
@RuntimePermissions
public class InformationFragment extends BaseBingFragment<FragmentInformationBinding> {
    /**
     * Used as the request code when starting sub-screens, and also as the result code that
     * onActivityResult waits for before refreshing.
     */
    public static final int activityReInt = 100;

    @Override
    protected void initEvents() {

    }

    @Override
    protected void initView() {
        mtoolbarTitle.setText("个人中心");
        mBinding.setHandler(this);
        setTooBarHide();
        // Fills the profile views and sets the online button text when the view is first set up.
        initUIData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_information;
    }

    /**
     * Runs only through loginVideoWithCheck, which calls it after all five listed permissions are
     * granted.
     */
    @NeedsPermission({Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                      Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                      Manifest.permission.READ_PHONE_STATE})
    void loginVideo() {
        // The login data is dereferenced without a null check, so a stored LoginBean with a user
        // is needed before this runs.
        final LoginBean serverModel = SingletionRegister.getInstance().getData();
        showLoading();
        // The video_id and video_key of the logged-in user serve as the EMClient account name and
        // password.
        EMClient.getInstance().login(serverModel.user.video_id, serverModel.user.video_key, new EMCallBack() {
            @Override
            public void onSuccess() {
                // View changes and loading dismissal are posted with runOnUiThread, because the
                // code does not rely on the callback arriving on the UI thread.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mBinding.onlineButton.setText("我要下线");
                        Logger.e("登录聊天服务器成功！");
                        // Only user_type 2, which initUIData treats as a doctor, starts the video
                        // messenger and reports online state 1 to the server.
                        if (serverModel.user.user_type == 2) {
                            HuanxinVideoSingletion.getInstance().videoMessenger();

                            requestOnlineData(1);
                        }

                        dismissLoading();
                    }
                });

            }

            @Override
            public void onProgress(int i, String s) {
                Logger.e("登陆聊天服务器ing--" + s);
            }

            @Override
            public void onError(int i, final String message) {
                // On failure the button text is not changed, so it still reads as offline, and the
                // SDK message is shown as a toast.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Logger.e("main", "登陆聊天服务器失败---" + message);
                        dismissLoading();
                        T.showShort(message);
                    }
                });

            }
        });
    }

    /**
     * Logs out of EMClient with its first argument set to true, then reports offline state 2 to
     * the server.
     */
    private void logoutVideo() {
        showLoading();

        EMClient.getInstance().logout(true, new EMCallBack() {
            @Override
            public void onSuccess() {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mBinding.onlineButton.setText("我要上线");

                        dismissLoading();

                        // State 2 is sent after every successful logout, whatever the user type,
                        // while state 1 is sent only for doctors.
                        requestOnlineData(2);
                    }
                });
            }

            @Override
            public void onError(int i, final String s) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast(s);
                        dismissLoading();
                    }
                });
            }

            @Override
            public void onProgress(int i, String s) {

            }
        });

    }

    /**
     * Single click handler for the layout, which reaches it through mBinding.setHandler(this) in
     * initView.
     */
    public void onClickView(View v) {
        switch (v.getId()) {
            case R.id.showImage: {
                // Profile, wallet, gold and settings screens start with request code 100, so any
                // of them can trigger the re-login refresh in onActivityResult.
                startActivityForResult(new Intent(getActivity(), PeopleInformationActivity.class), activityReInt);
            }
            break;
            case R.id.messageButton: {
                startActivity(new Intent(getActivity(), InformActivity.class));
            }
            break;
            case R.id.onlineButton: {
                // The button text tracks this connection state, so a tap logs out when connected
                // and goes through the permission check to log in otherwise.
                if (EMClient.getInstance().isConnected()) {
                    logoutVideo();
                } else {
                    InformationFragmentPermissionsDispatcher.loginVideoWithCheck(this);
                }
            }
            break;
            case R.id.rUserRead:{
                //使用前必读

                LoginBean serverBean =SingletionRegister.getInstance().getData();
                // Without login data the tap does nothing.
                if(serverBean!=null){
                    final  String baseUrl="http://www.app.example/api/User/gethtml?id=1&key=API_KEY_PLACEHOLDER&type=user_reading"
                            .replace("idString", String.format("%d",serverBean.user.id))
                            .replace("keyString", String.format("%s",serverBean.user.key));

                    Intent intent=new Intent(getActivity(),AboutUsActivity.class);
                    // Doctors get the fixed doctors_read page with a doctor title; all other user
                    // types get baseUrl with the consultant title.
                    if(serverBean.user.user_type==2){
                        intent.putExtra("KEY_aboutUsUrl","http://www.app.example/api/User/gethtml?id=1&key=API_KEY_PLACEHOLDER&type=doctors_read");
                        intent.putExtra("KEY_aboutUsTitle","医生使用前必读");
                    }else {
                        intent.putExtra("KEY_aboutUsUrl",baseUrl);
                        intent.putExtra("KEY_aboutUsTitle","咨询者使用前必读");
                    }
                    startActivity(intent);
                }

            }break;
            case R.id.feedbackLayout: {
                startActivity(new Intent(getActivity(), FeedbackActivity.class));
            }
            break;
            case R.id.consultLayout: {
                startActivity(new Intent(getActivity(), ConsultActivity.class));
            }
            break;
            case R.id.collectionLayout: {
                startActivity(new Intent(getActivity(), CollectActivity.class));
            }
            break;
            case R.id.informatin_walletLayout: {
                startActivityForResult(new Intent(getActivity(), WalletActivity.class), activityReInt);
            }
            break;
            case R.id.goldLayout: {
                startActivityForResult(new Intent(getActivity(), GoldActivity.class), activityReInt);
            }
            break;
            case R.id.recommendLayout: {
                // Opens the share panel instead of a new screen.
                showShare();
            }
            break;
            case R.id.settingLayout: {
                startActivityForResult(new Intent(getActivity(), SettingActivity.class), activityReInt);
            }
            break;
        }
    }

    /**
     * Redraws from SingletionRegister; safe to call again, because every view it changes is set
     * from scratch each time.
     */
    public void initUIData() {
        //在线状态设置
        if (EMClient.getInstance().isConnected()) {
            mBinding.onlineButton.setText("我要下线");
        } else {
            mBinding.onlineButton.setText("我要上线");
        }
        // The online button text is set before these early returns, so it is updated even when
        // there is no login data.
        LoginBean model = SingletionRegister.getInstance().getData();
        if (model == null) {
            return;
        }

        LoginBean.UserBean userBean = model.user;
        if (userBean == null) {
            return;
        }

        if (model.user.user_avatar != null) {
            Glide.with(this).load(userBean.user_avatar).placeholder(R.mipmap.information_man).into(mBinding.showImage);
        }

        mBinding.rNameTextView.setText(userBean.actual_name);
        // The money field is passed straight to setText, so the binding takes the stored value as
        // it is.
        mBinding.goldTextView.setText(userBean.money);

        //审核及在线状态隐藏
        mBinding.rCheckIngLayout.setVisibility(View.GONE);
        // Both doctor-only rows start hidden, so non-doctors and doctors without a usable record
        // never show them.
        mBinding.rOnlineLayout.setVisibility(View.GONE);
        //用户--医生状态初始化
        if (userBean.user_type == 2) {//医生

            // Only the first doctor record is read; a null or empty list leaves both rows hidden.
            if (model.doctors!=null&&model.doctors.size() > 0) {
                LoginBean.DoctorsBean doctorsBean = model.doctors.get(0);
                if (doctorsBean != null) {
                    //状态隐藏初始化
                    mBinding.rCheckIngLayout.setVisibility(View.GONE);
                    mBinding.rOnlineLayout.setVisibility(View.GONE);
                    // Status 0, 1 and 2 show the review row with its label, 3 shows the online
                    // row, and any other value leaves both hidden.
                    switch (doctorsBean.status) {
                        /**
                         *   0（未审核） 1（未通过） 2（正在审核中） 3（医生通过）
                         */
                        case 0: {//未审核
                            mBinding.rCheckIngLayout.setVisibility(View.VISIBLE);
                            mBinding.rStateTextView.setText("未审核");
                        }
                        break;
                        case 1: {//未通过
                            mBinding.rCheckIngLayout.setVisibility(View.VISIBLE);
                            mBinding.rStateTextView.setText("未通过");
                        }
                        break;
                        case 2: {//正在审核
                            mBinding.rCheckIngLayout.setVisibility(View.VISIBLE);
                            mBinding.rStateTextView.setText("正在审核中......");
                        }
                        break;
                        case 3: {//医生通过
                            mBinding.rOnlineLayout.setVisibility(View.VISIBLE);
                        }
                        break;
                        default:
                            break;
                    }

                }
            }
        } else {
            //隐藏医生功能
            mBinding.rCheckIngLayout.setVisibility(View.GONE);
            mBinding.rOnlineLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces the shared LoginBean that initUIData and the click handlers read.
     */
    private void loginSuccee(LoginBean serverData) {
        SingletionRegister.getInstance().setData(serverData);
    }

    private void requestLoginData(String id, String key) {
        // The loading indicator starts on subscribe and is dismissed on both the result and the
        // error path.
        addSubscribe(ServerApi.requestAutoLoginData(id, key)
                .doOnSubscribe(() -> {
                    showLoading();
                })
                .map(response -> response.data)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((result) -> {
                    dismissLoading();
                    loginSuccee(result);

                    initUIData();
                }, (error) -> {
                    error.printStackTrace();
                    // A null message, or one containing "to", shows the generic net_error string;
                    // any other message is shown as it is.
                    if (error.getMessage() == null || error.getMessage().contains("to")) {
                        showToast(getString(R.string.net_error));
                    } else {
                        showToast(error.getMessage());
                    }
                    dismissLoading();
                }));
    }

    /**
     * Result is ignored; only failures show a toast, with the same message rule as
     * requestLoginData.
     */
    private void requestOnlineData(int type) {
        addSubscribe(ServerApi.requestOnlineData(type)
                .doOnSubscribe(() -> {

                })
                .map(response -> response.data)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((result) -> {

                }, (error) -> {
                    error.printStackTrace();
                    if (error.getMessage() == null || error.getMessage().contains("to")) {
                        showToast(getString(R.string.net_error));
                    } else {
                        showToast(error.getMessage());
                    }
                    // Hides any loading indicator still showing, although this request never shows
                    // one itself.
                    dismissLoading();
                }));
    }

    /**
     * Builds the share panel with a fixed title, text, link and an image path from AppUtil, then
     * shows it over the host activity.
     */
    private void showShare() {
        OnekeyShare oks = new OnekeyShare();

        // Disables single sign-on during platform authorisation.
        oks.disableSSOWhenAuthorize();

        oks.setTitle("小小医");
        oks.setTitleUrl("http://www.app.example/index/index/share");
        // text是分享文本，所有平台都需要这个字段
        oks.setText("小小医是当前成熟的语音视频平台，旨在为用户提供专业的健康咨询，在线专家身份均经过严格的审核验证。通过小小医咨询平台，可以极大方便并满足用户迫切的即时的问询需求，也满足了专业医生充分利用闲暇时间更多更好服务社会的愿望，实现医患共赢。");
        oks.setImagePath(AppUtil.getShareImageUrl(getActivity()));
        oks.setUrl("http://www.app.example/index/index/share");
        // 启动分享
        oks.show(getActivity());
    }

    /**
     * The check is on resultCode, not requestCode, so a refresh happens only when the sub-screen
     * itself sets result 100.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //修改信息返回信息更新自动登录
        if (resultCode == activityReInt) {
            // TAG_account holds "id,key" as one string; without it no refresh happens.
            boolean isOk = SharedPreferencesUtils.contains(getActivity(), "TAG_account");
            if (isOk) {
                String result = (String) SharedPreferencesUtils.get(getActivity(), "TAG_account", "");
                // For example "7,k9" splits into id "7" and key "k9"; a value with no comma gives
                // one element and is skipped.
                String[] arrayResult = result.split(",");
                if (arrayResult.length > 1) {
                    requestLoginData(arrayResult[0], arrayResult[1]);
                }

            }
        }
    }

    /**
     * Fragments switched with show and hide get this call instead of a resume, so the profile is
     * redrawn each time the fragment becomes visible again.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            initUIData();
        }
        //在线状态设置
        if (EMClient.getInstance().isConnected()) {
            // Runs even when the fragment becomes hidden, so the button text keeps following the
            // EMClient connection state.
            mBinding.onlineButton.setText("我要下线");
        } else {
            mBinding.onlineButton.setText("我要上线");
        }
    }
}
