/*
 * Maps the app's layout resources to their data binding classes, and maps view tags back to layout
 * ids. getLayoutId turns a root view tag of the form "layout/<name>_0" into a layout resource id.
 * getDataBinder turns that id, plus the inflated root view, into the matching ViewDataBinding, so
 * a caller resolves the tag first and then binds. convertBrIdToString maps a small integer
 * binding-variable index to its name through the nested lookup table. The class keeps no instance
 * state, so its methods can be called in any order.
 */
package android.databinding;

import android.view.View;

import com.veltalio.databinding.ActivityAboutUsBinding;
import com.veltalio.databinding.ActivityAddBankCardBinding;
import com.veltalio.databinding.ActivityCategoryBinding;
import com.veltalio.databinding.ActivityChangePasswordBinding;
import com.veltalio.databinding.ActivityCollectBinding;
import com.veltalio.databinding.ActivityConsultBinding;
import com.veltalio.databinding.ActivityDoctorListBinding;
import com.veltalio.databinding.ActivityDoctorShowBinding;
import com.veltalio.databinding.ActivityFeeBinding;
import com.veltalio.databinding.ActivityFeedbackBinding;
import com.veltalio.databinding.ActivityGoldBinding;
import com.veltalio.databinding.ActivityHomeBinding;
import com.veltalio.databinding.ActivityInformBinding;
import com.veltalio.databinding.ActivityInformDetailBinding;
import com.veltalio.databinding.ActivityListShowBinding;
import com.veltalio.databinding.ActivityLoginBinding;
import com.veltalio.databinding.ActivityPeopleInformationBinding;
import com.veltalio.databinding.ActivityRegisterAgreementBinding;
import com.veltalio.databinding.ActivityRegisterBinding;
import com.veltalio.databinding.ActivityRegisterForgetBinding;
import com.veltalio.databinding.ActivitySelectBankcardBinding;
import com.veltalio.databinding.ActivitySettingBinding;
import com.veltalio.databinding.ActivitySettingChangePhoneBindingImpl;
import com.veltalio.databinding.ActivitySpecialityBinding;
import com.veltalio.databinding.ActivityWalletBinding;
import com.veltalio.databinding.FragmentAreaBinding;
import com.veltalio.databinding.FragmentBankcardBinding;
import com.veltalio.databinding.FragmentCategoryMedicineBinding;
import com.veltalio.databinding.FragmentGoldMyBinding;
import com.veltalio.databinding.FragmentIncomeBinding;
import com.veltalio.databinding.FragmentInformationBinding;
import com.veltalio.databinding.FragmentRankingBinding;
import com.veltalio.databinding.ToolbarDefaultBinding;

/**
 * Package-private, so only code in android.databinding can reach it. The public no-argument
 * constructor means an instance needs no setup.
 */
class DataBinderMapper {
  final static int TARGET_MIN_SDK = 16;
  public DataBinderMapper() {
  }

