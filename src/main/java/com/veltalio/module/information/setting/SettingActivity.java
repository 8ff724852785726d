/*
 * Builds the settings screen as a vertical list of seven fixed entries plus a version label, and
 * turns a tap on each row into an action. Rows open the profile, password or HTML-page screens, or
 * run an update check that maps the server's JSON into an UpdateInfo. The logout button goes
 * through onClickView and setRuturnTopActivity. That path signs out of the chat server when
 * connected, then clears the in-memory session and stored account before returning to
 * HomeActivity.
 */
package com.veltalio.module.information.setting;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.orhanobut.logger.Logger;
import com.veltalio.R;
import com.veltalio.base.BaseBindActivity;
import com.veltalio.databinding.ActivitySettingBinding;
import com.veltalio.module.common.SingletionRegister;
import com.veltalio.module.home.HomeActivity;
import com.veltalio.module.huanxin.HuanxinVideoSingletion;
import com.veltalio.module.information.home.InformationFragment;
import com.veltalio.module.information.setting.bean.UpdateBean;
import com.veltalio.module.information.setting.view.SettingAdapter;
import com.veltalio.module.login.bean.LoginBean;
import com.veltalio.util.AppUtil;
import com.veltalio.util.SharedPreferencesUtils;

import ezy.boost.update.IUpdateParser;
import ezy.boost.update.UpdateInfo;
import ezy.boost.update.UpdateManager;
import ezy.boost.update.UpdateUtil;

import java.util.ArrayList;
import java.util.List;

public class SettingActivity extends BaseBindActivity<ActivitySettingBinding> {

    private RecyclerView mRecyclerView;
    SettingAdapter homeAdapter;

    public static final int resultCode_SettingActivity = 901;

    @Override
    protected void initView() {

        mtoolbarTitle.setText("设置");

        mRecyclerView = mBinding.recyclerView;

        //设置RecyclerView 布局
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);

        // The order of these titles fixes the row positions that the switch in initEvents
        // dispatches on, so reordering or inserting a row means updating those cases too.
        List<String> list = new ArrayList<>();

        list.add("个人信息");
        list.add("修改密码");
        list.add("关于我们");
        list.add("咨询者使用前阅读");
        list.add("医生使用前必读");
        list.add("用户协议");
        list.add("检查新版本");

        homeAdapter = new SettingAdapter();
        mRecyclerView.setAdapter(homeAdapter);

        homeAdapter.setNewData(list);

        // The result is set once, at setup, so the caller receives this code however the screen is
        // closed, including with the back button.
        setResult(InformationFragment.activityReInt, null);

