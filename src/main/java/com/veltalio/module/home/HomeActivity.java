/*
 * Main screen hosting three tab fragments, switched by hiding the current one and adding or
 * showing the chosen one. On start it shows the area tab and retries a saved login. It also hides
 * the start layout after three seconds, shows a warning dialog, checks for an app update, asks for
 * a battery optimization exemption and starts the chat service. The bottom bar interceptor
 * performs every switch itself and opens the information tab only when CommonObject.judgeLogin
 * finds a logged-in user. A successful auto login stores the bean in SingletionRegister, which
 * later login checks read.
 */
package com.veltalio.module.home;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.PowerManager;
import android.provider.Settings;
import android.support.annotation.IdRes;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.hyphenate.chat.EMChatService;
import com.roughike.bottombar.BottomBar;
import com.roughike.bottombar.TabSelectionInterceptor;
import com.veltalio.R;
import com.veltalio.base.BaseBindActivity;
import com.veltalio.databinding.ActivityHomeBinding;
import com.veltalio.module.byArea.areaHome.AreaFragment;
import com.veltalio.module.byRanking.rankHome.RankingFragment;
import com.veltalio.module.common.CommonObject;
import com.veltalio.module.common.SingletionRegister;
import com.veltalio.module.huanxin.HuanxinVideoSingletion;
import com.veltalio.module.huanxin.telephone.CallReceiver;
import com.veltalio.module.information.home.InformationFragment;
import com.veltalio.module.information.setting.bean.UpdateBean;
import com.veltalio.module.login.bean.LoginBean;
import com.veltalio.net.ServerApi;
import com.veltalio.test.LzyResponse;
import com.veltalio.util.AppUtil;
import com.veltalio.util.SharedPreferencesUtils;
import com.veltalio.util.T;

import ezy.boost.update.IUpdateParser;
import ezy.boost.update.UpdateInfo;
import ezy.boost.update.UpdateManager;
import ezy.boost.update.UpdateUtil;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;

public class HomeActivity extends BaseBindActivity<ActivityHomeBinding> {

    private CallReceiver callReceiver;

    BottomBar bottomBar;

    /**
     * The fragment on screen, hidden by the next switchFragment call; null until the first switch.
     */
    Fragment currentFragment;

    private FragmentManager manager;
    private FragmentTransaction transaction;

    /**
     * One instance per tab, reused across switches so each keeps its state while hidden.
     */
    AreaFragment areaFragment = new AreaFragment();
    RankingFragment rankingFragment = new RankingFragment();
    InformationFragment informationFragment = new InformationFragment();

    /**
     * Cancelled in onDestroy so onFinish cannot run on a destroyed activity.
     */
    private CountDownTimer startTimer;

    @Override
    protected void initView() {
        // manager must be set before the first switchFragment call, which uses it.
        manager = getFragmentManager();
        switchFragment(areaFragment);

        // The saved account is the id and key joined by a comma, e.g. "12,k" gives
        // requestLoginData("12", "k"); with fewer than two parts no request is made.
        if (SharedPreferencesUtils.contains(this,"TAG_account")) {
            String accountString = (String) SharedPreferencesUtils.get(this,"TAG_account","");
            String[] array = accountString.split(",");
            if(array.length > 1) {
                requestLoginData(array[0],array[1]);
            }
        }



        // Interval and total are both 3000 ms, so onFinish runs once after three seconds, hiding
        // the start layout and then showing the warning.
        startTimer = new CountDownTimer(3000, 3000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }


            @Override
            public void onFinish() {
                mBinding.rStartLayout.setVisibility(View.GONE);
                showWarnView();
            }
        }.start();


        // Any exception while setting up the update check is printed and ignored so the rest of
        // startup still runs.
        try {
            setUpdate();
        } catch (Exception e) {
            e.printStackTrace();
        }