  /**
   * Switches on the layout resource id and hands the view and bindingComponent to the binding
   * class for that layout. bindingComponent is passed through unchanged. Any id not listed, for
   * example a layout without a data binding root, yields null, so callers must check the result
   * before using it.
   */
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    switch(layoutId) {
      // Each case pairs one layout with the binding class of the same name. Adding a data-bound
      // layout needs a case here and a matching tag case in getLayoutId; without both, lookups end
      // in null or 0.
      case  com.veltalio.R.layout.activity_about_us:
        return ActivityAboutUsBinding.bind(view, bindingComponent);
      case  com.veltalio.R.layout.activity_add_bank_card:
        return ActivityAddBankCardBinding.bind(view, bindingComponent);
      case  com.veltalio.R.layout.activity_category:
        return ActivityCategoryBinding.bind(view, bindingComponent);
      case  com.veltalio.R.layout.activity_change_password:
        return ActivityChangePasswordBinding.bind(view, bindingComponent);
      case  com.veltalio.R.layout.activity_collect:
        return ActivityCollectBinding.bind(view, bindingComponent);
      case  com.veltalio.R.layout.activity_consult:
        return ActivityConsultBinding.bind(view, bindingComponent);
      case  com.veltalio.R.layout.activity_doctor_list:
        return ActivityDoctorListBinding.bind(view, bindingComponent);
      case  com.veltalio.R.layout.activity_doctor_show:
        return ActivityDoctorShowBinding.bind(view, bindingComponent);
      case  com.veltalio.R.layout.activity_fee:
        return ActivityFeeBinding.bind(view, bindingComponent);
      case  com.veltalio.R.layout.activity_feedback:
        return ActivityFeedbackBinding.bind(view, bindingComponent);
      case  com.veltalio.R.layout.activity_gold:
        return ActivityGoldBinding.bind(view, bindingComponent);
      case  com.veltalio.R.layout.activity_home:
        return ActivityHomeBinding.bind(view, bindingComponent);
      case  com.veltalio.R.layout.activity_inform:
        return ActivityInformBinding.bind(view, bindingComponent);
      case  com.veltalio.R.layout.activity_inform_detail:
        return ActivityInformDetailBinding.bind(view, bindingComponent);
      case  com.veltalio.R.layout.activity_list_show:
        return ActivityListShowBinding.bind(view, bindingComponent);
      case  com.veltalio.R.layout.activity_login:
        return ActivityLoginBinding.bind(view, bindingComponent);
      case  com.veltalio.R.layout.activity_people_information:
        return ActivityPeopleInformationBinding.bind(view, bindingComponent);
      case  com.veltalio.R.layout.activity_register:
        return ActivityRegisterBinding.bind(view, bindingComponent);
      case  com.veltalio.R.layout.activity_register_agreement:
        return ActivityRegisterAgreementBinding.bind(view, bindingComponent);
      case  com.veltalio.R.layout.activity_register_forget:
        return ActivityRegisterForgetBinding.bind(view, bindingComponent);
      case  com.veltalio.R.layout.activity_select_bankcard:
        return ActivitySelectBankcardBinding.bind(view, bindingComponent);
      case  com.veltalio.R.layout.activity_setting:
        return ActivitySettingBinding.bind(view, bindingComponent);
      case  com.veltalio.R.layout.activity_setting_change_phone:
        // Unlike the other cases, this layout is bound by constructing the implementation class
        // directly. Its constructor takes the component first and the view second, the reverse of
        // the argument order used by bind.
        return new ActivitySettingChangePhoneBindingImpl(bindingComponent, view);
      case  com.veltalio.R.layout.activity_speciality:
        return ActivitySpecialityBinding.bind(view, bindingComponent);
      case  com.veltalio.R.layout.activity_wallet:
        return ActivityWalletBinding.bind(view, bindingComponent);
      case  com.veltalio.R.layout.fragment_area:
        return FragmentAreaBinding.bind(view, bindingComponent);
      case  com.veltalio.R.layout.fragment_bankcard:
        return FragmentBankcardBinding.bind(view, bindingComponent);
      case  com.veltalio.R.layout.fragment_category_medicine:
        return FragmentCategoryMedicineBinding.bind(view, bindingComponent);
      case  com.veltalio.R.layout.fragment_gold_my:
        return FragmentGoldMyBinding.bind(view, bindingComponent);
      case  com.veltalio.R.layout.fragment_income:
        return FragmentIncomeBinding.bind(view, bindingComponent);
      case  com.veltalio.R.layout.fragment_information:
        return FragmentInformationBinding.bind(view, bindingComponent);
      case  com.veltalio.R.layout.fragment_ranking:
        return FragmentRankingBinding.bind(view, bindingComponent);
      case  com.veltalio.R.layout.toolbar_default:
        return ToolbarDefaultBinding.bind(view, bindingComponent);
    }
    // Reached for any unlisted id, including 0, which is what getLayoutId returns for an unknown
    // tag.
    return null;
  }

  ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    return null;
  }

  /**
   * Resolves a root view tag to a layout id by switching on the tag's String.hashCode and then
   * confirming with equals. Because of the equals check, two tags that share a hash cannot be
   * confused: a tag with a matching hash but different text gets that case's return 0. Tags must
   * carry the "_0" suffix exactly as written in the literals.
   */
  int getLayoutId(String tag) {
    // A view with no tag is not a bound layout root. Returning 0 here avoids calling hashCode on
    // null, which would throw NullPointerException.
    if (tag == null) {
      return 0;
    }
    // String.hashCode is fixed by the Java language specification and gives the same value on
    // every run and device, which is what lets the case labels be constant numbers.
    final int code = tag.hashCode();
    switch(code) {
      // Each case label must equal the hashCode of the literal it compares against. If a layout is
      // renamed, the literal and the label have to change together; otherwise the tag never
      // reaches its case.
      case -2116795923: {
        if(tag.equals("layout/activity_inform_detail_0")) {
          return com.veltalio.R.layout.activity_inform_detail;
        }
        // Failing the equals check means another string collided on this hash. The method returns
        // 0 at once rather than trying other cases, since no other label can match the same hash.
        return 0;
      }
      case -1981931971: {
        if(tag.equals("layout/fragment_ranking_0")) {
          return com.veltalio.R.layout.fragment_ranking;
        }
        return 0;
      }
      case -1928346159: {
        if(tag.equals("layout/activity_speciality_0")) {
          return com.veltalio.R.layout.activity_speciality;
        }
        return 0;
      }
      case -1697258416: {
        if(tag.equals("layout/activity_change_password_0")) {
          return com.veltalio.R.layout.activity_change_password;
        }
        return 0;
      }
      case -1655248372: {
        if(tag.equals("layout/activity_fee_0")) {
          return com.veltalio.R.layout.activity_fee;
        }
        return 0;
      }
      case -1398886442: {
        if(tag.equals("layout/activity_setting_0")) {
          return com.veltalio.R.layout.activity_setting;
        }
        return 0;
      }
      case -1313869592: {
        if(tag.equals("layout/fragment_area_0")) {
          return com.veltalio.R.layout.fragment_area;
        }
        return 0;
      }
      case -1039289296: {
        if(tag.equals("layout/activity_collect_0")) {
          return com.veltalio.R.layout.activity_collect;
        }
        return 0;
      }
      case -687882428: {
        if(tag.equals("layout/activity_doctor_list_0")) {
          return com.veltalio.R.layout.activity_doctor_list;
        }
        return 0;
      }
      case -608183195: {
        if(tag.equals("layout/activity_inform_0")) {
          return com.veltalio.R.layout.activity_inform;
        }
        return 0;
      }
      case -488518173: {
        if(tag.equals("layout/activity_doctor_show_0")) {
          return com.veltalio.R.layout.activity_doctor_show;
        }
        return 0;
      }
      case -462664459: {
        if(tag.equals("layout/activity_wallet_0")) {
          return com.veltalio.R.layout.activity_wallet;
        }
        return 0;
      }
      case -445131976: {
        if(tag.equals("layout/activity_people_information_0")) {
          return com.veltalio.R.layout.activity_people_information;
        }
        return 0;
      }
      case -237232145: {
        if(tag.equals("layout/activity_login_0")) {
          return com.veltalio.R.layout.activity_login;
        }
        return 0;
      }
      case -214359653: {
        if(tag.equals("layout/activity_add_bank_card_0")) {
          return com.veltalio.R.layout.activity_add_bank_card;
        }
        return 0;
      }
      case -122452301: {
        if(tag.equals("layout/fragment_information_0")) {
          return com.veltalio.R.layout.fragment_information;
        }
        return 0;
      }
      case 40288938: {
        if(tag.equals("layout/activity_register_agreement_0")) {
          return com.veltalio.R.layout.activity_register_agreement;
        }
        return 0;
      }
      case 216188489: {
        if(tag.equals("layout/toolbar_default_0")) {
          return com.veltalio.R.layout.toolbar_default;
        }
        return 0;
      }
      case 238844609: {
        if(tag.equals("layout/activity_feedback_0")) {
          return com.veltalio.R.layout.activity_feedback;
        }
        return 0;
      }
      case 264987228: {
        if(tag.equals("layout/activity_gold_0")) {
          return com.veltalio.R.layout.activity_gold;
        }
        return 0;
      }
      case 293647131: {
        if(tag.equals("layout/activity_home_0")) {
          return com.veltalio.R.layout.activity_home;
        }
        return 0;
      }
      case 500184399: {
        if(tag.equals("layout/activity_register_forget_0")) {
          return com.veltalio.R.layout.activity_register_forget;
        }
        return 0;
      }
      case 569565892: {
        if(tag.equals("layout/activity_list_show_0")) {
          return com.veltalio.R.layout.activity_list_show;
        }
        return 0;
      }
      case 617025954: {
        if(tag.equals("layout/fragment_category_medicine_0")) {
          return com.veltalio.R.layout.fragment_category_medicine;
        }
        return 0;
      }
      // A switch matches by value, not position, so this entry works even though it sits among the
      // positive hashes rather than with the other negative ones.
      case -1426579926: {
        if(tag.equals("layout/activity_setting_change_phone_0")) {
          return com.veltalio.R.layout.activity_setting_change_phone;
        }
        return 0;
      }
      case 884658682: {
        if(tag.equals("layout/activity_category_0")) {
          return com.veltalio.R.layout.activity_category;
        }
        return 0;
      }
      case 951166578: {
        if(tag.equals("layout/activity_consult_0")) {
          return com.veltalio.R.layout.activity_consult;
        }
        return 0;
      }
      case 1018757388: {
        if(tag.equals("layout/activity_about_us_0")) {
          return com.veltalio.R.layout.activity_about_us;
        }
        return 0;
      }
      case 1650420455: {
        if(tag.equals("layout/fragment_bankcard_0")) {
          return com.veltalio.R.layout.fragment_bankcard;
        }
        return 0;
      }
      case 1660047026: {
        if(tag.equals("layout/fragment_gold_my_0")) {
          return com.veltalio.R.layout.fragment_gold_my;
        }
        return 0;
      }
      case 1850382468: {
        if(tag.equals("layout/fragment_income_0")) {
          return com.veltalio.R.layout.fragment_income;
        }
        return 0;
      }
      case 2013163103: {
        if(tag.equals("layout/activity_register_0")) {
          return com.veltalio.R.layout.activity_register;
        }
        return 0;
      }
      case 2017074165: {
        if(tag.equals("layout/activity_select_bankcard_0")) {
          return com.veltalio.R.layout.activity_select_bankcard;
        }
        return 0;
      }
    }
    // Any hash without a case lands here. 0 serves as the no-match result, which getDataBinder in
    // turn maps to null.
    return 0;
  }

  /**
   * Looks up a binding-variable name by its position in sKeys. For example, id 0 gives "_all", id
   * 1 gives "handler", and 2 or any negative id gives null instead of throwing
   * ArrayIndexOutOfBoundsException.
   */
  String convertBrIdToString(int id) {
    if (id < 0 || id >= InnerBrLookup.sKeys.length) {
        return null;
    }
    return InnerBrLookup.sKeys[id];
  }

  /**
   * The array lives in a nested class, so under the JVM's lazy class initialization it is only
   * built when convertBrIdToString first touches it.
   */
  private static class InnerBrLookup {
    /**
     * Order matters here: each string's index is the integer id callers pass in, so inserting a
     * name in the middle shifts every later id.
     */
    static String[] sKeys = new String[]{
      "_all"
      ,"handler"};
  }
}
