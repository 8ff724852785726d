/*
 * Shows a paged list of ranked doctors under a search header, lets the user narrow it to a
 * department picked in a dialog, and opens a doctor's detail screen on tap. initView loads page 1
 * and, separately, the department tree; requestData fetches a page that reloadData swaps in, while
 * load-more goes through moreRequestData and moreReloadData to append. Every request is built from
 * shared state: mCurrentCounter, the search box text, and selectidString, which switches the query
 * from type "1" to a department id once one is chosen. The data field is the adapter's own list,
 * so each reload edits it and then notifies the adapter.
 */
package com.veltalio.module.byRanking.rankHome;

import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.orhanobut.logger.Logger;
import com.veltalio.R;
import com.veltalio.base.BaseBingFragment;
import com.veltalio.databinding.FragmentRankingBinding;
import com.veltalio.module.byArea.doctorShow.DoctorShowActivity;
import com.veltalio.module.byArea.doctorShow.model.DoctorModel;
import com.veltalio.module.byRanking.rankHome.bean.RankingBean;
import com.veltalio.module.byRanking.rankHome.bean.RankingDepartmentBean;
import com.veltalio.module.byRanking.rankHome.model.RankingBeanItem;
import com.veltalio.module.byRanking.rankHome.view.RankingDoctorAdapter;
import com.veltalio.net.ServerApi;
import com.veltalio.test.LzyResponse;
import com.veltalio.util.KeyBoardUtil;
import com.veltalio.widget.DepartmentDialog;
import com.veltalio.widget.RankingRollView;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 排名
 */

