/*
 * Process-wide holder for the current LoginBean, created lazily on the first getInstance call.
 * Screens store the bean with setData, and later edits change its user and first doctor entry in
 * place. removeData clears the bean, after which login checks fail. requestAutoLoginData refreshes
 * the stored bean from the server using the saved id and key.
 */
package com.veltalio.module.common;

import com.veltalio.module.information.setting.PeopleInformationActivity;
import com.veltalio.module.login.bean.LoginBean;
import com.veltalio.module.login.bean.Login_RegisterGetHospitalBean;
import com.veltalio.net.ServerApi;
import com.veltalio.test.LzyResponse;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;

public class SingletionRegister {

    private LoginBean loginBean;

    private static SingletionRegister instance;
    /**
     * Creates the instance on first use; every later call returns the same object.
     */
    public static SingletionRegister getInstance() {

        if(instance == null) {
            instance = new SingletionRegister();
        }

        return instance;
    }

    public void setData(LoginBean bean) {
        loginBean = bean;
    }

    public LoginBean getData() {
        return loginBean;
    }

    public void removeData() {
        loginBean = null;
    }


    /**
     * Requires loginBean and its user to be set; the avatar is updated in place.
     */
    public void setChangeHeadPhoto(String url) {
        loginBean.user.user_avatar = url;
    }


    /**
     * Replaces one slot in the first doctor's comma-separated document list, appending when the
     * slot lies past the end. With no doctor entries nothing changes. An empty or null list
     * becomes just url, whatever the slot.
     */
    public void setChangeCertificatePhoto(String url,PeopleInformationActivity.ChangeImageValue value) {

        if(loginBean.doctors != null && loginBean.doctors.size() > 0) {
            LoginBean.DoctorsBean doctorsBean = loginBean.doctors.get(0);
            if(doctorsBean.documents_urls != null && doctorsBean.documents_urls.length() > 0) {
                String[] array = doctorsBean.documents_urls.split(",");
                if(array.length < value.ordinal()) { // slot (ordinal 1..3) past the end: append
                    doctorsBean.documents_urls = String.format("%s,%s",doctorsBean.documents_urls,url);
                }

                // Split again because the append above may have added an entry that the switch has
                // to see.
                array = doctorsBean.documents_urls.split(",");


                // Example: documents_urls "a,b" with changeCertificateImageValue2 gives array [a,
                // b]; index 1 becomes url and the join yields "a,url".
                switch (value) {
                    case changeCertificateImageValue1:
                        if(array.length > 0) {
                            array[0] = url;
                        }
                        break;
                    case changeCertificateImageValue2:
                        if(array.length > 1) {
                            array[1] = url;
                        }
                        break;
                    case changeCertificateImageValue3:
                        if(array.length > 2) {
                            array[2] = url;
                        }
                        break;
                }


                // 以逗号拼接，最后一项不加逗号
                StringBuffer buffer = new StringBuffer();
                // Joins the array back with commas only between entries, e.g. [url, b] becomes
                // "url,b".
                for (int i = 0; i < array.length; i ++) {
                    if(array.length - 1 != i) {
                        buffer.append(array[i] + ",");
                    } else {
                        buffer.append(array[i]);
                    }
                }
                doctorsBean.documents_urls = buffer.toString();
            } else {
                doctorsBean.documents_urls = url;
            }
        }

    }


    /**
     * Requires loginBean and its user to be set.
     */
    public void setChangeName(String name) {
        loginBean.user.actual_name = name;
    }

    public void setChangeHospital(Login_RegisterGetHospitalBean.DoctorsHospitalBean bean,String provice,String city) {
        if(loginBean.doctors != null && loginBean.doctors.size() > 0) {
            LoginBean.DoctorsBean doctorsBean = loginBean.doctors.get(0);
            // bean.id must be a decimal integer string; otherwise Integer.parseInt throws
            // NumberFormatException before any field has changed. Only the first doctor entry is
            // edited.
            doctorsBean.hospital = Integer.parseInt(bean.id);
            doctorsBean.hospital_name = bean.name;
            doctorsBean.province = provice;
            doctorsBean.city = city;
        }
    }

    public void setChangeDepartment(String departmentID,String departmentName) {
        // Only the first doctor entry is edited; with none, the call does nothing.
        if(loginBean.doctors != null && loginBean.doctors.size() > 0) {
            LoginBean.DoctorsBean doctorsBean = loginBean.doctors.get(0);
            doctorsBean.department = departmentID;
            doctorsBean.department_name = departmentName;
        }
    }

    /**
     * Does nothing without stored user data. On success, the response's data replaces the whole
     * stored bean on the main thread. On failure, the stack trace is printed and the stored bean
     * stays as it was.
     */
    public void requestAutoLoginData() {

        if(loginBean != null && loginBean.user != null) {
            ServerApi.requestAutoLoginData(String.format("%s",loginBean.user.id),loginBean.user.key)
                    .doOnSubscribe(new Action0() {
                        @Override
                        public void call() {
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
                            setData(bean);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // 失败
                            throwable.printStackTrace();
                        }
                    });
        }

    }


}
