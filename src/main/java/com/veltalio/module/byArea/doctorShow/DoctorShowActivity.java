/*
 * Shows one doctor's profile, read from the DoctorModel in the launching intent, and lets a
 * logged-in user bookmark the doctor or start a paid video consultation. A consultation runs
 * requestCreateVideoData, which stores the server's video id, then logs in to the chat SDK through
 * loginVideo if needed, then passes the generated permission check to sendVideo, which opens
 * VideoCallActivity and attaches the call-state listener. That listener reports the answered call
 * to the server and starts a one-minute timer that reports each further minute; on hang-up it
 * reports the end and stops the timer. Boolean flags shared by the listener and onResume decide
 * when, back on this screen, the rating dialog built in initView appears, and its confirm button
 * sends the chosen rating with the stored video id. Every server request goes through addSubscribe
 * and handles its result on the main thread.
 */
package com.veltalio.module.byArea.doctorShow;

import android.Manifest;
import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMCallStateChangeListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.EMNoActiveCallException;
import com.orhanobut.logger.Logger;
import com.veltalio.R;
import com.veltalio.base.BaseBindActivity;
import com.veltalio.databinding.ActivityDoctorShowBinding;
import com.veltalio.module.byArea.doctorShow.bean.DoctorCollectBean;
import com.veltalio.module.byArea.doctorShow.bean.DoctorCreateVideoBean;
import com.veltalio.module.byArea.doctorShow.bean.DoctorEndBean;
import com.veltalio.module.byArea.doctorShow.bean.DoctorGoVideoBean;
import com.veltalio.module.byArea.doctorShow.bean.DoctorWhetherCollectBean;
import com.veltalio.module.byArea.doctorShow.bean.DoctorWhetherOnlineBean;
import com.veltalio.module.byArea.doctorShow.model.DoctorModel;
import com.veltalio.module.common.CommonObject;
import com.veltalio.module.common.SingletionRegister;
import com.veltalio.module.huanxin.model.CallNeedModel;
import com.veltalio.module.huanxin.telephone.VideoCallActivity;
import com.veltalio.module.login.bean.LoginBean;
import com.veltalio.net.ServerApi;
import com.veltalio.test.LzyResponse;
import com.veltalio.util.T;

import org.greenrobot.eventbus.EventBus;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * PermissionsDispatcher generates DoctorShowActivityPermissionsDispatcher from this annotation;
 * its sendVideoWithCheck runs sendVideo once the permissions listed on sendVideo are held.
 */
@RuntimePermissions
public class DoctorShowActivity extends BaseBindActivity<ActivityDoctorShowBinding> {

    /**
     * Intent extra key under which the launcher puts a serializable DoctorModel; initView reads
     * it, and without it no profile field is filled.
     */
    public static final String KEY_doctorShowData = "KEY_doctorShowData";
    DoctorModel docModel;
    /**
     * Bookmark action sent to the server: 1 adds the bookmark when the label reads 未收藏, and 0
     * removes it for any other label text.
     */
    int type; //收藏类型

