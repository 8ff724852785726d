/*
 * Declares the typed view fields and the handler property for the change-phone screen binding. It
 * also offers factory methods that inflate the activity_setting_change_phone layout or bind to an
 * existing view of it. The concrete subclass supplies the views through this constructor and
 * implements setHandler. Callers obtain instances through inflate or bind.
 */
package com.veltalio.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.EditText;

import com.veltalio.R;
import com.veltalio.module.information.setting.SettingChangePhone.SettingChangePhoneActivity;

public abstract class ActivitySettingChangePhoneBinding extends ViewDataBinding {
  public final Chronometer chronometer;

  public final Button getSureButton;

  public final EditText rCheckCode;

  public final EditText rPhoneEditText;

  public final EditText rResetPassword;

  public final EditText rSureEditText;

  public final Button sureButton;

  public final ToolbarDefaultBinding toolbar;

  @Bindable
  protected SettingChangePhoneActivity mHandler;

  protected ActivitySettingChangePhoneBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Chronometer chronometer, Button getSureButton, EditText rCheckCode,
      EditText rPhoneEditText, EditText rResetPassword, EditText rSureEditText, Button sureButton,
      ToolbarDefaultBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chronometer = chronometer;
    this.getSureButton = getSureButton;
    this.rCheckCode = rCheckCode;
    this.rPhoneEditText = rPhoneEditText;
    this.rResetPassword = rResetPassword;
    this.rSureEditText = rSureEditText;
    this.sureButton = sureButton;
    this.toolbar = toolbar;
    // Registers the included toolbar as a child of this binding so that it is rebound along with
    // it.
    setContainedBinding(this.toolbar);
  }

  public abstract void setHandler(SettingChangePhoneActivity Handler);

  public SettingChangePhoneActivity getHandler() {
    return mHandler;
  }

  public static ActivitySettingChangePhoneBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Delegates to the deprecated overload using the app-wide default binding component from
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated()
  public static ActivitySettingChangePhoneBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // Inflates by layout resource id. With attachToRoot false, the result is not added to root,
    // and root only supplies layout parameters.
    return ViewDataBinding.<ActivitySettingChangePhoneBinding>inflateInternal(inflater, R.layout.activity_setting_change_phone, root, attachToRoot, component);
  }

  public static ActivitySettingChangePhoneBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated()
  public static ActivitySettingChangePhoneBinding inflate(LayoutInflater inflater,
      Object component) {
    // No parent is given, so the root view is created without layout parameters from a container.
    return ViewDataBinding.<ActivitySettingChangePhoneBinding>inflateInternal(inflater, R.layout.activity_setting_change_phone, null, false, component);
  }

  public static ActivitySettingChangePhoneBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated()
  public static ActivitySettingChangePhoneBinding bind(View view,
      Object component) {
    // The view must be the root of activity_setting_change_phone; the binding found for it is cast
    // to this type.
    return (ActivitySettingChangePhoneBinding)bind(component, view, R.layout.activity_setting_change_phone);
  }
}
