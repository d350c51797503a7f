/*
 * Maps three layout resources to their generated binding classes and hands other layouts to the
 * two dependency mappers returned by collectDependencies. getDataBinder turns a resource id into a
 * small local constant through INTERNAL_LAYOUT_ID_LOOKUP. It then checks the root view's tag
 * against the expected "layout/<name>_0" string before it builds the binding. getLayoutId runs the
 * reverse lookup from tag to resource id, and convertBrIdToString names binding variable ids. Ids
 * it does not know give null or 0.
 */
package com.telrolin.frame;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.telrolin.frame.databinding.AppActionViewBindingImpl;
import com.telrolin.frame.databinding.AppEmptyBindingImpl;
import com.telrolin.frame.databinding.SpcaeViewmodelBindingImpl;

import com.solnero.androidvideochanger.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_APPACTIONVIEW = 1;

  private static final int LAYOUT_APPEMPTY = 2;

  private static final int LAYOUT_SPCAEVIEWMODEL = 3;

  /**
   * SparseIntArray.get returns 0 for a missing key, so the local constants start at 1 and 0 means
   * the layout is not one of these three.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(3);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_action_view, LAYOUT_APPACTIONVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_empty, LAYOUT_APPEMPTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.spcae_viewmodel, LAYOUT_SPCAEVIEWMODEL);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // For example, a resource id outside the table gives 0, skips the whole block and ends at
    // return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose root has no tag throws here instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_APPACTIONVIEW: {
          // A tag with a different layout name or suffix falls through to the
          // IllegalArgumentException below.
          if ("layout/app_action_view_0".equals(tag)) {
            return new AppActionViewBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for app_action_view is invalid. Received: " + tag);
        }
        case  LAYOUT_APPEMPTY: {
          if ("layout/app_empty_0".equals(tag)) {
            return new AppEmptyBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for app_empty is invalid. Received: " + tag);
        }
        case  LAYOUT_SPCAEVIEWMODEL: {
          if ("layout/spcae_viewmodel_0".equals(tag)) {
            return new SpcaeViewmodelBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for spcae_viewmodel is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // For a known layout this overload only checks that the first view has a tag. It builds no
    // binding and returns null whenever it does not throw.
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
    // A null tag returns 0 without touching the map.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // An id that is not in the table returns null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Ids 0 and 1 are the only named variables: "_all" and "space".
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "space");
    }
  }

  /**
   * Nested holder class, so the map is filled on the first getLayoutId call with a non-null tag.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(3);

    static {
      sKeys.put("layout/app_action_view_0", R.layout.app_action_view);
      sKeys.put("layout/app_empty_0", R.layout.app_empty);
      sKeys.put("layout/spcae_viewmodel_0", R.layout.spcae_viewmodel);
    }
  }
}
