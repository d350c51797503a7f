/*
 * Shows step-by-step instructions for importing an audio, video or document file that another app
 * shares into this one. onCreate inflates the view binding and sets it as the content view, then
 * calls initView, which fills the title bar, a tip line that ends in an inline image, and the step
 * texts. The wording of the steps depends on the "name" string extra in the launching intent.
 */
package com.solnero.androidvideochanger.audioconvertabout.activity

import android.os.Bundle
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import app.viewutil.clickWithDebounce
import com.solnero.androidvideochanger.R
import com.solnero.androidvideochanger.audioconvertabout.base.BaseActivity
import com.solnero.androidvideochanger.audioconvertabout.utils.DensityUtil
import com.solnero.androidvideochanger.audioconvertabout.utils.gotoQiYuActivity
import com.solnero.androidvideochanger.audioconvertabout.view.CenterImageSpan
import com.solnero.androidvideochanger.databinding.ActivityImportPromptBinding

class ImportPromptActivity: BaseActivity() {

    /**
     * Assigned in onCreate before initView runs; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mBinding: ActivityImportPromptBinding

    override fun initView() {
        mBinding.mTitleBar.titleBarText.paint.isFakeBoldText = true
        mBinding.mTitleBar.btnTitleBarBack.clickWithDebounce {
            this.onBackPressed()
        }
        var content = getString(R.string.import_warm_tips_content) + " <img src='${R.drawable.btn_zxkf}'/> "
        // The image getter receives the img src value, which holds the drawable resource id
        // written as a decimal number, so toInt turns it back into the id; the drawable is sized
        // 72×24 dp.
        mBinding.mTvTitle1_3.text = Html.fromHtml(content, {
            val drawableId = it.toInt()
            val drawable = resources.getDrawable(drawableId, null)
            drawable.setBounds(0, 0, DensityUtil.dp2px(72f), DensityUtil.dp2px(24f))
            drawable
        }, null)
        // A tap anywhere on the tip line, not just on the image, calls gotoQiYuActivity with this
        // activity.
        mBinding.mTvTitle1_3.setOnClickListener {
            gotoQiYuActivity(this)
        }

        // the last of the trailing spaces is replaced by the image span
        content = getString(R.string.import_warm_tips_content) + "  "
        var spannableStringBuilder = SpannableString(content)
        // The span covers only the final character. For a tip string of length 10, content has
        // length 12 and the span covers index 11 up to 12, so the space at index 10 separates the
        // text from the image.
        spannableStringBuilder.setSpan(
            CenterImageSpan(
                this,
                R.drawable.btn_zxkf
            ),
            content.length -1 ,
            content.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        mBinding.mTvTitle1_3.text = spannableStringBuilder

        val name = intent.getStringExtra("name")
        // Three audio names choose audio wording and three video names choose video wording. Any
        // other value, including a missing extra (null), falls to the document wording.
        when (name) {
            "语音转文字", "迅捷音频剪辑", "迅捷音频转换" -> {
                mBinding.mTvContent1_1.text = "打开微信、QQ中的音频文件，点击右上角的“…”"
                mBinding.mTvContent2_1.text = "在手机的“文件管理”/“文件库”中找到并点击要导入的音频"
                mBinding.mTvContent12_2.text = "在音频页中选择“分享”"
                mBinding.mTitleBar.titleBarText.setText("分享导入外部音频")
            }
            "视频提取音频", "视频格式转换", "视频转文字" -> {
                mBinding.mTvContent1_1.text = "打开微信、QQ中的视频文件，点击右上角的“…”"
                mBinding.mTvContent2_1.text = "在手机的“文件管理”/“文件库”中找到并点击要导入的视频"
                mBinding.mTvContent12_2.text = "在视频页中选择“分享”"
                mBinding.mTitleBar.titleBarText.setText("分享导入外部视频")
            }
            else -> {
                mBinding.mTvContent1_1.text = "打开微信、QQ中的文本文件，点击右上角的“…”"
                mBinding.mTvContent2_1.text = "在手机的“文件管理”/“文件库”中找到并点击要导入的文本"
                mBinding.mTvContent12_2.text = "在文档页中选择“分享”"
                mBinding.mTitleBar.titleBarText.setText("分享导入外部文档")
            }
        }
        // The name is inserted as given, so a missing extra shows as the text "null".
        mBinding.mTvContent1_3.text = "在弹窗内选择“$name”，并“确认”打开"
        mBinding.mTvContent2_3.text = "在弹窗内选择“$name”，并点击打开"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must run before initView, which reads mBinding.
        mBinding = ActivityImportPromptBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        initView()
    }
}
