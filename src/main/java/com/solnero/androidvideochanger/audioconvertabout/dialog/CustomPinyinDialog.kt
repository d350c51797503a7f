/*
 * Lets the user type one custom pinyin entry, checks it while they type, and on confirm adds it to
 * the shared SelectPinyin and reports it through block. onCreate inflates the binding, registers
 * this dialog as the edit text's TextWatcher, wires the buttons and schedules the soft keyboard.
 * After that, onTextChanged keeps the clear button, warning text and confirm button in step with
 * the input. Confirming appends a Pinyin to selectPinyin.pinyin, copies the replace-all checkbox
 * into selectPinyin.replaceAll, passes the entry's numberPy to block and dismisses. dismiss then
 * resets the input so a reused dialog opens empty.
 */
package com.solnero.androidvideochanger.audioconvertabout.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.View
import app.input.SoftKeyboardUtil
import app.media.io.MainThreadUtils
import com.solnero.androidvideochanger.R
import com.solnero.androidvideochanger.audioconvertabout.texttovoice.utils.enTextToVoiceSourceToStatisticStringId
import com.solnero.androidvideochanger.audioconvertabout.utils.TextViewUtil.safeGetTrimText
import com.solnero.androidvideochanger.audioconvertabout.viewmodel.Pinyin
import com.solnero.androidvideochanger.audioconvertabout.viewmodel.SelectPinyin
import com.solnero.androidvideochanger.databinding.DialogCustomPinyinBinding
import com.solnero.androidvideochanger.record.utils.DialogUtil2
import java.util.regex.Pattern

/**
 * 自定义拼音dialog
 */
class CustomPinyinDialog(_context: Context, private val sourcePage:Int, private val selectPinyin: SelectPinyin,private val block:(String)->Unit) : Dialog(_context, R.style.dialog), TextWatcher {

    private val mContext: Context by lazy {
        _context
    }

    private lateinit var mBinding: DialogCustomPinyinBinding

    private val tag = "CustomPinyinDialog"


    private fun initClickListener() {
        mBinding.btnLeft.setOnClickListener {
            onClickLeftButton()
        }
        mBinding.btnRight.setOnClickListener {
            onClickRightButton()
        }
        mBinding.btnClear.setOnClickListener {
            onClickClearButton()
        }
    }

    private fun initView(){
        mBinding.editText.addTextChangedListener(this)
        // Tapping anywhere in the row toggles the checkbox, so the user does not have to hit the
        // box itself.
        mBinding.replaceAllLayout.setOnClickListener {
            mBinding.replaceAllCheckBox.isChecked = !mBinding.replaceAllCheckBox.isChecked
        }
    }

    private fun isPinyinValid(s:String):Boolean{

        if (s.length < 2){
            return false
        }

        // One to five lowercase letters followed by a single tone digit from 1 to 5: "ni3"
        // matches, while "ni", "Ni3" and "ni6" do not.
        val pinyinPattern = "^([a-z]{1,5}[1-5])$"
        val r = Pattern.compile(pinyinPattern)
        return r.matcher(s).matches()
    }

    private fun onClickClearButton(){
        mBinding.editText.setText("")
    }

    private fun onClickLeftButton() {
        dismiss()
    }

    private fun onClickRightButton() {
        // 统计
        enTextToVoiceSourceToStatisticStringId(sourcePage)

        val replaceAll = mBinding.replaceAllCheckBox.isChecked
        // The confirm button is enabled only for input that passes isPinyinValid, but the text is
        // still trimmed and checked for emptiness here before it is used.
        val editInput =  safeGetTrimText(mBinding.editText)

        if (TextUtils.isEmpty(editInput)){
            mBinding.warningText.setText(R.string.pp_dialog_tips_err)
            mBinding.warningText.visibility = View.VISIBLE
            return
        }

        // 创建拼音
        val pinyin = Pinyin(editInput,editInput)

        selectPinyin.pinyin.add(pinyin)
        selectPinyin.replaceAll = mBinding.replaceAllCheckBox.isChecked

        // 回调返回数据
        block(selectPinyin.pinyin[selectPinyin.pinyin.indexOf(pinyin)].numberPy)

        dismiss()
    }

    /**
     * 清除数据
     */
    override fun dismiss() {
        super.dismiss()
        mBinding.warningText.text = ""
        mBinding.warningText.visibility = View.INVISIBLE

        // Clearing the text fires onTextChanged, which hides the clear button and disables the
        // confirm button until new valid input arrives.
        mBinding.editText.setText("")
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.d(tag, "onCreate")

        mBinding = DialogCustomPinyinBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        setCanceledOnTouchOutside(false)

        initView()
        initClickListener()

        // Posted with a 200 ms delay rather than called directly, so the keyboard request runs
        // after onCreate has returned.
        MainThreadUtils.postDelayed({
            SoftKeyboardUtil.showKeyboard(mContext, mBinding.editText)
        },200)
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

        val text = s.toString()
        if (TextUtils.isEmpty(text)) {
            mBinding.btnClear.visibility = View.INVISIBLE
        } else {
            mBinding.btnClear.visibility = View.VISIBLE
        }

        val isValid = isPinyinValid(text)

        if (!isValid) {
            mBinding.warningText.setText(R.string.pp_dialog_tips_err)
            mBinding.warningText.visibility = View.VISIBLE
        }else{
            mBinding.warningText.visibility= View.INVISIBLE
        }
        mBinding.btnRight.isEnabled = isValid

    }
    override fun afterTextChanged(s: Editable) {
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    /**
     * 显示
     */
    fun onShow() : CustomPinyinDialog{
        // Returns this so creating and showing the dialog can be chained.
        DialogUtil2.showDialog(this)
        return this
    }

}
