/*
 * Handles taps on template grid items. A tap on the default edit entry asks for permissions
 * through PermissionHelper with an EditCallback and goes no further. Any other tap copies the
 * adapter's list and opens TemplateDetailActivity at the tapped index, passing the fragment's
 * paging, search, category and book state.
 */
package com.pelvovik.fragment;

import android.text.TextUtils;

import com.elvivik.allcommon.utils.PermissionHelper;
import com.pelvovik.activity.TemplateDetailActivity;
import com.pelvovik.adapter.TemplateAdapter;
import com.pelvovik.manager.TemplateManager;
import com.pelvovik.model.template.TemplateShowInfo;

import java.util.ArrayList;
import java.util.List;

class TemplateItemClickListener implements TemplateAdapter.OnItemClickListener {
    final TemplateWebFragment fragment;

    TemplateItemClickListener(TemplateWebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position, TemplateShowInfo searchResultInfo) {
        if (TemplateWebFragment.DEFAULT_EDIT.equals(searchResultInfo.getId())) {
            PermissionHelper.requestWithOptions(fragment.requireActivity(), true, false, false, "2", new EditCallback(this));
            return;
        }
        TemplateManager.getInstance().setBook(fragment.mIsBook);
        List<TemplateShowInfo> templateShowInfos = fragment.mTemplateAdapter.getList();
        final ArrayList<TemplateShowInfo> list = new ArrayList<>();
        // In book mode, a sort entry with an empty id means the adapter's first item is the
        // injected default edit item. That item is left out of the copy and the position is
        // shifted down, so a tap at position 3 opens index 2 of the copied list.
        if (fragment.mIsBook && fragment.mISortApi != null && TextUtils.isEmpty(fragment.mISortApi.getId())) {
            // 跳过首位的默认编辑项
            int size = templateShowInfos.size();
            for (int i = 1; i < size; i++) {
                list.add(templateShowInfos.get(i));
            }
            position = position - 1;
        } else {
            list.addAll(templateShowInfos);
        }
        TemplateDetailActivity.newInstance(fragment.requireActivity(), list, position, fragment.isDeluxe, fragment.mPageDataHandler.getCurrentPage(), fragment.mPageDataHandler.getLastPage(), fragment.mSearchText, fragment.getCategoryId(), fragment.mDataUrl, fragment.mIsBook, 2030);
    }

    @Override
    public void onDelete(int position) {

    }

    /**
     * Static entry point to notifyEdit, which forwards to the fragment's listener only when one is
     * set.
     */
    public static void triggerEdit(TemplateItemClickListener self) {
        self.notifyEdit();
    }

    private void notifyEdit() {
        if (fragment.mListener != null)
            fragment.mListener.onEdit();
    }
}
