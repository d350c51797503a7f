/*
 * Edits one stored lines record: newInstance puts an id into the arguments, and initView uses it
 * to load a LinesBean through LinesDao, fill the title and content fields and show a character
 * count. saveLinesBean copies the edited text back into that same object and stamps the time, so
 * it needs initView to have run first. It does not write to the DAO. The import row sends a local
 * broadcast and then opens ImportDocumentsActivity.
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
import app.database.LinesDao
import com.welbetec.framekt.base.BaseViewModel
import com.solnero.androidvideochanger.R
import com.zaltevio.inscriptionuimodule.activity.ImportDocumentsActivity
import com.zaltevio.inscriptionuimodule.base.BaseFragment
import com.zaltevio.inscriptionuimodule.databinding.FragmentEditInscriptionBinding
import com.zaltevio.inscriptionuimodule.db.LinesDatabase
import com.zaltevio.inscriptionuimodule.model.LinesBean
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class EditInscriptionFragment : BaseFragment<BaseViewModel, FragmentEditInscriptionBinding>() {
    /**
     * title and content keep the values loaded in initView; typing does not update them.
     */
    var title = ""
        private set
    var content = ""
        private set
    lateinit var linesDatabase: LinesDatabase
    lateinit var linesBeanDao: LinesDao
    lateinit var linesBean: LinesBean

    companion object {
        fun newInstance(id: Int): EditInscriptionFragment {
            val fragment = EditInscriptionFragment()
            val args = Bundle()
            args.putInt("id", id)
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutId() = R.layout.fragment_edit_inscription

    override fun initView(savedInstanceState: Bundle?) {
        linesDatabase = LinesDatabase.getDatabase(requireActivity())
        linesBeanDao = linesDatabase.getLinesDao()

        arguments?.let {
            // linesBean is read right after this block, so it must be assigned here from the id
            // that newInstance stored.
            linesBean = linesBeanDao.getById(it.getInt("id"))
        }

        //赋值
        binding.titleEdit.setText(linesBean.title)
        binding.contentEdit.setText(linesBean.content)
        // The count is String.length, so "你好ab" shows 4.
        binding.wordCountText.text = "（共${linesBean.content.length}字）"
        title = linesBean.title
        content = linesBean.content

        binding.importDocumentsLayout.setOnClickListener {
            //埋点
            val intent = Intent("action_icp_point_click")
            intent.putExtra("hd_aname", "导入文档")
            intent.putExtra("hd_name", "导入文档")
            intent.putExtra("hd_title", "编辑台词页")
            context?.let { ctx -> LocalBroadcastManager.getInstance(ctx).sendBroadcast(intent) }
            startActivity(Intent(activity, ImportDocumentsActivity::class.java))
        }

        // Waits 100 ms on the lifecycle scope, then focuses the title, asks the input method to
        // show the keyboard, and moves the cursor to the end of the title.
        lifecycleScope.launch {
            delay(100)
            binding.titleEdit.requestFocus()
            val inputMethodManager =
                requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.showSoftInput(
                binding.titleEdit,
                InputMethodManager.SHOW_IMPLICIT
            )
            binding.titleEdit.setSelection(binding.titleEdit.text.toString().length)
        }

        //监听台词长度变化
        binding.contentEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Reads the whole field on each change, so deletions and pastes also refresh the
                // count.
                val editText = binding.contentEdit.text.toString()
                val wordCount = editText.length
                binding.wordCountText.text = "（共${wordCount}字）"
            }

            override fun afterTextChanged(s: Editable?) {}
        })
    }

    //保存台词
    fun saveLinesBean(): LinesBean {
        // Changes the loaded object in place and returns it; the caller decides whether and how to
        // persist it.
        linesBean.title = binding.titleEdit.text.toString()
        linesBean.content = binding.contentEdit.text.toString()
        // Epoch milliseconds taken at save time.
        linesBean.time = System.currentTimeMillis()

        return linesBean
    }

    override fun getViewModel(): BaseViewModel? {
        return null
    }

}
