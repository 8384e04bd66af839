/*
 * Maps layout resource ids and root view tags to binding classes for 12 layouts. getDataBinder
 * first turns the resource id into a local index from 1 to 12 through INTERNAL_LAYOUT_ID_LOOKUP.
 * It then builds a binding only if the root view's tag matches the expected "layout/<name>_0"
 * string; a layout that is not in the table returns null. getLayoutId reverses this by mapping a
 * tag back to its resource id, and convertBrIdToString maps binding variable ids to their names.
 * collectDependencies adds the base adapters library mapper.
 */
package com.ixmerex.android;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.ixmerex.android.databinding.ActivityBuyBindingImpl;
import com.ixmerex.android.databinding.ActivityCouponsBindingImpl;
import com.ixmerex.android.databinding.ActivityMainBindingImpl;
import com.ixmerex.android.databinding.ActivityMyWalletBindingImpl;
import com.ixmerex.android.databinding.ActivityNotificationBindingImpl;
import com.ixmerex.android.databinding.ActivityPremiumBindingImpl;
import com.ixmerex.android.databinding.ActivityRechargeBindingImpl;
import com.ixmerex.android.databinding.ActivityReferEarnBindingImpl;
import com.ixmerex.android.databinding.ActivitySanpointsBindingImpl;
import com.ixmerex.android.databinding.ActivitySignupBindingImpl;
import com.ixmerex.android.databinding.ActivitySupportBindingImpl;
import com.ixmerex.android.databinding.ListviewOnclickBindingImpl;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Holds one entry per layout. SparseIntArray.get returns 0 for a missing key, so the local
   * indexes start at 1 and 0 means the layout is not in this table.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(12);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_buy, 1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_coupons, 2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, 3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_my_wallet, 4);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_notification, 5);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_premium, 6);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_recharge, 7);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_refer_earn, 8);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_sanpoints, 9);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_signup, 10);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_support, 11);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.listview_onclick, 12);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.activity_coupons gives 2 here, and a layout id that is not in the
    // table gives 0, which skips straight to the null return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A tag is required because it is the only thing used to check that the view came from the
      // expected layout file.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          // Only the exact tag string matches; any other tag on an activity_buy root throws, and
          // the message names both the layout and the tag it received.
          if ("layout/activity_buy_0".equals(tag)) {
            return new ActivityBuyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_buy is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/activity_coupons_0".equals(tag)) {
            return new ActivityCouponsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_coupons is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/activity_my_wallet_0".equals(tag)) {
            return new ActivityMyWalletBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_my_wallet is invalid. Received: " + tag);
        }
        case  5: {
          if ("layout/activity_notification_0".equals(tag)) {
            return new ActivityNotificationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_notification is invalid. Received: " + tag);
        }
        case  6: {
          if ("layout/activity_premium_0".equals(tag)) {
            return new ActivityPremiumBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_premium is invalid. Received: " + tag);
        }
        case  7: {
          if ("layout/activity_recharge_0".equals(tag)) {
            return new ActivityRechargeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_recharge is invalid. Received: " + tag);
        }
        case  8: {
          if ("layout/activity_refer_earn_0".equals(tag)) {
            return new ActivityReferEarnBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_refer_earn is invalid. Received: " + tag);
        }
        case  9: {
          if ("layout/activity_sanpoints_0".equals(tag)) {
            return new ActivitySanpointsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_sanpoints is invalid. Received: " + tag);
        }
        case  10: {
          if ("layout/activity_signup_0".equals(tag)) {
            return new ActivitySignupBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_signup is invalid. Received: " + tag);
        }
        case  11: {
          if ("layout/activity_support_0".equals(tag)) {
            return new ActivitySupportBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_support is invalid. Received: " + tag);
        }
        case  12: {
          if ("layout/listview_onclick_0".equals(tag)) {
            return new ListviewOnclickBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for listview_onclick is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked, and a missing tag still throws.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // This switch has no cases, so once the tag check passes every call ends in null.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The one dependency added here is the base adapters library mapper.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same value as a tag that is not found.
    if (tag == null) {
      return 0;
    }
    // An unknown tag gets null from the HashMap, and that null is turned into 0 before unboxing.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id that is not in the table.
    return InnerBrLookup.sKeys.get(localId);
  }

  private static class InnerBrLookup {
    /**
     * Sized 13 for the ids 0 to 12. Id 0 is "_all", and id 8 is "Userlistinclick", the variable
     * the offer detail screen sets through setUserlistinclick.
     */
    static final android.util.SparseArray<String> sKeys = new android.util.SparseArray<String>(13);

    static {
      // The ids are sequential from 0, so each variable name is found by its int id.
      sKeys.put(0, "_all");
      sKeys.put(1, "Notification");
      sKeys.put(2, "UserClick");
      sKeys.put(3, "Wallet");
      sKeys.put(4, "Premium");
      sKeys.put(5, "ReferEarn");
      sKeys.put(6, "Recharge");
      sKeys.put(7, "UserCoupons");
      sKeys.put(8, "Userlistinclick");
      sKeys.put(9, "Main");
      sKeys.put(10, "SanPoints");
      sKeys.put(11, "Signup");
      sKeys.put(12, "Send");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * This is the reverse of the tag checks in getDataBinder: each "layout/<name>_0" tag maps to
     * that layout's resource id.
     */
    static final java.util.HashMap<String, Integer> sKeys = new java.util.HashMap<String, Integer>(12);

    static {
      sKeys.put("layout/activity_buy_0", com.ixmerex.android.R.layout.activity_buy);
      sKeys.put("layout/activity_coupons_0", com.ixmerex.android.R.layout.activity_coupons);
      sKeys.put("layout/activity_main_0", com.ixmerex.android.R.layout.activity_main);
      sKeys.put("layout/activity_my_wallet_0", com.ixmerex.android.R.layout.activity_my_wallet);
      sKeys.put("layout/activity_notification_0", com.ixmerex.android.R.layout.activity_notification);
      sKeys.put("layout/activity_premium_0", com.ixmerex.android.R.layout.activity_premium);
      sKeys.put("layout/activity_recharge_0", com.ixmerex.android.R.layout.activity_recharge);
      sKeys.put("layout/activity_refer_earn_0", com.ixmerex.android.R.layout.activity_refer_earn);
      sKeys.put("layout/activity_sanpoints_0", com.ixmerex.android.R.layout.activity_sanpoints);
      sKeys.put("layout/activity_signup_0", com.ixmerex.android.R.layout.activity_signup);
      sKeys.put("layout/activity_support_0", com.ixmerex.android.R.layout.activity_support);
      sKeys.put("layout/listview_onclick_0", com.ixmerex.android.R.layout.listview_onclick);
    }
  }
}
