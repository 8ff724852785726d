/*
 * Turns a layout resource id and its root view into the matching binding object, and answers
 * reverse lookups from view tag to layout id and from small ids to names. getDataBinder maps the
 * R.layout id to a dense local number from 1 to 33 through a static SparseIntArray, switches on
 * it, and builds the binding only when the root view's tag equals the expected "layout/<name>_0"
 * string. getLayoutId runs the opposite way through a string-keyed HashMap, and
 * convertBrIdToString reads a two-entry SparseArray. Every table is static, filled once at class
 * initialization and only read afterwards, so instances carry no state.
 */
package com.veltalio;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.veltalio.databinding.ActivityAboutUsBindingImpl;
import com.veltalio.databinding.ActivityAddBankCardBindingImpl;
import com.veltalio.databinding.ActivityCategoryBindingImpl;
import com.veltalio.databinding.ActivityChangePasswordBindingImpl;
import com.veltalio.databinding.ActivityCollectBindingImpl;
import com.veltalio.databinding.ActivityConsultBindingImpl;
import com.veltalio.databinding.ActivityDoctorListBindingImpl;
import com.veltalio.databinding.ActivityDoctorShowBindingImpl;
import com.veltalio.databinding.ActivityFeeBindingImpl;
import com.veltalio.databinding.ActivityFeedbackBindingImpl;
import com.veltalio.databinding.ActivityGoldBindingImpl;
import com.veltalio.databinding.ActivityHomeBindingImpl;
import com.veltalio.databinding.ActivityInformBindingImpl;
import com.veltalio.databinding.ActivityInformDetailBindingImpl;
import com.veltalio.databinding.ActivityListShowBindingImpl;
import com.veltalio.databinding.ActivityLoginBindingImpl;
import com.veltalio.databinding.ActivityPeopleInformationBindingImpl;
import com.veltalio.databinding.ActivityRegisterAgreementBindingImpl;
import com.veltalio.databinding.ActivityRegisterBindingImpl;
import com.veltalio.databinding.ActivityRegisterForgetBindingImpl;
import com.veltalio.databinding.ActivitySelectBankcardBindingImpl;
import com.veltalio.databinding.ActivitySettingBindingImpl;
import com.veltalio.databinding.ActivitySettingChangePhoneBindingImpl;
import com.veltalio.databinding.ActivitySpecialityBindingImpl;
import com.veltalio.databinding.ActivityWalletBindingImpl;
import com.veltalio.databinding.FragmentAreaBindingImpl;
import com.veltalio.databinding.FragmentBankcardBindingImpl;
import com.veltalio.databinding.FragmentCategoryMedicineBindingImpl;
import com.veltalio.databinding.FragmentGoldMyBindingImpl;
import com.veltalio.databinding.FragmentIncomeBindingImpl;
import com.veltalio.databinding.FragmentInformationBindingImpl;
import com.veltalio.databinding.FragmentRankingBindingImpl;
import com.veltalio.databinding.ToolbarDefaultBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements the DataBinderMapper callbacks for this module's layouts; it declares no instance
 * fields, so every instance behaves the same and shares the static tables below.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids run from 1 to 33 with no gaps and serve as the switch cases in getDataBinder. Each
   * must stay above 0, because 0 is what the lookup returns for an unknown layout, and the guard
   * in getDataBinder treats 0 as no match. Adding a layout means adding a constant, a put in the
   * static block, a switch case and a tag entry in InnerLayoutIdLookup.
   */
  private static final int LAYOUT_ACTIVITYABOUTUS = 1;

  private static final int LAYOUT_ACTIVITYADDBANKCARD = 2;

  private static final int LAYOUT_ACTIVITYCATEGORY = 3;

  private static final int LAYOUT_ACTIVITYCHANGEPASSWORD = 4;

  private static final int LAYOUT_ACTIVITYCOLLECT = 5;

  private static final int LAYOUT_ACTIVITYCONSULT = 6;

  private static final int LAYOUT_ACTIVITYDOCTORLIST = 7;

  private static final int LAYOUT_ACTIVITYDOCTORSHOW = 8;

  private static final int LAYOUT_ACTIVITYFEE = 9;

  private static final int LAYOUT_ACTIVITYFEEDBACK = 10;

  private static final int LAYOUT_ACTIVITYGOLD = 11;

  private static final int LAYOUT_ACTIVITYHOME = 12;

  private static final int LAYOUT_ACTIVITYINFORM = 13;

  private static final int LAYOUT_ACTIVITYINFORMDETAIL = 14;

  private static final int LAYOUT_ACTIVITYLISTSHOW = 15;

  private static final int LAYOUT_ACTIVITYLOGIN = 16;

  private static final int LAYOUT_ACTIVITYPEOPLEINFORMATION = 17;

  private static final int LAYOUT_ACTIVITYREGISTER = 18;

  private static final int LAYOUT_ACTIVITYREGISTERAGREEMENT = 19;

  private static final int LAYOUT_ACTIVITYREGISTERFORGET = 20;

  private static final int LAYOUT_ACTIVITYSELECTBANKCARD = 21;

  private static final int LAYOUT_ACTIVITYSETTING = 22;

  private static final int LAYOUT_ACTIVITYSETTINGCHANGEPHONE = 23;

  private static final int LAYOUT_ACTIVITYSPECIALITY = 24;

  private static final int LAYOUT_ACTIVITYWALLET = 25;

  private static final int LAYOUT_FRAGMENTAREA = 26;

  private static final int LAYOUT_FRAGMENTBANKCARD = 27;

  private static final int LAYOUT_FRAGMENTCATEGORYMEDICINE = 28;

  private static final int LAYOUT_FRAGMENTGOLDMY = 29;

  private static final int LAYOUT_FRAGMENTINCOME = 30;

  private static final int LAYOUT_FRAGMENTINFORMATION = 31;

  private static final int LAYOUT_FRAGMENTRANKING = 32;

  /**
   * This is the highest local id and equals the number of layouts, which is why both lookup tables
   * are created with capacity 33.
   */
  private static final int LAYOUT_TOOLBARDEFAULT = 33;

  /**
   * Translates R.layout resource ids into the local ids above. SparseIntArray.get returns 0 for a
   * key that was never put, so any layout not listed here falls through getDataBinder to a null
   * result.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(33);

  static {
    // Each put pairs one resource id with one local id. A second put with the same resource id
    // would keep only the last value. Two layouts sharing a local id would both reach one switch
    // case, where the other layout's tag fails the string check and throws.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_about_us, LAYOUT_ACTIVITYABOUTUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_bank_card, LAYOUT_ACTIVITYADDBANKCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_category, LAYOUT_ACTIVITYCATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_change_password, LAYOUT_ACTIVITYCHANGEPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_collect, LAYOUT_ACTIVITYCOLLECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_consult, LAYOUT_ACTIVITYCONSULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_doctor_list, LAYOUT_ACTIVITYDOCTORLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_doctor_show, LAYOUT_ACTIVITYDOCTORSHOW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_fee, LAYOUT_ACTIVITYFEE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_feedback, LAYOUT_ACTIVITYFEEDBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_gold, LAYOUT_ACTIVITYGOLD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_home, LAYOUT_ACTIVITYHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_inform, LAYOUT_ACTIVITYINFORM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_inform_detail, LAYOUT_ACTIVITYINFORMDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_list_show, LAYOUT_ACTIVITYLISTSHOW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_people_information, LAYOUT_ACTIVITYPEOPLEINFORMATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_register, LAYOUT_ACTIVITYREGISTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_register_agreement, LAYOUT_ACTIVITYREGISTERAGREEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_register_forget, LAYOUT_ACTIVITYREGISTERFORGET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_select_bankcard, LAYOUT_ACTIVITYSELECTBANKCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_setting, LAYOUT_ACTIVITYSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_setting_change_phone, LAYOUT_ACTIVITYSETTINGCHANGEPHONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_speciality, LAYOUT_ACTIVITYSPECIALITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_wallet, LAYOUT_ACTIVITYWALLET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_area, LAYOUT_FRAGMENTAREA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_bankcard, LAYOUT_FRAGMENTBANKCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_category_medicine, LAYOUT_FRAGMENTCATEGORYMEDICINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_gold_my, LAYOUT_FRAGMENTGOLDMY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_income, LAYOUT_FRAGMENTINCOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_information, LAYOUT_FRAGMENTINFORMATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_ranking, LAYOUT_FRAGMENTRANKING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.toolbar_default, LAYOUT_TOOLBARDEFAULT);
  }

  /**
   * Builds the binding for a single root view. For layoutId R.layout.activity_fee, the lookup
   * yields 9 and the switch takes the LAYOUT_ACTIVITYFEE case. A tag of "layout/activity_fee_0"
   * then returns a new ActivityFeeBindingImpl, while any other tag, such as
   * "layout/activity_fee_1", throws IllegalArgumentException. An unlisted layoutId yields 0, and
   * the method returns null without reading the tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // The tag is read only for known layouts, so an unknown layout with an untagged view still
    // returns null instead of throwing.
    if(localizedLayoutId > 0) {
      // getTag is called on view with no null check, so a null view throws NullPointerException
      // here.
      final Object tag = view.getTag();
      // A missing tag raises a plain RuntimeException. This is distinct from the
      // IllegalArgumentException thrown below for a tag that is present but does not match.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case follows one pattern. It calls equals on the expected literal, so a tag that is
      // not a String never matches. It then either constructs the binding with the given component
      // and view, or throws with the received tag in the message. Each layout accepts only its
      // "_0" suffixed tag.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYABOUTUS: {
          if ("layout/activity_about_us_0".equals(tag)) {
            return new ActivityAboutUsBindingImpl(component, view);
          }
          // The message names both the layout and the received tag, so a view inflated from a
          // different layout file can be identified from the exception alone.
          throw new IllegalArgumentException("The tag for activity_about_us is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYADDBANKCARD: {
          if ("layout/activity_add_bank_card_0".equals(tag)) {
            return new ActivityAddBankCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_add_bank_card is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCATEGORY: {
          if ("layout/activity_category_0".equals(tag)) {
            return new ActivityCategoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_category is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCHANGEPASSWORD: {
          if ("layout/activity_change_password_0".equals(tag)) {
            return new ActivityChangePasswordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_change_password is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCOLLECT: {
          if ("layout/activity_collect_0".equals(tag)) {
            return new ActivityCollectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_collect is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCONSULT: {
          if ("layout/activity_consult_0".equals(tag)) {
            return new ActivityConsultBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_consult is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDOCTORLIST: {
          if ("layout/activity_doctor_list_0".equals(tag)) {
            return new ActivityDoctorListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_doctor_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDOCTORSHOW: {
          if ("layout/activity_doctor_show_0".equals(tag)) {
            return new ActivityDoctorShowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_doctor_show is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFEE: {
          if ("layout/activity_fee_0".equals(tag)) {
            return new ActivityFeeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_fee is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFEEDBACK: {
          if ("layout/activity_feedback_0".equals(tag)) {
            return new ActivityFeedbackBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_feedback is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYGOLD: {
          if ("layout/activity_gold_0".equals(tag)) {
            return new ActivityGoldBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_gold is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYHOME: {
          if ("layout/activity_home_0".equals(tag)) {
            return new ActivityHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_home is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYINFORM: {
          if ("layout/activity_inform_0".equals(tag)) {
            return new ActivityInformBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_inform is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYINFORMDETAIL: {
          if ("layout/activity_inform_detail_0".equals(tag)) {
            return new ActivityInformDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_inform_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLISTSHOW: {
          if ("layout/activity_list_show_0".equals(tag)) {
            return new ActivityListShowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_list_show is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOGIN: {
          if ("layout/activity_login_0".equals(tag)) {
            return new ActivityLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPEOPLEINFORMATION: {
          if ("layout/activity_people_information_0".equals(tag)) {
            return new ActivityPeopleInformationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_people_information is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREGISTER: {
          if ("layout/activity_register_0".equals(tag)) {
            return new ActivityRegisterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_register is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREGISTERAGREEMENT: {
          if ("layout/activity_register_agreement_0".equals(tag)) {
            return new ActivityRegisterAgreementBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_register_agreement is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREGISTERFORGET: {
          if ("layout/activity_register_forget_0".equals(tag)) {
            return new ActivityRegisterForgetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_register_forget is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSELECTBANKCARD: {
          if ("layout/activity_select_bankcard_0".equals(tag)) {
            return new ActivitySelectBankcardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_select_bankcard is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSETTING: {
          if ("layout/activity_setting_0".equals(tag)) {
            return new ActivitySettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSETTINGCHANGEPHONE: {
          if ("layout/activity_setting_change_phone_0".equals(tag)) {
            return new ActivitySettingChangePhoneBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_setting_change_phone is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSPECIALITY: {
          if ("layout/activity_speciality_0".equals(tag)) {
            return new ActivitySpecialityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_speciality is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWALLET: {
          if ("layout/activity_wallet_0".equals(tag)) {
            return new ActivityWalletBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_wallet is invalid. Received: " + tag);
        }
        // Fragment layouts follow exactly the same path as activity layouts; only the resource
        // name and the binding class differ.
        case  LAYOUT_FRAGMENTAREA: {
          if ("layout/fragment_area_0".equals(tag)) {
            return new FragmentAreaBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_area is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBANKCARD: {
          if ("layout/fragment_bankcard_0".equals(tag)) {
            return new FragmentBankcardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_bankcard is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCATEGORYMEDICINE: {
          if ("layout/fragment_category_medicine_0".equals(tag)) {
            return new FragmentCategoryMedicineBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_category_medicine is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTGOLDMY: {
          if ("layout/fragment_gold_my_0".equals(tag)) {
            return new FragmentGoldMyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_gold_my is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTINCOME: {
          if ("layout/fragment_income_0".equals(tag)) {
            return new FragmentIncomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_income is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTINFORMATION: {
          if ("layout/fragment_information_0".equals(tag)) {
            return new FragmentInformationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_information is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRANKING: {
          if ("layout/fragment_ranking_0".equals(tag)) {
            return new FragmentRankingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_ranking is invalid. Received: " + tag);
        }
        // toolbar_default has the last local id, 33. A new layout needs its own case with a
        // matching constant, because a constant without a case leaves the switch and returns null.
        case  LAYOUT_TOOLBARDEFAULT: {
          if ("layout/toolbar_default_0".equals(tag)) {
            return new ToolbarDefaultBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for toolbar_default is invalid. Received: " + tag);
        }
      }
    }
    // Reached for layouts absent from the lookup, and for any local id with no case, since the
    // switch has no default branch.
    return null;
  }

  /**
   * Variant that takes an array of root views instead of a single view.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is never read out of
    // bounds.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is examined. For a known layout, a null tag throws the same
      // RuntimeException as the single-view method.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse lookup from a view tag to its R.layout id. For example, "layout/activity_login_0"
   * gives R.layout.activity_login, while "layout/activity_login" without the suffix, or any
   * unlisted string, gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 at once. HashMap accepts a null key, but no entry is stored under it,
    // so the lookup would also end in 0.
    if (tag == null) {
      return 0;
    }
    // The first access to InnerLayoutIdLookup triggers its class initialization, so the 33-entry
    // map is built on the first call here rather than when this mapper loads.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check must come before unboxing, because returning a null Integer as an int would
    // throw NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Maps a small numeric id to its name: 0 gives "_all" and 1 gives "handler". Any other value,
   * such as 2 or -1, gives null, because SparseArray.get returns null for absent keys.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // As in getLayoutId, touching InnerBrLookup here is what initializes its table.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns a fresh single-element list on every call, holding a new instance of the base adapters
   * mapper from the data binding library.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 matches the single mapper added on the next line.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder class whose static table is built only when convertBrIdToString first reads it. This
   * follows Java's rule that a nested class initializes on first use of its static member.
   */
  private static class InnerBrLookup {
    /**
     * Keys 0 and 1 must stay unique; a second put with an existing key replaces the earlier name.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "handler");
    }
  }

  /**
   * Holder for the tag-to-layout map, initialized lazily on first access from getLayoutId. Because
   * it is separate from the outer class, loading the mapper alone does not build the 33 string
   * entries.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Keys are the exact tag strings that getDataBinder accepts. Both tables must list the same
     * layouts with the same strings, or a tag resolved here would fail the equality check there.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(33);

    static {
      sKeys.put("layout/activity_about_us_0", com.veltalio.R.layout.activity_about_us);
      sKeys.put("layout/activity_add_bank_card_0", com.veltalio.R.layout.activity_add_bank_card);
      sKeys.put("layout/activity_category_0", com.veltalio.R.layout.activity_category);
      sKeys.put("layout/activity_change_password_0", com.veltalio.R.layout.activity_change_password);
      sKeys.put("layout/activity_collect_0", com.veltalio.R.layout.activity_collect);
      sKeys.put("layout/activity_consult_0", com.veltalio.R.layout.activity_consult);
      sKeys.put("layout/activity_doctor_list_0", com.veltalio.R.layout.activity_doctor_list);
      sKeys.put("layout/activity_doctor_show_0", com.veltalio.R.layout.activity_doctor_show);
      sKeys.put("layout/activity_fee_0", com.veltalio.R.layout.activity_fee);
      sKeys.put("layout/activity_feedback_0", com.veltalio.R.layout.activity_feedback);
      sKeys.put("layout/activity_gold_0", com.veltalio.R.layout.activity_gold);
      sKeys.put("layout/activity_home_0", com.veltalio.R.layout.activity_home);
      sKeys.put("layout/activity_inform_0", com.veltalio.R.layout.activity_inform);
      sKeys.put("layout/activity_inform_detail_0", com.veltalio.R.layout.activity_inform_detail);
      sKeys.put("layout/activity_list_show_0", com.veltalio.R.layout.activity_list_show);
      sKeys.put("layout/activity_login_0", com.veltalio.R.layout.activity_login);
      sKeys.put("layout/activity_people_information_0", com.veltalio.R.layout.activity_people_information);
      sKeys.put("layout/activity_register_0", com.veltalio.R.layout.activity_register);
      sKeys.put("layout/activity_register_agreement_0", com.veltalio.R.layout.activity_register_agreement);
      sKeys.put("layout/activity_register_forget_0", com.veltalio.R.layout.activity_register_forget);
      sKeys.put("layout/activity_select_bankcard_0", com.veltalio.R.layout.activity_select_bankcard);
      sKeys.put("layout/activity_setting_0", com.veltalio.R.layout.activity_setting);
      sKeys.put("layout/activity_setting_change_phone_0", com.veltalio.R.layout.activity_setting_change_phone);
      sKeys.put("layout/activity_speciality_0", com.veltalio.R.layout.activity_speciality);
      sKeys.put("layout/activity_wallet_0", com.veltalio.R.layout.activity_wallet);
      sKeys.put("layout/fragment_area_0", com.veltalio.R.layout.fragment_area);
      sKeys.put("layout/fragment_bankcard_0", com.veltalio.R.layout.fragment_bankcard);
      sKeys.put("layout/fragment_category_medicine_0", com.veltalio.R.layout.fragment_category_medicine);
      sKeys.put("layout/fragment_gold_my_0", com.veltalio.R.layout.fragment_gold_my);
      sKeys.put("layout/fragment_income_0", com.veltalio.R.layout.fragment_income);
      sKeys.put("layout/fragment_information_0", com.veltalio.R.layout.fragment_information);
      sKeys.put("layout/fragment_ranking_0", com.veltalio.R.layout.fragment_ranking);
      // Last of the 33 entries, matching the local id count and the switch cases in getDataBinder.
      sKeys.put("layout/toolbar_default_0", com.veltalio.R.layout.toolbar_default);
    }
  }
}