        // The label is the version name with a "v" prefix, for example version name 1.2.0 shows
        // "v1.2.0".
        mBinding.versionTextView.setText(String.format("v%s", AppUtil.getAppVersionName(this)));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initEvents() {
        // Binding this activity as the handler lets the layout route clicks such as the logout
        // button to onClickView.
        mBinding.setHandler(this);

        homeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // The session is read on every tap, and cases 2 to 5 dereference data.user, so
                // those rows depend on a logged-in session being held by the singleton.
                LoginBean data = SingletionRegister.getInstance().getData();

                switch (position) {
                    case 0:

                        Intent intent = new Intent(SettingActivity.this, PeopleInformationActivity.class);
                        startActivity(intent);
                        break;
                    case 1:

                        Intent intent1 = new Intent(SettingActivity.this, ChangePasswordActivity.class);
                        startActivity(intent1);

                        break;
                    case 2:

                        // The idString and keyString placeholders are replaced with the user's id
                        // in decimal and their key, for example id 42 becomes "id=42".
                        String url = "http://www.app.example/api/User/gethtml?id=idString&key=keyString&type=about_us"
                                .replace("idString", String.format("%d", data.user.id))
                                .replace("keyString", String.format("%s", data.user.key));
                        // AboutUsActivity is a generic page viewer that takes its URL and title
                        // from the KEY_aboutUsUrl and KEY_aboutUsTitle extras, and rows 2 to 5 all
                        // reuse it.
                        Intent intent2 = new Intent(SettingActivity.this, AboutUsActivity.class);
                        intent2.putExtra("KEY_aboutUsUrl", url);
                        intent2.putExtra("KEY_aboutUsTitle", "关于我们");
                        startActivity(intent2);

                        break;
                    case 3:
                        String userReadString = "http://www.app.example/api/User/gethtml?id=1&key=YOUR_API_KEY&type=user_reading"
                                .replace("idString", String.format("%d", data.user.id))
                                .replace("keyString", String.format("%s", data.user.key));

                        Intent intent3 = new Intent(SettingActivity.this, AboutUsActivity.class);
                        intent3.putExtra("KEY_aboutUsUrl", userReadString);
                        intent3.putExtra("KEY_aboutUsTitle", "用户使用前必读");
                        startActivity(intent3);

                        break;
                    case 4:

                        String doctorReadString = "http://www.app.example/api/User/gethtml?id=1&key=YOUR_API_KEY&type=doctors_read"
                                .replace("idString", String.format("%d", data.user.id))
                                .replace("keyString", String.format("%s", data.user.key));


                        Intent intent5 = new Intent(SettingActivity.this, AboutUsActivity.class);
                        intent5.putExtra("KEY_aboutUsUrl", doctorReadString);
                        intent5.putExtra("KEY_aboutUsTitle", "医生使用前必读");
                        startActivity(intent5);

                        break;
                    case 5:

                        String agreementString = "http://www.app.example/api/User/gethtml?id=1&key=YOUR_API_KEY&type=user_agreement"
                                .replace("idString", String.format("%d", data.user.id))
                                .replace("keyString", String.format("%s", data.user.key));

                        Intent intent4 = new Intent(SettingActivity.this, AboutUsActivity.class);
                        intent4.putExtra("KEY_aboutUsUrl", agreementString);
                        intent4.putExtra("KEY_aboutUsTitle", "用户协议");
                        startActivity(intent4);

                        break;

                    case 6:

                        // Only exceptions thrown while setting up and starting the check are
                        // caught here, so a failure there is printed instead of crashing the click
                        // handler.
                        try {
                            setUpdate();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        break;
                }
            }
        });
    }

    private void setUpdate() {
        // Files left by an earlier update check are cleaned before a new check starts.
        UpdateUtil.clean(this);

        // The local version code is sent as a query parameter so the server can compare it, for
        // example code 15 gives "?version=15".
        int localVersionCode = AppUtil.getAppVersionCode(SettingActivity.this);

        UpdateManager.create(this).setUrl(String.format("%s?version=%d", "http://www.app.example/api/app/new_app", localVersionCode)).setParser(new IUpdateParser() {

            @Override
            public UpdateInfo parse(String check) throws Exception {

                UpdateInfo info = new UpdateInfo();

                // A null response body returns a fresh UpdateInfo with no fields set and shows no
                // toast.
                if (check != null) {

                    Gson gson = new Gson();

                    final UpdateBean updateBean = gson.fromJson(check, UpdateBean.class);

                    info.hasUpdate = updateBean.hasUpdate;              // 有新版本
                    info.isForce = updateBean.isForce;                 // 强制更新
                    info.isAutoInstall = true;               // 下载后是否自动弹出安装界面
                    info.isIgnorable = false;                 // 是否显示忽略此版本
                    info.versionCode = updateBean.versionCode;               // 新版本对应的VersionCode
                    info.versionName = updateBean.versionName;            // 版本名称
                    info.updateContent = updateBean.updateContent;         // 版本更新说明
                    info.url = updateBean.url;                     // APK文件下载地址
                    info.md5 = updateBean.md5;                     // APK 文件md5值
                    info.size = updateBean.size;        // APK 文件大小

                    // The toast is posted with runOnUiThread because the parser is not assumed to
                    // run on the main thread, and it reflects only hasUpdate.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!updateBean.hasUpdate) {
                                SettingActivity.this.showToast("暂时没有更新");
                            } else {
                                SettingActivity.this.showToast("有新版本更新");
                            }
                        }
                    });

                }

                return info;

            }
        }).check();

    }

    /**
     * 退出账号
     */
    private void setRuturnTopActivity() {
        //退出账号的时候退出聊天服务器，重新刷新环信账号
        if (EMClient.getInstance().isConnected()) {

            // Only the connected case logs out of the chat server, and only its success path
            // clears the local session; onError leaves the user logged in locally and just shows a
            // toast.
            EMClient.getInstance().logout(true, new EMCallBack() {

                @Override
                public void onSuccess() {
                    Logger.e("退出聊天服务器成功！");

                    // The online-status request with 2 runs before quitNativeServer, so it happens
                    // while the session singleton still holds the user's data.
                    HuanxinVideoSingletion.getInstance().requestOnlineData(2);

                    quitNativeServer();
                }

                @Override
                public void onProgress(int progress, String status) {
                    Logger.e("等在退出聊天服务器！");
                }

                @Override
                public void onError(int code, String message) {
                    Logger.e(message);
                    SettingActivity.this.showToast("退出失败");
                }
            });

        } else {

            // With no chat connection there is nothing to sign out of, so the local session is
            // cleared right away.
            quitNativeServer();
        }
    }

    private void quitNativeServer() {

        // Both the in-memory session and the stored "TAG_account" entry are removed before
        // navigating away, so neither remains after logout.
        SingletionRegister.getInstance().removeData();
        SharedPreferencesUtils.remove(this, "TAG_account");

        Intent intent = new Intent(this, HomeActivity.class);
        //清空这个activity以上的所有activity
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // With CLEAR_TOP plus SINGLE_TOP, an existing HomeActivity in the back stack has every
        // activity above it finished, including this one, and receives the intent in onNewIntent
        // instead of being recreated.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // This extra marks the HomeActivity launch as coming from a logout.
        intent.putExtra("退出登录", "退出登录");
        startActivity(intent);
    }

    public void onClickView(View view) {
        // Only the logout button is handled, and clicks from any other bound view fall through and
        // do nothing.
        switch (view.getId()) {
            case R.id.outButton:

                setRuturnTopActivity();

                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