    /**
     * Video id returned by requestCreateVideoData. The answered report, each minute's report, the
     * hang-up report and the rating all send this id, so it must be set before a call starts.
     */
    String doctorCreateVideoString; //创建视频成功的ID
    MaterialDialog evaluateDialog;
    /**
     * Rating chosen in the dialog: 1 to 3 for the three option rows. It is never reset, so the
     * next dialog starts from the last choice, and it is 1 if no row was tapped.
     */
    int evaluateType = 1;//默认评价
    /**
     * Created once by videoTime and then restarted for each minute; the DISCONNECTED handler and
     * onDestroy cancel it.
     */
    CountDownTimer countDownTimer;//计时器
    EMCallStateChangeListener callStateListener;
    /**
     * True until an ACCEPTED has been handled. ACCEPTED bills only while it is true and then
     * clears it, so repeated ACCEPTED events bill once. DISCONNECTED reports the end only once it
     * is false, so a call dropped before being answered is not reported.
     */
    boolean whetherSucceedConnect = true; //是否连接成功
    /**
     * True until a hang-up has been handled; DISCONNECTED clears it so that a second DISCONNECTED
     * does not report the end again.
     */
    boolean whetherEndConnect = true; //是否挂断了
    /**
     * Set when a hang-up is seen; onResume needs it, together with the two flags below, to show
     * the rating dialog.
     */
    boolean whetherShowDialog = false;//是否显示对话框
    /**
     * Set on ACCEPTED even when whetherActive is false, so the rating dialog is offered only for a
     * call that was actually answered.
     */
    boolean whetherShowDialogVideoSuccee = false;//是否显示和对方聊天成功了，false:聊天失败，true:聊天成功了。
    /**
     * Set by CONNECTING. While it is false, the later call states skip their main-thread work
     * (billing, end report, timer), so only a call whose CONNECTING arrived after the last resume
     * is billed from here.
     */
    boolean whetherActive = false; //标志是否回到当前界面。
    /**
     * Fills the profile from the intent model and builds the rating dialog once so it can be
     * reused. When a stored user with a key exists, it also asks the server whether this doctor is
     * bookmarked.
     */
    @Override
    protected void initView() {
        mtoolbarTitle.setText("医生详情");
        docModel = (DoctorModel) getIntent().getSerializableExtra(KEY_doctorShowData);
        if (null != docModel) {
            final TextView docText1 = mBinding.docText1;
            final TextView docText2 = mBinding.docText2;
            final TextView content1 = mBinding.content1;
            final TextView content2 = mBinding.content2;
            final TextView content3 = mBinding.content3;
            final TextView content4 = mBinding.content4;
            final TextView content5 = mBinding.content5;
            final TextView praise1 = mBinding.praise1;
            final TextView praise2 = mBinding.praise2;
            final TextView praise3 = mBinding.praise3;
            docText1.setText(docModel.actual_name);
            // An is_online value of 1 shows the online text; any other value shows the last online
            // time taken from key_time.
            if (docModel.is_online == 1) {
                docText2.setText("当前在线");
            } else {
                docText2.setText(String.format("最近一次上线：%s", docModel.key_time));
            }
            content1.setText(docModel.hospital_name);
            content2.setText(docModel.department_name);
            content3.setText(docModel.doctor_job_title);
            content4.setText(String.format("专长：%s", docModel.expertise_name));
            // %d needs an integer fee, and the text always appends .00; for example, fees 3 gives
            // 诊费标准：3.00元/分钟.
            content5.setText(String.format("诊费标准：%d.00元/分钟", docModel.fees));
            praise1.setText(docModel.praise);
            praise2.setText(docModel.average);
            praise3.setText(docModel.bad_review);
            // Glide loads the avatar with the default portrait as placeholder; with a null avatar
            // the image view keeps what the layout gives it.
            if (docModel.user_avatar != null) {
                Glide.with(this).load(docModel.user_avatar).placeholder(R.mipmap.doctor_default_portrait).into(mBinding.rDoctorImageView);
            }
        }

        // The custom view is wrapped in a scroll view by MaterialDialogs. The dialog is shown from
        // onResume after an answered call has ended, and its three rows work as a single choice by
        // swapping the select and unselect icons.
        evaluateDialog = new MaterialDialog.Builder(this).customView(R.layout.video_appraise_layout,true).build();
        final ImageView rPraiseImageView1 = evaluateDialog.getCustomView().findViewById(R.id.rPraiseImageView1);
        final ImageView rPraiseImageView2 = evaluateDialog.getCustomView().findViewById(R.id.rPraiseImageView2);
        final ImageView rPraiseImageView3 = evaluateDialog.getCustomView().findViewById(R.id.rPraiseImageView3);
        RelativeLayout rPraiseLayout1 = evaluateDialog.getCustomView().findViewById(R.id.rPraiseLayout1);
        RelativeLayout rPraiseLayout2 = evaluateDialog.getCustomView().findViewById(R.id.rPraiseLayout2);
        RelativeLayout rPraiseLayout3 = evaluateDialog.getCustomView().findViewById(R.id.rPraiseLayout3);
        // Each row records its own rating value and marks only its own icon as selected, clearing
        // the other two.
        rPraiseLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                evaluateType = 1;
                rPraiseImageView1.setImageResource(R.mipmap.pay_select);
                rPraiseImageView2.setImageResource(R.mipmap.pay_unselect);
                rPraiseImageView3.setImageResource(R.mipmap.pay_unselect);
            }
        });
        rPraiseLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                evaluateType = 2;
                rPraiseImageView1.setImageResource(R.mipmap.pay_unselect);
                rPraiseImageView2.setImageResource(R.mipmap.pay_select);
                rPraiseImageView3.setImageResource(R.mipmap.pay_unselect);
            }
        });
        rPraiseLayout3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                evaluateType = 3;
                rPraiseImageView1.setImageResource(R.mipmap.pay_unselect);
                rPraiseImageView2.setImageResource(R.mipmap.pay_unselect);
                rPraiseImageView3.setImageResource(R.mipmap.pay_select);
            }
        });
        Button rSureButton = evaluateDialog.getCustomView().findViewById(R.id.rSureButton);
        // Sends the current rating and the stored call video id. The dialog closes only after the
        // server accepts the rating, so after a failure the user can press again.
        rSureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestEvaluateData(docModel.id, evaluateType, doctorCreateVideoString);
            }
        });

        //这里写获取收藏医生的接口
        LoginBean data = SingletionRegister.getInstance().getData();
        // Queried only for a stored user with a key; otherwise the label keeps its initial text,
        // which the bookmark click then reads.
        if (data != null) {
            if (data.user != null && data.user.key != null) {
                requestWhetherCollectModelData(docModel.id);
            }
        }
    }

    @Override
    protected void initEvents() {
        // Exposes this activity to the layout binding as its handler; onDestroy sets it back to
        // null.
        mBinding.setHandler(this);
    }

    /**
     * 监听打电话的情况
     */
    private void listenerCallState() {
        // A listener left from an earlier call that never got its dialog is removed first.
        if (callStateListener != null) {
            EMClient.getInstance().callManager().removeCallStateChangeListener(callStateListener);
        }
        // Work on the shared flags, the timer and the server is posted to the main thread with
        // runOnUiThread. The early whetherActive checks, however, run inside the SDK callback
        // itself.
        callStateListener = new EMCallStateChangeListener() {
            @Override
            public void onCallStateChanged(final CallState callState, final CallError error) {
                switch (callState) {
                    // Seeing CONNECTING is what ties the call to this screen; before it, the later
                    // states either do nothing or only set a dialog flag.
                    case CONNECTING: // 正在连接对方
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Logger.e("正在连接对方");
                                whetherActive = true;
                            }
                        });
                        break;
                    // Re-arms both flags for this call, so that an answered call bills once and a
                    // later hang-up reports once.
                    case CONNECTED: // 双方已经建立连接
                        if (!whetherActive)
                            return;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Logger.e("双方已经建立连接");
                                whetherSucceedConnect = true;
                                whetherEndConnect = true;
                            }
                        });
                        break;
                    // Example: CONNECTING, CONNECTED, ACCEPTED produces one answered report and
                    // starts the minute timer. A second ACCEPTED finds whetherSucceedConnect false
                    // and only sets the success flag again.
                    case ACCEPTED: // 电话接通成功
                        if (!whetherActive) {
                            whetherShowDialogVideoSuccee = true;
                            return;
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                whetherShowDialogVideoSuccee = true; //视频连接成功了
                                if (whetherSucceedConnect) {
                                    Logger.e("电话接通成功");
                                    // Reports status 1 with the stored video id; if that report
                                    // fails, requestGoVideoData hangs up the call.
                                    requestGoVideoData(doctorCreateVideoString, "1");
                                    videoTime();
                                }
                                whetherSucceedConnect = false;
                            }
                        });
                        break;
                    // Without whetherActive, only the dialog flag is set; there is no end report
                    // and no timer cancel.
                    case DISCONNECTED: // 电话挂断
                        if (!whetherActive){
                            whetherShowDialog = true;
                            return;
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // This is true only after an ACCEPTED and before any hang-up has
                                // been handled. CONNECTED, ACCEPTED, DISCONNECTED reports the end
                                // once and flags the dialog, whereas CONNECTED then DISCONNECTED
                                // with no ACCEPTED leaves whetherSucceedConnect true and reports
                                // nothing.
                                if (whetherEndConnect && !whetherSucceedConnect) {
                                    Logger.e("电话断了");
                                    whetherShowDialog = true;
                                    requestEndVideoData(doctorCreateVideoString);
                                    if(countDownTimer !=null){
                                        countDownTimer.cancel();
                                    }
                                }
                                whetherEndConnect = false;
                            }
                        });
                        break;
                    case NETWORK_UNSTABLE:
                        if (!whetherActive)
                            return;
                        break;
                    default:
                        break;
                }
            }
        };
        // The listener stays registered until onResume shows the dialog, the next sendVideo
        // replaces it, or onDestroy removes it.
        EMClient.getInstance().callManager().addCallStateChangeListener(callStateListener);
    }

    /**
     * 每分钟扣费一次。
     */
    private void videoTime() {
        Logger.e("我是定时器");
        if(countDownTimer ==null){
            // One 60-second period per billed minute; the tick interval equals the period, so
            // onTick only logs. Example: for a call hung up at 150 s, reports go out at 0 s (from
            // ACCEPTED), 60 s and 120 s, and the cancel on hang-up stops the one due at 180 s.
            countDownTimer = new CountDownTimer(60000,60000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    Logger.e("我走onTick了");
                }

                @Override
                public void onFinish() {
                    // Reports the minute that just ended, then calls videoTime again. Because the
                    // field is non-null, that call restarts this same timer, giving a repeating
                    // one-minute cycle until the timer is cancelled.
                    Logger.e("我走finish了");
                    requestGoVideoData(doctorCreateVideoString, "1");
                    videoTime();
                }
            };
            countDownTimer.start();
        }else {
            // Restarting the existing timer begins a fresh 60-second period rather than resuming
            // the old one.
            countDownTimer.start();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_doctor_show;
    }

    /**
     * Handles the bookmark toggle and the video consultation button. Both need
     * CommonObject.judgeLogin to return true; otherwise a login prompt toast is shown.
     */
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.rClickCollectButtonLayout:
                if (CommonObject.judgeLogin(this)) {
                    int id = docModel.id;
                    // The current label text decides the action: 未收藏 sends 1 to add the bookmark,
                    // and any other text sends 0 to remove it.
                    if (mBinding.rCollectTextView.getText().toString().equals("未收藏")) {
                        type = 1;
                    } else {
                        type = 0;
                    }
                    // Stays disabled until the request finishes, whether it succeeds or fails, so
                    // a second tap cannot send an overlapping toggle.
                    mBinding.rClickCollectButtonLayout.setEnabled(false);
                    requestDoctorCollectData(id,type);
                } else {
                    showToast("请先登录");
                }
                break;
            case R.id.rVideoAsk: //视频问诊
                if (docModel != null) {
                    if (CommonObject.judgeLogin(this)) {
                        // A call needs a non-empty chat id and an is_online value other than 0.
                        // The server then creates the video record before any SDK login or call.
                        if (docModel.video_id != null && !docModel.video_id.isEmpty() && docModel.is_online != 0) {//有环信id且在线
                            //这里请求服务器，并通过服务器在进行环信登陆
                            requestCreateVideoData(docModel.id);
                        }else {
                            showToast("医生不在线");
                        }
                    } else {
                        showToast("请先登录");
                    }
                }
                break;
        }
    }

    /*
     *每次进入需要重新注册登录视频
     */
    private void loginVideo() {//登录环信
        // Logs in with the video_id and video_key of the stored login, so it depends on a stored
        // user being present. The SDK callbacks post to the main thread before touching the UI.
        LoginBean data = SingletionRegister.getInstance().getData();
        showLoading();
        // 调用sdk登陆方法登陆聊天服务器
        EMClient.getInstance().login(data.user.video_id, data.user.video_key, new EMCallBack() {

            @Override
            public void onSuccess() {
                runOnUiThread(new Runnable() {
                    public void run() {
                        // On success, continues along the same path as the already-connected case:
                        // through the permission check to sendVideo.
                        DoctorShowActivityPermissionsDispatcher.sendVideoWithCheck(DoctorShowActivity.this);
                        Logger.e("登录聊天服务器成功！");
                        dismissLoading();
                    }
                });
            }

            @Override
            public void onProgress(int progress, String status) {
                Logger.e("登陆聊天服务器ing--" + status);
            }

            @Override
            public void onError(int code, final String message) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Logger.e("main", "登陆聊天服务器失败---" + message);
                        dismissLoading();
                        // On failure the SDK message is shown in a toast and no call is placed.
                        T.showShort(message);
                    }
                });
            }
        });
    }

    /**
     * 开始跳转视频通话页面
     */
    @NeedsPermission({Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE})
    void sendVideo() {//跳转到视频
        // Allows the SDK to send a push to the doctor if they are offline. The call screen then
        // gets the doctor's chat id as username, isComingCall false for an outgoing call, and the
        // doctor's name for display.
        EMClient.getInstance().callManager().getCallOptions().setIsSendPushIfOffline(true);
        Intent intent = new Intent(this,
                VideoCallActivity.class).putExtra("username",
                docModel.video_id).putExtra("isComingCall",
                false);
        intent.putExtra("showName", docModel.actual_name);
        // The state listener is attached right after the call screen starts. Each run of sendVideo
        // replaces the previous listener with a new one, held in callStateListener.
        startActivity(intent);
        //监听是否打通了电话
        listenerCallState();

    }

    /**
     * 判断医生是否掉线
     */
    private void requestDoctroWhetherOnline(String doctorId) {
        addSubscribe(ServerApi.requestDoctroWhetherOnline(doctorId)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showLoading();
                    }
                })
                .map(new Func1<LzyResponse<DoctorWhetherOnlineBean>, DoctorWhetherOnlineBean>() {
                    @Override
                    public DoctorWhetherOnlineBean call(LzyResponse<DoctorWhetherOnlineBean> lzyResponse) {
                        return lzyResponse.data;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<DoctorWhetherOnlineBean>() {
                    @Override
                    public void call(DoctorWhetherOnlineBean bean) {
                        dismissLoading();
                        if(bean.isOnline.equals("online")){
                            Intent intent = new Intent(DoctorShowActivity.this,
                                    VideoCallActivity.class).putExtra("username",
                                    docModel.video_id).putExtra("isComingCall",
                                    false);
                            intent.putExtra("showName", docModel.actual_name);
                            startActivity(intent);
                            //监听是否打通了电话
                            listenerCallState();
                        }else {
                            showToast("对方不在线");
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dismissLoading();
                        throwable.printStackTrace();
                        // A null message, or any error message containing "to" is shown as the generic network error,
                        // and other messages are shown as they are. The other request methods
                        // below handle errors the same way.
                        if(throwable.getMessage() == null || throwable.getMessage().contains("to")){
                            showToast(getString(R.string.net_error));
                        }else{
                            showToast(throwable.getMessage());
                        }
                    }
                })
        );
    }
    /**
     * 医生收藏数据接口
     */
    private void requestDoctorCollectData(int id,final int type) {
        // On success the label is set from the type that was sent, not from the response body; on
        // error the label is left unchanged. Both branches re-enable the button.
        addSubscribe(ServerApi.requestDoctorCollectData(id,type)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showLoading();
                    }
                })
                .map(new Func1<LzyResponse<DoctorCollectBean>, DoctorCollectBean>() {
                    @Override
                    public DoctorCollectBean call(LzyResponse<DoctorCollectBean> lzyResponse) {
                        return lzyResponse.data;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<DoctorCollectBean>() {
                    @Override
                    public void call(DoctorCollectBean bean) {
                        dismissLoading();
                        if(type ==1){
                            mBinding.rCollectTextView.setText("已收藏");
                        }else {
                            mBinding.rCollectTextView.setText("未收藏");
                        }
                        mBinding.rClickCollectButtonLayout.setEnabled(true);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        if(throwable.getMessage() == null || throwable.getMessage().contains("to")){
                            showToast(getString(R.string.net_error));
                        }else{
                            showToast(throwable.getMessage());
                        }
                        dismissLoading();
                        mBinding.rClickCollectButtonLayout.setEnabled(true);
                    }
                })
        );
    }

    /**
     * 获得是否收藏医生
     *
     * @param id
     */
    private void requestWhetherCollectModelData(int id) {
        // Sets the bookmark label from the server's collects flag; that label text is what the
        // next bookmark click reads to choose add or remove.
        addSubscribe(ServerApi.requestWhetherCollectModel(id)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showLoading();
                    }
                })
                .map(new Func1<LzyResponse<DoctorWhetherCollectBean>, DoctorWhetherCollectBean>() {
                    @Override
                    public DoctorWhetherCollectBean call(LzyResponse<DoctorWhetherCollectBean> lzyResponse) {
                        return lzyResponse.data;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<DoctorWhetherCollectBean>() {
                    @Override
                    public void call(DoctorWhetherCollectBean bean) {
                        dismissLoading();
                        if(bean.collects){
                            mBinding.rCollectTextView.setText("已收藏");
                        }else {
                            mBinding.rCollectTextView.setText("未收藏");
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        if(throwable.getMessage() == null || throwable.getMessage().contains("to")){
                            showToast(getString(R.string.net_error));
                        }else{
                            showToast(throwable.getMessage());
                        }
                        dismissLoading();
                    }
                })
        );
    }

    /**
     * 创建视频获得一个videoId
     */
    private void requestCreateVideoData(int id) {
        // No loading indicator is shown here; loginVideo shows one only when an SDK login is
        // needed. On error, no video id is stored and no call starts.
        addSubscribe(ServerApi.requestCreateVideoModel(id)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                    }
                })
                .map(new Func1<LzyResponse<DoctorCreateVideoBean>, DoctorCreateVideoBean>() {
                    @Override
                    public DoctorCreateVideoBean call(LzyResponse<DoctorCreateVideoBean> lzyResponse) {
                        return lzyResponse.data;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<DoctorCreateVideoBean>() {
                    @Override
                    public void call(DoctorCreateVideoBean bean) {
                        showToast("创建视频请求成功");
                        doctorCreateVideoString = bean.video_id;//成功创建的视频id
                        // Logs in to the chat server only when the SDK reports no connection;
                        // otherwise it goes straight to the permission check.
                        if (!EMClient.getInstance().isConnected()) {
                            loginVideo();
                        } else {
                            DoctorShowActivityPermissionsDispatcher.sendVideoWithCheck(DoctorShowActivity.this);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        if(throwable.getMessage() == null || throwable.getMessage().contains("to")){
                            showToast(getString(R.string.net_error));
                        }else{
                            showToast(throwable.getMessage());
                        }
                    }
                })
        );
    }

    /**
     * 通知服务器打通电话成功
     */
    private void requestGoVideoData(String id, String status) {
        // Used for the answered report and for each minute's report, both with status 1. Success
        // forwards the server's balance and count to EventBus as a CallNeedModel. Failure ends the
        // active call, so a refused report or a network error hangs up.
        addSubscribe(ServerApi.requestGoVideoModel(id, status)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                    }
                })
                .map(new Func1<LzyResponse<DoctorGoVideoBean>, DoctorGoVideoBean>() {
                    @Override
                    public DoctorGoVideoBean call(LzyResponse<DoctorGoVideoBean> lzyResponse) {
                        return lzyResponse.data;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<DoctorGoVideoBean>() {
                    @Override
                    public void call(DoctorGoVideoBean bean) {
                        dismissLoading();
                        //服务器传过来的余额和时间
                        CallNeedModel model = new CallNeedModel();
                        // The response's money becomes the model's gold, and its count becomes the
                        // model's minutes.
                        model.gold = bean.money;
                        model.minutes = bean.count;
                        EventBus.getDefault().post(model);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        if(throwable.getMessage() == null || throwable.getMessage().contains("to")){
                            showToast(getString(R.string.net_error));
                        }else{
                            showToast(throwable.getMessage());
                        }

                        try {
                            EMClient.getInstance().callManager().endCall();//挂断电话
                        } catch (EMNoActiveCallException e) {
                            // Thrown when no call is active, for example when the call has already
                            // ended; it is only logged.
                            e.printStackTrace();
                        }
                    }
                })
        );
    }

    /**
     * 通知服务器挂断了电话
     *
     * @param id
     */
    private void requestEndVideoData(String id) {
        // Sent once per answered call, from the DISCONNECTED handler. The response body is not
        // used beyond hiding the loading indicator.
        addSubscribe(ServerApi.requestEndVideoModel(id)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showLoading();
                    }
                })
                .map(new Func1<LzyResponse<DoctorEndBean>, DoctorEndBean>() {
                    @Override
                    public DoctorEndBean call(LzyResponse<DoctorEndBean> lzyResponse) {
                        return lzyResponse.data;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<DoctorEndBean>() {
                    @Override
                    public void call(final DoctorEndBean bean) {
                        dismissLoading();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        if(throwable.getMessage() == null || throwable.getMessage().contains("to")){
                            showToast(getString(R.string.net_error));
                        }else{
                            showToast(throwable.getMessage());
                        }
                        dismissLoading();
                    }
                })
        );
    }

    /**
     * 通知服务器评价成功了
     */
    private void requestEvaluateData(int id, int evaluateType, String doctorCreateVideoString) {
        // The parameters shadow the fields of the same names; the confirm button passes the
        // fields' current values.
        addSubscribe(ServerApi.requestDoctorEvaluateData(id,evaluateType,doctorCreateVideoString)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showLoading();
                    }
                })
                .map(new Func1<LzyResponse<DoctorEndBean>, DoctorEndBean>() {
                    @Override
                    public DoctorEndBean call(LzyResponse<DoctorEndBean> lzyResponse) {
                        return lzyResponse.data;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<DoctorEndBean>() {
                    @Override
                    public void call(DoctorEndBean bean) {
                        dismissLoading();
                        evaluateDialog.dismiss();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        if(throwable.getMessage() == null || throwable.getMessage().contains("to")){
                            showToast(getString(R.string.net_error));
                        }else{
                            showToast(throwable.getMessage());
                        }
                        dismissLoading();
                    }
                })
        );
    }

    /**
     * Shows the rating dialog at most once per answered and ended call, then resets the per-call
     * flags and whetherActive.
     */
    @Override
    protected void onResume() {
        super.onResume();
        //判断是否连接成功，没有连接成功，返回调取评价，说明已经挂断了。
        if (whetherShowDialog && whetherShowDialogVideoSuccee && whetherActive) {
            // Example: a call that was answered and then hung up while the call screen was on top
            // leaves all three flags true. Returning here shows the dialog once, removes the old
            // listener and clears the flags. A call that was never answered leaves
            // whetherShowDialogVideoSuccee false, so no dialog appears. With the listener removed,
            // the next call registers a fresh one in sendVideo.
            if (null != callStateListener) {
                EMClient.getInstance().callManager().removeCallStateChangeListener(callStateListener);
                callStateListener = null;
            }
            callStateListener = null;
            evaluateDialog.show();
            whetherEndConnect = false;
            whetherShowDialog = false;//返回来显示一次就可以了
            whetherShowDialogVideoSuccee = false;//显示了一次就可以了
            whetherActive = false;//显示了之后，需要再次监听。
        }
        // Cleared on every resume unless this screen's answered call has not yet been hung up, so
        // only a CONNECTING that arrives after this point marks a new call as belonging to this
        // screen, while the hang-up of a call still in progress still stops its billing.
        if (whetherSucceedConnect || !whetherEndConnect) whetherActive = false;//显示了之后，需要再次监听。
    }

    /**
     * Cancels the minute timer and releases the binding handler and the SDK listener. It also
     * dismisses the dialog so that none of these outlives the screen.
     */
    @Override
    protected void onDestroy() {
        if(countDownTimer !=null){
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if(mBinding !=null){
            mBinding.setHandler(null);
        }
        if(callStateListener !=null){
            EMClient.getInstance().callManager().removeCallStateChangeListener(callStateListener);
        }
        docModel = null;
        if (evaluateDialog != null && evaluateDialog.isShowing()) {
            evaluateDialog.dismiss();
        }
        evaluateDialog = null;
        super.onDestroy();
    }

}
