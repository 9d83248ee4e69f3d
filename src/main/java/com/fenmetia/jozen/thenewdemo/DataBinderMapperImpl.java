/*
 * Resolves data-binding classes for four layouts and converts between layout tags, layout IDs and
 * binding variable names. getDataBinder turns a layout resource ID into an internal code through
 * INTERNAL_LAYOUT_ID_LOOKUP, checks the root view's tag and builds the matching binding class.
 * getLayoutId goes the other way, from a tag string to a layout ID. Variable names come from
 * InnerBrLookup, whose IDs match the BR constants. collectDependencies adds the base adapters
 * mapper so its bindings also resolve.
 */
package com.fenmetia.jozen.thenewdemo;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenmetia.jozen.thenewdemo.databinding.ActivityAdminBindingImpl;
import com.fenmetia.jozen.thenewdemo.databinding.ActivityNotifySettingBindingImpl;
import com.fenmetia.jozen.thenewdemo.databinding.ActivitySensorSettingBindingImpl;
import com.fenmetia.jozen.thenewdemo.databinding.ContactListItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_ACTIVITYADMIN = 1;

  private static final int LAYOUT_ACTIVITYNOTIFYSETTING = 2;

  private static final int LAYOUT_ACTIVITYSENSORSETTING = 3;

  private static final int LAYOUT_CONTACTLISTITEM = 4;

  /**
   * Maps R.layout IDs to codes 1 to 4. SparseIntArray.get returns 0 for an unknown key, so 0 is
   * kept free to mean "not ours".
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(4);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenmetia.jozen.thenewdemo.R.layout.activity_admin, LAYOUT_ACTIVITYADMIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenmetia.jozen.thenewdemo.R.layout.activity_notify_setting, LAYOUT_ACTIVITYNOTIFYSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenmetia.jozen.thenewdemo.R.layout.activity_sensor_setting, LAYOUT_ACTIVITYSENSORSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenmetia.jozen.thenewdemo.R.layout.contact_list_item, LAYOUT_CONTACTLISTITEM);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only a positive code means the layout belongs to this mapper; any other layout falls through
    // to return null. Example: R.layout.activity_admin gives 1, the tag must then be
    // "layout/activity_admin_0", and an ActivityAdminBindingImpl is returned.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        // A known layout without a tag is rejected here. A tag for a different layout or variant
        // throws IllegalArgumentException in the case below.
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYADMIN: {
          if ("layout/activity_admin_0".equals(tag)) {
            return new ActivityAdminBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_admin is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNOTIFYSETTING: {
          if ("layout/activity_notify_setting_0".equals(tag)) {
            return new ActivityNotifySettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_notify_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSENSORSETTING: {
          if ("layout/activity_sensor_setting_0".equals(tag)) {
            return new ActivitySensorSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_sensor_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTACTLISTITEM: {
          if ("layout/contact_list_item_0".equals(tag)) {
            return new ContactListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for contact_list_item is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // This form checks only the first view's tag and returns null for every layout here, or throws
    // when that tag is missing.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // A null or unknown tag yields 0, the same "not found" value the int lookup uses.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // IDs outside 0 to 5 give null, as SparseArray.get does for missing keys.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    /**
     * The keys and names mirror the BR constants, so a change to one must be matched in the other.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(6);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "adminModel");
      sKeys.put(2, "data");
      sKeys.put(3, "handler");
      sKeys.put(4, "model");
      sKeys.put(5, "position");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(4);

    static {
      sKeys.put("layout/activity_admin_0", com.fenmetia.jozen.thenewdemo.R.layout.activity_admin);
      sKeys.put("layout/activity_notify_setting_0", com.fenmetia.jozen.thenewdemo.R.layout.activity_notify_setting);
      sKeys.put("layout/activity_sensor_setting_0", com.fenmetia.jozen.thenewdemo.R.layout.activity_sensor_setting);
      sKeys.put("layout/contact_list_item_0", com.fenmetia.jozen.thenewdemo.R.layout.contact_list_item);
    }
  }
}
