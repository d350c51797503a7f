/*
 * Resolves a layout resource id and its root view to the matching binding class for this module's
 * nine layouts. A SparseIntArray turns the resource id into a small local number. getDataBinder
 * then checks the root view's tag against the tag string expected for that layout and constructs
 * the Impl class, throwing when the tag is missing or different. getLayoutId does the reverse
 * lookup from tag to resource id, convertBrIdToString names binding variable ids, and
 * collectDependencies returns the base adapters mapper.
 */
package com.zaltevio.inscriptionuimodule;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zaltevio.inscriptionuimodule.databinding.ActivityCreateInscriptionBindingImpl;
import com.zaltevio.inscriptionuimodule.databinding.ActivityEditInscriptionBindingImpl;
import com.zaltevio.inscriptionuimodule.databinding.ActivityImportDocumentsBindingImpl;
import com.zaltevio.inscriptionuimodule.databinding.ActivityInscriWindowPermissionBindingImpl;
import com.zaltevio.inscriptionuimodule.databinding.ActivityInscriptionDetailBindingImpl;
import com.zaltevio.inscriptionuimodule.databinding.ActivityInscriptionMainBindingImpl;
import com.zaltevio.inscriptionuimodule.databinding.FragmentCreateInscriptionBindingImpl;
import com.zaltevio.inscriptionuimodule.databinding.FragmentEditInscriptionBindingImpl;
import com.zaltevio.inscriptionuimodule.databinding.FragmentInscriptionListBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps the teleprompter module's data-bound layouts to their binding classes.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for an absent key, so 0 means
   * the layout is not one of this module's.
   */
  private static final int LAYOUT_ACTIVITYCREATEINSCRIPTION = 1;
  private static final int LAYOUT_ACTIVITYEDITINSCRIPTION = 2;
  private static final int LAYOUT_ACTIVITYIMPORTDOCUMENTS = 3;
  private static final int LAYOUT_ACTIVITYINSCRIWINDOWPERMISSION = 4;
  private static final int LAYOUT_ACTIVITYINSCRIPTIONDETAIL = 5;
  private static final int LAYOUT_ACTIVITYINSCRIPTIONMAIN = 6;
  private static final int LAYOUT_FRAGMENTCREATEINSCRIPTION = 7;
  private static final int LAYOUT_FRAGMENTEDITINSCRIPTION = 8;
  private static final int LAYOUT_FRAGMENTINSCRIPTIONLIST = 9;

  /**
   * Sized for the nine layouts and filled once when the class loads.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(9);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zaltevio.inscriptionuimodule.R.layout.activity_create_inscription, LAYOUT_ACTIVITYCREATEINSCRIPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zaltevio.inscriptionuimodule.R.layout.activity_edit_inscription, LAYOUT_ACTIVITYEDITINSCRIPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zaltevio.inscriptionuimodule.R.layout.activity_import_documents, LAYOUT_ACTIVITYIMPORTDOCUMENTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zaltevio.inscriptionuimodule.R.layout.activity_inscri_window_permission, LAYOUT_ACTIVITYINSCRIWINDOWPERMISSION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zaltevio.inscriptionuimodule.R.layout.activity_inscription_detail, LAYOUT_ACTIVITYINSCRIPTIONDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zaltevio.inscriptionuimodule.R.layout.activity_inscription_main, LAYOUT_ACTIVITYINSCRIPTIONMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zaltevio.inscriptionuimodule.R.layout.fragment_create_inscription, LAYOUT_FRAGMENTCREATEINSCRIPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zaltevio.inscriptionuimodule.R.layout.fragment_edit_inscription, LAYOUT_FRAGMENTEDITINSCRIPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zaltevio.inscriptionuimodule.R.layout.fragment_inscription_list, LAYOUT_FRAGMENTINSCRIPTIONLIST);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: R.layout.activity_import_documents gives 3, so the root must carry the tag
    // layout/activity_import_documents_0 to get an ActivityImportDocumentsBindingImpl.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Any layout id that is not in the table skips the switch and ends at the final null.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout must carry its tag on the root, because the tag is what selects the check
      // below; a missing tag throws instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYCREATEINSCRIPTION: {
          // The tag must match exactly. The error message includes the received tag, which shows
          // what the inflated root actually carried.
          if ("layout/activity_create_inscription_0".equals(tag)) {
            return new ActivityCreateInscriptionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_create_inscription is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYEDITINSCRIPTION: {
          if ("layout/activity_edit_inscription_0".equals(tag)) {
            return new ActivityEditInscriptionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_edit_inscription is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYIMPORTDOCUMENTS: {
          if ("layout/activity_import_documents_0".equals(tag)) {
            return new ActivityImportDocumentsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_import_documents is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYINSCRIWINDOWPERMISSION: {
          if ("layout/activity_inscri_window_permission_0".equals(tag)) {
            return new ActivityInscriWindowPermissionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_inscri_window_permission is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYINSCRIPTIONDETAIL: {
          if ("layout/activity_inscription_detail_0".equals(tag)) {
            return new ActivityInscriptionDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_inscription_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYINSCRIPTIONMAIN: {
          if ("layout/activity_inscription_main_0".equals(tag)) {
            return new ActivityInscriptionMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_inscription_main is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCREATEINSCRIPTION: {
          if ("layout/fragment_create_inscription_0".equals(tag)) {
            return new FragmentCreateInscriptionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_create_inscription is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEDITINSCRIPTION: {
          if ("layout/fragment_edit_inscription_0".equals(tag)) {
            return new FragmentEditInscriptionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_edit_inscription is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTINSCRIPTIONLIST: {
          if ("layout/fragment_inscription_list_0".equals(tag)) {
            return new FragmentInscriptionListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_inscription_list is invalid. Received: " + tag);
        }
      }
    }
    // Null tells the caller that this mapper does not handle the layout.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty root array yields null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first root's tag is read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No layout here is listed for binding from several roots, so a known layout with a tag
      // still ends at null.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag and a tag not in the table both give 0, the same no-layout value that
    // INTERNAL_LAYOUT_ID_LOOKUP uses.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id that has no name listed.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Returns a new list holding only the base adapters mapper.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Kept in a nested holder class, so the names are only built when convertBrIdToString first
   * touches it. Id 0 maps to _all, and the other listed ids map to their variable names.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      sKeys.put(0, "_all");
      sKeys.put(14, "windowPermissionActivity");
      sKeys.put(17, "clickHandler");
    }
  }

  /**
   * Reverse of the tags used in getDataBinder. Each key must equal the string checked there, or
   * getLayoutId and getDataBinder will disagree about a layout.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(9);

    static {
      sKeys.put("layout/activity_create_inscription_0", com.zaltevio.inscriptionuimodule.R.layout.activity_create_inscription);
      sKeys.put("layout/activity_edit_inscription_0", com.zaltevio.inscriptionuimodule.R.layout.activity_edit_inscription);
      sKeys.put("layout/activity_import_documents_0", com.zaltevio.inscriptionuimodule.R.layout.activity_import_documents);
      sKeys.put("layout/activity_inscri_window_permission_0", com.zaltevio.inscriptionuimodule.R.layout.activity_inscri_window_permission);
      sKeys.put("layout/activity_inscription_detail_0", com.zaltevio.inscriptionuimodule.R.layout.activity_inscription_detail);
      sKeys.put("layout/activity_inscription_main_0", com.zaltevio.inscriptionuimodule.R.layout.activity_inscription_main);
      sKeys.put("layout/fragment_create_inscription_0", com.zaltevio.inscriptionuimodule.R.layout.fragment_create_inscription);
      sKeys.put("layout/fragment_edit_inscription_0", com.zaltevio.inscriptionuimodule.R.layout.fragment_edit_inscription);
      sKeys.put("layout/fragment_inscription_list_0", com.zaltevio.inscriptionuimodule.R.layout.fragment_inscription_list);
    }
  }
}