        //耗电优化判断
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String packageName = getPackageName();
            PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
            // Opens the system prompt only when the app is not yet exempt; a failure to start that
            // screen is ignored.
            if (!pm.isIgnoringBatteryOptimizations(packageName)) {
                try {
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                    intent.setData(Uri.parse("package:" + packageName));
                    startActivity(intent);
                } catch (Exception e) {
                }

            }
        }

        // 环信 核心服务
        startService(new Intent(getApplicationContext(), EMChatService.class));



    }


    /**
     * Deletes leftover update packages, then asks the update server for a newer build using the
     * current version code, e.g. code 7 gives a query ending version=7.
     */
    private void setUpdate() {

        // 删除升级包
        UpdateUtil.clean(this);



        // 版本号
        int build = AppUtil.getAppVersionCode(this);
        String url="https://update.example/api/app/new_app?version=%d";
        UpdateManager.create(this).setUrl(String.format(url,build))
                // 设置自定义解析器，根据返回内容定制更新信息
                .setParser(new IUpdateParser() {
                    @Override
                    public UpdateInfo parse(String response) throws Exception {
                        UpdateInfo info = new UpdateInfo();
                        // A null response returns the new UpdateInfo unfilled. Otherwise auto
                        // install is always on and the update can never be ignored, with the
                        // remaining fields copied from the parsed UpdateBean.
                        if(response != null) {
                            Gson gs = new Gson();
                            UpdateBean bean = gs.fromJson(response,UpdateBean.class);
                            info.hasUpdate = bean.hasUpdate;  // 是否有新版本
                            info.isForce = bean.isForce;      // 是否是强制升级
                            info.isAutoInstall = true;      // 是否自动安装
                            info.isIgnorable = false;       // 是否是可忽略
                            info.versionCode = bean.versionCode; // 版本号
                            info.versionName = bean.versionName; // 版本名
                            info.updateContent = bean.updateContent;  // 更新内容
                            info.url = bean.url;           // 下载新版本地址
                            info.md5 = bean.md5;           // md5
                            info.size = bean.size;         // 大小
                        }

                        return info;
                    }
                })
                .check();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    protected void initEvents() {


        bottomBar = mBinding.bottomBar;
        // Returning true blocks the tab change, so the interceptor does the fragment switch itself
        // and returns false only once that switch is done.
        bottomBar.setTabSelectionInterceptor(new TabSelectionInterceptor() {

            @Override
            public boolean shouldInterceptTabSelection(@IdRes int oldTabId, @IdRes int newTabId) {

                // Starts at true so any tab id not listed here is blocked.
                boolean shouldIntercept = true;
                switch (newTabId) {
                    case R.id.tab_favorites:
                        switchFragment(areaFragment);
                        shouldIntercept = false;
                        break;
                    case R.id.tab_nearby:
                        switchFragment(rankingFragment);
                        shouldIntercept = false;
                        break;
                    case R.id.tab_friends:

                        // When no user is logged in, judgeLogin has already opened the login
                        // screen and the bar stays on the old tab.
                        if(CommonObject.judgeLogin(HomeActivity.this)) {
                            switchFragment(informationFragment);
                            shouldIntercept = false;
                        } else {
                            shouldIntercept = true;
                        }

                        break;
                }

                return shouldIntercept;
            }
        });

    }





    private void showWarnView() {
        // Records TAG_firstOpen as true each time the dialog is shown; the dialog has only a
        // confirm button.
        SharedPreferencesUtils.put(this, "TAG_firstOpen",true);
        new MaterialDialog.Builder(this)
                .title("提示")
                .content("急救状态不得使用本平台，请立即拨打当地120急救电话")
                .positiveText("确定")
                .positiveColorRes(R.color.color1)
                .show();
    }

    /**
     * Each call uses a new transaction. The first switch hides a plain placeholder fragment. A
     * fragment not yet added is added into mainLayout, and one already added is shown, so hidden
     * tabs keep their views.
     */
    private void switchFragment(Fragment fragment) {
        transaction = manager.beginTransaction();

        if (currentFragment == null) {
            currentFragment = new Fragment();  // 首次切换时提供一个可隐藏的占位
        }

        if (!fragment.isAdded()) {
            transaction.hide(currentFragment).add(R.id.mainLayout, fragment).commit();
        } else {
            transaction.hide(currentFragment).show(fragment).commit();
        }
        currentFragment = fragment;
    }


    /**
     * Shows the loading view on subscribe and hides it on both outcomes. An error message that is
     * null or contains "to" shows the generic network error string, and any other message is shown
     * as is. loginError then removes the saved account so the next start does not retry it.
     */
    private void requestLoginData(String id,String key) {
        Subscription subscription=  ServerApi.requestAutoLoginData(id,key)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showLoading();
                    }
                })
                .map(new Func1<LzyResponse<LoginBean>, LoginBean>() {
                    @Override
                    public LoginBean call(LzyResponse<LoginBean> loginBeanLzyResponse) {
                        return loginBeanLzyResponse.data;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<LoginBean>() {
                    @Override
                    public void call(LoginBean bean) {
                        // 成功
                        dismissLoading();
                        loginSuccee(bean);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // 失败
                        throwable.printStackTrace();
                        String message = throwable.getMessage();
                        if (message == null || message.contains("to")) {
                            showToast(getString(R.string.net_error));
                        } else {
                            showToast(message);
                        }
                        dismissLoading();
                        loginError();
                    }
                });

        // Registered through addSubscribe from the base activity.
        addSubscribe(subscription);
    }

    /**
     * Stores the bean in SingletionRegister first, so judgeLogin sees the user, then passes it to
     * HuanxinVideoSingletion.loginVideo.
     */
    private void loginSuccee(LoginBean bean) {

        T.showShort("自动登录成功");
        SingletionRegister.getInstance().setData(bean);

        //登录环信服务器
        HuanxinVideoSingletion.getInstance().loginVideo(bean, this);

    }

    private void loginError() {
        SharedPreferencesUtils.remove(this,"TAG_account");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        startTimer.cancel();
    }

    /**
     * Does not call super, so the activity is not finished here; the home screen is started in a
     * new task and this activity stays in the background.
     */
    @Override
    public void onBackPressed() {
        // 回到桌面，效果与按 home 键相同
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory(Intent.CATEGORY_HOME);
        startActivity(intent);

    }

    /**
     * Every new intent resets the screen to the first tab. An intent whose 退出登录 extra equals 退出登录
     * stops here; any other non-null intent runs judgeLogin, which opens the login screen when no
     * user is logged in.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);


        // bottomBar is set in initEvents, so this relies on initEvents having already run.
        bottomBar.selectTabWithId(R.id.tab_favorites);
        switchFragment(areaFragment);

        if (intent != null) {
            String type=intent.getStringExtra("退出登录");
            if("退出登录".equals(type)){

                return;
            }

            CommonObject.judgeLogin(HomeActivity.this);
        }

    }
}
