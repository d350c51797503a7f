/*
 * Screen for typing a title and content for a new entry. On view setup it focuses the title field
 * and opens the keyboard after a short delay. It wires the import-documents row to send a local
 * broadcast and open ImportDocumentsActivity, and it keeps a character-count label in step with
 * the content field. buildLinesBean reads both fields when called, so the binding must already
 * exist. The screen uses no view model, so the base class skips setViewModel.
 */
package com.zaltevio.inscriptionuimodule.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.inputmethod.InputMethodManager

import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.welbetec.framekt.base.BaseViewModel
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.solnero.androidvideochanger.R
import com.zaltevio.inscriptionuimodule.activity.ImportDocumentsActivity
import com.zaltevio.inscriptionuimodule.base.BaseFragment
import com.zaltevio.inscriptionuimodule.databinding.FragmentCreateInscriptionBinding
import com.zaltevio.inscriptionuimodule.model.LinesBean

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class CreateInscriptionFragment : BaseFragment<BaseViewModel, FragmentCreateInscriptionBinding>() {
    companion object {
        fun newInstance(): CreateInscriptionFragment {
            return CreateInscriptionFragment()
        }
    }

    fun buildLinesBean(): LinesBean {
        // The string templates snapshot the current Editable text of both fields into plain
        // strings.
        return LinesBean.getLinesBean("${binding.titleEdit.text}", "${binding.contentEdit.text}")
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_create_inscription
    }

    override fun getViewModel(): BaseViewModel? {
        return null
    }

    override fun initView(savedInstanceState: Bundle?) {
        //延迟获取焦点
        lifecycleScope.launch {
            // The wait runs in a coroutine, so initView returns at once while focus and the
            // keyboard request follow once the view is in place.
            delay(100)
            binding.titleEdit.requestFocus()
            //拉起键盘
            val imm: InputMethodManager =
                (requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE)) as InputMethodManager
            imm.showSoftInput(binding.titleEdit, InputMethodManager.SHOW_IMPLICIT)
        }
        //跳导入文档页
        binding.importDocumentsLayout.setOnClickListener { view ->
            val intent = Intent("action_icp_point_click")
            // These extras name the clicked element and the page it sits on, and they reach only
            // receivers registered for action_icp_point_click.
            intent.putExtra("hd_aname", "导入文档")
            intent.putExtra("hd_name", "导入文档")
            intent.putExtra("hd_title", "编辑台词页")
            // LocalBroadcastManager delivers only within this app process, and the broadcast is
            // sent before the new activity starts.
            context?.let { LocalBroadcastManager.getInstance(it).sendBroadcast(intent) }
            startActivity(Intent(activity, ImportDocumentsActivity::class.java))
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        // This sets the count before any typing. length counts UTF-16 units, so empty content
        // shows （共0字） and a character outside the Basic Multilingual Plane counts as 2.
        binding.wordCountText.text = "（共${binding.contentEdit.text.toString().length}字）"
        binding.contentEdit.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // This fires on every insert, delete or paste, so the label follows each edit. For
                // example, typing a fifth character shows （共5字）.
                val editLength = binding.contentEdit.text.toString()
                binding.wordCountText.text = "（共${editLength.length}字）"
            }

            override fun afterTextChanged(p: Editable?) {
            }

        })
    }
}