public class RankingFragment extends BaseBingFragment<FragmentRankingBinding> implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    private RecyclerView        mRecyclerView;
    private SwipeRefreshLayout  mSwipeRefreshLayout;
    /**
     * Not sent to the server; moreReloadData treats any page with fewer doctors than this as the
     * last one.
     */
    private       int                 PAGE_SIZE         = 20;//每页数量
    /**
     * Pages start at 1. Every new query resets this to 1, and load-more increments it before
     * requesting and rolls it back when that request fails.
     */
    private       int                 mCurrentCounter   = 1;//第几页counter
    /**
     * Search box inside the adapter header, assigned in initAdapter; its current text goes out as
     * the keyword with every doctor request, including refresh and load-more.
     */
    EditText    editText;
    Button      searchButton;
    /**
     * A new dialog is built each time one is opened, and both its cancel and confirm callbacks
     * dismiss it.
     */
    DepartmentDialog dialog;
    /**
     * Null until a department is confirmed; from then on search, refresh and load-more send this
     * id with type null instead of type "1", and no code here sets it back to null.
     */
    String            selectidString;//部门id
    /**
     * Becomes the label of the section row that reloadData puts at the top; it is still null if no
     * department has been chosen.
     */
    String            selectName;//部门名字

    /**
     * Entry 0 of value feeds the medicineLayout dialog and entry 1 the surgicalLayout one; it
     * stays null until getRankDepartmentData succeeds.
     */
    RankingDepartmentBean        rankingDepartmentBean;//后台部门对象
    /**
     * Set by whichever header layout opened the dialog; confirm reads the same value entry, and
     * reloadData passes its inverse as the section row's flag.
     */
    boolean                      whetherMedicine;//true 是内科
    BaseQuickAdapter             homeAdapter;
    /**
     * Only the most recent response's doctors; each response overwrites it just before reloadData
     * or moreReloadData reads it.
     */
    List<RankingBean.DoctorBean> doctors;
    /**
     * The same list instance is handed to the adapter, so adding or clearing here followed by
     * notifyDataSetChanged is what updates the screen.
     */
    List<RankingBeanItem>        data              = new ArrayList<>();
    /**
     * Updated while the dialog scrolls and read on confirm; reset to 0 when a dialog opens.
     */
    int                          dialogSelectInt;//dialog选择的科室
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ranking;
    }

    @Override
    protected void initView() {
        mtoolbarTitle.setText("按排名找医生");
        setTooBarHide();
        initAdapter();
        // The first load has no department yet, so it asks for page 1 with type "1" and whatever
        // the search box holds.
        mCurrentCounter = 1;
        requestData("1", null, editText.getText().toString(),
                mCurrentCounter);
        // Runs alongside the doctor request; the department dialogs stay closed until this data
        // arrives.
        getRankDepartmentData();

    }

    @Override
    protected void initEvents() {
        // Depends on homeAdapter and mRecyclerView, both created in initAdapter, which initView
        // calls.
        homeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only CONTENT rows carry a mBean, so tapping the section row does nothing.
                if (data.get(position).getItemType() != RankingBeanItem.CONTENT) return;
                RankingBean.DoctorBean mBean = data.get(position).mBean;
                // The ranking bean is copied field by field into a DoctorModel, the type sent to
                // DoctorShowActivity under the key "KEY_doctorShowData".
                DoctorModel item = new DoctorModel();
                item.id = mBean.id;
                item.user_id = mBean.user_id;
                item.is_online = mBean.is_online;
                item.praise = mBean.praise;
                item.average = mBean.average;
                item.bad_review = mBean.bad_review;
                item.fees = mBean.fees;
                item.user_avatar = mBean.user_avatar;
                item.key_time = mBean.key_time;
                item.actual_name = mBean.actual_name;
                item.department_name = mBean.department_name;
                item.hospital_name = mBean.hospital_name;
                item.expertise_name = mBean.expertise_name;
                item.doctor_job_title = mBean.doctor_job_title;
                item.video_id = mBean.video_id;
                Intent it = new Intent(getActivity(), DoctorShowActivity.class);
                it.putExtra("KEY_doctorShowData", item);
                startActivity(it);
            }
        });

        homeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, final View view, int position) {

                // The tapped child stays disabled for one second, so a quick second tap is ignored
                // until onFinish turns it back on; onTick has nothing to do.
                view.setEnabled(false);
                new CountDownTimer(1000, 1000) {
                    @Override
                    public void onTick(long l) {
                    }

                    @Override
                    public void onFinish() {
                        view.setEnabled(true);
                    }
                }.start();

                // Any exception in building the dialog, such as a null list inside the chosen
                // value entry, is only printed, and the tap has no effect.
                try {
                    switch (view.getId()) {
                        case R.id.medicineLayout:
                            List<String> medicineNames = new ArrayList<>();//内科
                            // The dialog opens only if value has an entry at index 0; before the
                            // department data arrives the tap is ignored.
                            if (rankingDepartmentBean != null &&
                                    rankingDepartmentBean.value != null && rankingDepartmentBean.value.size() > 0) {
                                for (RankingDepartmentBean.ValueBean.ListBean bean
                                        :
                                        rankingDepartmentBean.value.get(0).list) {
                                    medicineNames.add(bean.name);
                                }
                                // Set before the dialog opens so that confirm looks in the same
                                // entry the names came from.
                                whetherMedicine = true;
                                setDialogData(medicineNames);
                            }

                            break;
                        case R.id.surgicalLayout:
                            List<String> surgicalNames = new ArrayList<>();
                            if (rankingDepartmentBean != null &&
                                    rankingDepartmentBean.value != null && rankingDepartmentBean.value.size() > 1) {

                                for (RankingDepartmentBean.ValueBean.ListBean bean
                                        :
                                        rankingDepartmentBean.value.get(1).list) {
                                    surgicalNames.add(bean.name);
                                }
                                whetherMedicine = false;
                                setDialogData(surgicalNames);
                            }
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        homeAdapter.setOnLoadMoreListener(this, mRecyclerView);
        homeAdapter.disableLoadMoreIfNotFullPage();
    }

    /**
     * A dialog row index maps back to rankingDepartmentBean by position, so the names must come
     * from that entry's list in the same order.
     */
    private void setDialogData(List<String> list) {
        dialogSelectInt = 0;
        dialog = new DepartmentDialog(getActivity());
        dialog.setData(list, new RankingRollView.Dialogcallback() {
            @Override
            public void dialogdo(int one, int two) {
                Logger.e(String.format("%d+%d=", one, two));
                // Only the first index is kept; the second is just logged.
                dialogSelectInt = one;

            }

            @Override
            public void diaCancelButton() {
                dialog.dismiss();
            }

            @Override
            public void diaSureButton(String s) {
                // The string passed in is not used; the choice is looked up by index, for example
                // whetherMedicine true and dialogSelectInt 2 with five entries in value[0].list
                // gives that list's third id and name.
                dialog.dismiss();
                if (whetherMedicine) {
                    if (rankingDepartmentBean != null &&
                            rankingDepartmentBean.value != null && rankingDepartmentBean.value.size() > 0) {
                        RankingDepartmentBean.ValueBean valueBean1 = rankingDepartmentBean.value.get(0);
                        // If the index falls outside the list, selectidString and selectName keep
                        // their previous values, yet the request below still goes out.
                        if (valueBean1 != null && valueBean1.list != null && valueBean1.list.size
                                () > dialogSelectInt) {
                            RankingDepartmentBean.ValueBean.ListBean listBean = valueBean1.list.get(dialogSelectInt);
                            selectidString = listBean.id;
                            selectName = listBean.name;
                        }
                    }
                } else {
                    if (rankingDepartmentBean != null &&
                            rankingDepartmentBean.value != null && rankingDepartmentBean.value.size() > 1) {
                        RankingDepartmentBean.ValueBean valueBean1 = rankingDepartmentBean.value.get(1);
                        if (valueBean1 != null && valueBean1.list != null && valueBean1.list.size
                                () > dialogSelectInt) {
                            RankingDepartmentBean.ValueBean.ListBean listBean = valueBean1.list.get(dialogSelectInt);
                            selectidString = listBean.id;
                            selectName = listBean.name;
                        }
                    }
                }

                // A confirmed department restarts from page 1, filtered by that id and by the
                // current search text.
                mCurrentCounter = 1;
                requestData(null, selectidString, editText.getText().toString(),
                        mCurrentCounter);

            }
        });
        dialog.show();

    }

    private void initAdapter() {
        this.mRecyclerView = mBinding.recyclerView;
        this.mSwipeRefreshLayout = mBinding.swipeLayout;

        mSwipeRefreshLayout.setOnRefreshListener(this);
        // Colour of the pull-to-refresh spinner.
        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        // The adapter keeps this list, which reloadData and moreReloadData edit in place.
        homeAdapter = new RankingDoctorAdapter(data);

        mRecyclerView.setAdapter(homeAdapter);

        // Inflated against the RecyclerView's parent for layout params but not attached, since
        // addHeaderView attaches it.
        View headerView = getActivity().getLayoutInflater().inflate(R.layout.ranking_headerlayout,
                (ViewGroup) mRecyclerView.getParent(), false);
        homeAdapter.addHeaderView(headerView);
        editText = headerView.findViewById(R.id.searchEdit);
        editText.setHint("搜索医师");
        searchButton = headerView.findViewById(R.id.searchButton);
        // The button and the keyboard's search action do the same thing: close the keyboard, go
        // back to page 1, and query by department if one is chosen, else by type "1".
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyBoardUtil.closeKeybord(editText, getActivity());
                mCurrentCounter = 1;
                if (selectidString != null) {
                    requestData(null, selectidString, editText.getText().toString(),
                            mCurrentCounter);
                } else

                    requestData("1", null, editText.getText().toString(),
                            mCurrentCounter);
            }
        });
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // 点击搜索按钮 之后做操作

                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    KeyBoardUtil.closeKeybord(editText, getActivity());
                    mCurrentCounter = 1;
                    if (selectidString != null) {
                        requestData(null, selectidString, editText.getText().toString(),
                                mCurrentCounter);
                    } else

                        requestData("1", null, editText.getText().toString(),
                                mCurrentCounter);
                }
                // Returning false reports the action as not consumed, even when the search ran.
                return false;
            }
        });

    }


    @Override
    public void onLoadMoreRequested() {
        // The page number moves forward before the request; the error path in moreRequestData
        // moves it back.
        mCurrentCounter = mCurrentCounter + 1;
        // Pull-to-refresh is turned off while a page is loading, and moreReloadData or the error
        // handler turns it on again.
        mSwipeRefreshLayout.setEnabled(false);
        if (selectidString != null) {
            moreRequestData(null, selectidString, editText.getText().toString(),
                    mCurrentCounter);
        } else


            moreRequestData("1", null, editText.getText().toString(),
                    mCurrentCounter);
    }

    @Override
    public void onRefresh() {
        // Load-more is paused during a refresh and switched back on in reloadData.
        homeAdapter.setEnableLoadMore(false);
        mCurrentCounter = 1;
        if (selectidString != null) {
            requestData(null, selectidString, editText.getText().toString(),
                    mCurrentCounter);
        } else

            requestData("1", null, editText.getText().toString(),
                    mCurrentCounter);
        // Retries the department fetch on refresh if it failed or never finished earlier.
        if (rankingDepartmentBean == null) getRankDepartmentData();

    }

    /**
     * Rebuilds the whole list: one SECTION row labelled selectName, then one CONTENT row per
     * doctor. The section flag is the inverse of whetherMedicine, so before any choice it is true
     * with a null label. It then stops the spinner and re-enables load-more, which
     * disableLoadMoreIfNotFullPage turns off again when the rows do not fill the screen.
     */
    protected void reloadData() {
        data.clear();
        if (whetherMedicine) {
            data.add(new RankingBeanItem(RankingBeanItem.SECTION, selectName, false));
        } else
            data.add(new RankingBeanItem(RankingBeanItem.SECTION, selectName, true));
        for (RankingBean.DoctorBean bean :
                doctors
                ) {
            RankingBeanItem contentItem = new RankingBeanItem(RankingBeanItem.CONTENT, bean);
            data.add(contentItem);
        }
        homeAdapter.notifyDataSetChanged();
        mSwipeRefreshLayout.setRefreshing(false);
        homeAdapter.setEnableLoadMore(true);
        homeAdapter.disableLoadMoreIfNotFullPage();

    }

    /**
     * Appends the new page to the end. With PAGE_SIZE 20, a page of 13 doctors calls loadMoreEnd
     * to mark the end of data, while a full page of 20 calls loadMoreComplete, so the next scroll
     * asks for page mCurrentCounter + 1.
     */
    protected void moreReloadData() {
        for (RankingBean.DoctorBean bean :
                doctors
                ) {
            RankingBeanItem contentItem = new RankingBeanItem(RankingBeanItem.CONTENT, bean);
            data.add(contentItem);
        }
        homeAdapter.notifyDataSetChanged();
        // Undoes the disable done in onLoadMoreRequested.
        mSwipeRefreshLayout.setEnabled(true);
        if (doctors.size() < PAGE_SIZE) {
            homeAdapter.loadMoreEnd(false);
        } else {
            homeAdapter.loadMoreComplete();
        }
        homeAdapter.disableLoadMoreIfNotFullPage();


    }


    /**
     * 请求排名医生列表并替换当前数据
     */
    protected void requestData(String type, String departmentId, String keyword, int page) {
        // Shows the loading indicator when the request is subscribed; both the success and error
        // paths dismiss it.
        addSubscribe(ServerApi.getRankDoctorListModel(type, departmentId, keyword, page).doOnSubscribe(new Action0() {
            @Override
            public void call() {
                showLoading();
            }
        }).map(new Func1<LzyResponse<RankingBean>, RankingBean>() {
            @Override
            public RankingBean call(LzyResponse<RankingBean> listBeanLzyResponse) {
                return listBeanLzyResponse.data;
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<RankingBean>() {
                               @Override
                               public void call(RankingBean rankingBean) {
                                   dismissLoading();
                                   doctors = rankingBean.doctor;
                                   reloadData();
                               }
                           }
                        , new Action1<Throwable>() {
                            @Override
                            public void call(Throwable e) {
                                e.printStackTrace();
                                // A null message, or one containing "to", is shown as the generic
                                // net_error text; any other message is shown as it is.
                                if (e.getMessage() == null || e.getMessage().contains("to")) {
                                    showToast(getString(R.string.net_error));
                                } else {
                                    showToast(e.getMessage());
                                }
                                dismissLoading();

                                // On failure the list is left as it was; only the spinner, swipe
                                // and load-more states are reset.
                                mSwipeRefreshLayout.setEnabled(true);
                                mSwipeRefreshLayout.setRefreshing(false);
                                homeAdapter.loadMoreComplete();
                            }
                        }
                ));
    }

    /**
     * Same request as requestData, but with no loading indicator on subscribe; its result is
     * appended by moreReloadData instead of replacing the list.
     */
    protected void moreRequestData(String type, String departmentId, String keyword, int page) {
        addSubscribe(ServerApi.getRankDoctorListModel(type, departmentId, keyword, page).doOnSubscribe(new Action0() {
            @Override
            public void call() {
            }
        }).map(new Func1<LzyResponse<RankingBean>, RankingBean>() {
            @Override
            public RankingBean call(LzyResponse<RankingBean> listBeanLzyResponse) {
                return listBeanLzyResponse.data;
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<RankingBean>() {
                               @Override
                               public void call(RankingBean rankingBean) {
                                   dismissLoading();
                                   doctors = rankingBean.doctor;
                                   moreReloadData();
                               }
                           }
                        , new Action1<Throwable>() {
                            @Override
                            public void call(Throwable e) {
                                e.printStackTrace();
                                if (e.getMessage() == null || e.getMessage().contains("to")) {
                                    showToast(getString(R.string.net_error));
                                } else {
                                    showToast(e.getMessage());
                                }
                                dismissLoading();
                                // The failed page is asked for again on the next load-more.
                                mCurrentCounter--;

                                mSwipeRefreshLayout.setEnabled(true);
                                mSwipeRefreshLayout.setRefreshing(false);
                                homeAdapter.loadMoreComplete();
                            }
                        }
                ));
    }

    /**
     * 按科室获得
     */
    private void getRankDepartmentData() {
        // Fetches the department tree that both dialogs read from.
        addSubscribe(ServerApi.getRankDepartmentData().doOnSubscribe(new Action0() {
            @Override
            public void call() {
            }
        }).map(new Func1<LzyResponse<RankingDepartmentBean>, RankingDepartmentBean>() {
            @Override
            public RankingDepartmentBean call(LzyResponse<RankingDepartmentBean> listBeanLzyResponse) {
                return listBeanLzyResponse.data;
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<RankingDepartmentBean>() {
                               @Override
                               public void call(RankingDepartmentBean departmentBean) {
                                   // The whole tree is replaced on each success; the dialogs and
                                   // confirm read it from this field.
                                   rankingDepartmentBean = departmentBean;
                               }
                           }
                        , new Action1<Throwable>() {
                            @Override
                            public void call(Throwable e) {
                                e.printStackTrace();
                                // On failure the field stays as it was, null if nothing was
                                // loaded, and onRefresh asks again in that case.
                                showToast("请求失败");
                            }
                        }
                ));
    }


}
