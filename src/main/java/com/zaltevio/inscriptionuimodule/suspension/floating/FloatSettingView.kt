/*
 * Builds a full-screen overlay panel, added through the WindowManager, where the user sets caption
 * text size, background alpha, scroll speed, text and background colors, and an AI toggle. The
 * layout is inflated once. showFloatSetting adds it to the window and then wires each control,
 * seeding it from FloatingSettings. Every user change is written back to FloatingSettings and,
 * when a listener is set, forwarded to it. setListener hands the listener to both color adapters,
 * which exist only after showFloatSetting has run.
 */
package com.zaltevio.inscriptionuimodule.suspension.floating

import android.content.Context
import android.content.Intent
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.Switch
import android.widget.TextView
import android.widget.Toast
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solnero.androidvideochanger.R
import com.zaltevio.inscriptionuimodule.InscriptionUitl
import com.zaltevio.inscriptionuimodule.ResourceIds
import com.zaltevio.inscriptionuimodule.suspension.ColorAdapter
import com.zaltevio.inscriptionuimodule.suspension.FloatingSettings
import app.callback5.StatusListener as ColorSettingListener
import com.zaltevio.inscriptionuimodule.suspension.listener.SpacesItemDecoration

/**
 * 全局设置浮窗
 */
class FloatSettingView(context: Context, windowManager: WindowManager) :
    FloatWindowBase(context, windowManager) {
    /**
     * Inflated with no parent so the WindowManager can host it directly; the same instance is
     * added, hidden and removed.
     */
    private val floatSetting: View =
        LayoutInflater.from(context).inflate(R.layout.floating_borad_gloable_setting, null)
    private var textSizeSeekBar: SeekBar? = null
    private var progressTextSize: TextView? = null
    private var alphaSeekBar: SeekBar? = null
    private var speedSeekBar: SeekBar? = null
    private var textColorList: RecyclerView? = null
    private var bgColorList: RecyclerView? = null
    private var scrollSpeedText: TextView? = null
    private lateinit var switchAiLand: Switch

    private var listener: ColorSettingListener? = null
    fun getListener(): ColorSettingListener? {
        return listener
    }

    private lateinit var floatMenuLayoutParams: WindowManager.LayoutParams
    private lateinit var textColorAdapter: ColorAdapter
    private lateinit var bgColorAdapter: ColorAdapter

    /**
     * 初始化文字大小
     */
    private fun initTextSizeSetting() {
        // Progress runs from 0 to 23 and is shown as progress plus 12, so sizes 12 to 35; progress
        // 13 shows 25.
        textSizeSeekBar = floatSetting.findViewById(R.id.seekbar_text_size)
        textSizeSeekBar?.let {
            it.max = 23
            // Progress is set before the change listener is attached, so opening the panel fires
            // no callback.
            it.progress = FloatingSettings.floatTextSizeProgress
            it.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                    // This also fires for changes made in code, such as the reset in
                    // bindClickListeners, so those resets still reach FloatingSettings and the
                    // listener.
                    updateTextSize(progress)
                    FloatingSettings.floatTextSizeProgress = progress
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {
                }

                override fun onStopTrackingTouch(seekBar: SeekBar?) {
                }

            })
        }

        if (textSizeSeekBar != null) {
            progressTextSize = floatSetting.findViewById(R.id.progress_text_size)
            progressTextSize?.text = (FloatingSettings.floatTextSizeProgress + 12).toString()
        }

    }

    /**
     * 初始化滚动速度
     */
    private fun initSpeedSetting() {
        speedSeekBar = floatSetting.findViewById(R.id.sb_speed)
        scrollSpeedText = floatSetting.findViewById(R.id.progress_scroll_speed)
        speedSeekBar?.let {
            // Progress 0 to 9 is displayed as speeds 1 to 10 by updateScrollSpeedText.
            it.max = 9
            it.progress = FloatingSettings.floatDistanceProgress
            it.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onStopTrackingTouch(seekBar: SeekBar?) {}
                override fun onProgressChanged(
                    seekBar: SeekBar?,
                    progress: Int,
                    fromUser: Boolean
                ) {
                    updateScrollSpeedText(progress)
                    FloatingSettings.floatDistanceProgress = (progress)
                }
                override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            })

        }
        // The label is filled in explicitly because the initial progress was applied before the
        // listener could update it.
        updateScrollSpeedText(FloatingSettings.floatDistanceProgress)
    }

    /**
     * 初始化颜色相关
     */
    private fun initColorSetting() {
        textColorList = floatSetting.findViewById(R.id.rv_text_color)
        bgColorList = floatSetting.findViewById(R.id.rv_bg_color)
        switchAiLand = floatSetting.findViewById(R.id.switch_ai_land)
        // Both adapters read the shared lists in InscriptionUitl, so selection flags cleared
        // elsewhere show up here after notifyDataSetChanged.
        textColorAdapter = ColorAdapter(1,
            InscriptionUitl.textColorList)
        textColorList?.adapter = textColorAdapter
        bgColorAdapter = ColorAdapter(2,
            InscriptionUitl.bgColorList)
        bgColorList?.adapter = bgColorAdapter
        // Each RecyclerView gets its own LinearLayoutManager because one manager cannot be
        // attached to two RecyclerViews.
        var manager = LinearLayoutManager(context);
        manager.orientation = LinearLayoutManager.HORIZONTAL
        textColorList?.layoutManager = (manager);
        manager = LinearLayoutManager(context);
        manager.orientation = LinearLayoutManager.HORIZONTAL
        bgColorList?.layoutManager = (manager);
        textColorList?.addItemDecoration(SpacesItemDecoration(context.resources.getDimension(
            R.dimen.dp_10
        ).toInt()))
        bgColorList?.addItemDecoration(SpacesItemDecoration(context.resources.getDimension(
            R.dimen.dp_10
        ).toInt()))

        // The saved state is applied before the listener is attached, so opening the panel sends
        // no broadcast or toast.
        switchAiLand.isChecked = FloatingSettings.switchAi
        switchAiLand.setOnCheckedChangeListener { _, b ->
            if (!FloatBoard.isTextShowing()) {
                FloatingSettings.switchAi = b
                // A local broadcast describing the click; only receivers registered with
                // LocalBroadcastManager in this process get it.
                val aiIntent = Intent("action_icp_point_click")
                aiIntent.putExtra("hd_aname", "AI开关")
                if (b) {
                    aiIntent.putExtra("hd_name", "开启")
                    Toast.makeText(context, context.getString(ResourceIds.open_ai),Toast.LENGTH_SHORT).show()
                } else {
                    aiIntent.putExtra("hd_name", "关闭")
                    Toast.makeText(context, context.getString(ResourceIds.close_ai),Toast.LENGTH_SHORT).show()
                }
                aiIntent.putExtra("hd_title", "悬浮窗-台词设置")
                LocalBroadcastManager.getInstance(context).sendBroadcast(aiIntent)
            } else {
                Toast.makeText(context, context.getString(ResourceIds.forbid_switch),Toast.LENGTH_SHORT).show()
                switchAiLand.isChecked = !b
            }
        }
    }

    /**
     * 更新滚动速度文字
     */
    private fun updateScrollSpeedText(progress: Int) {
        scrollSpeedText?.text = (progress + 1).toString()
    }

    private fun updateTextSize(progress: Int) {
        // Uses the same +12 offset as the initial label, so progress 0 reads 12.
        progressTextSize?.text = (progress + 12).toString()
        listener?.let {
            it.onTextSizeChanged(progress)
        }
    }

    private fun initAlphaSetting() {
        alphaSeekBar = floatSetting.findViewById(R.id.sb_alpha)
        alphaSeekBar?.let {
            it.max = 100
            // floatBgAlpha is a fraction from 0 to 1 scaled onto 0 to 100; 0.7 becomes 70, with
            // the fraction part truncated.
            it.progress = ((it.max * FloatingSettings.floatBgAlpha)).toInt()
            it.setOnSeekBarChangeListener(AlphaSeekListener(it, this))
        }
        val text = floatSetting.findViewById<TextView>(R.id.progress_alpha)
        text?.let {
            it.text = (FloatingSettings.floatBgAlpha * 100).toInt().toString() + "%"
        }
    }

    /**
     * A nested, non-inner class, so it reaches the panel through the explicit floatSettingView
     * reference.
     */
    class AlphaSeekListener(
        private val seekBar: SeekBar,
        private val floatSettingView: FloatSettingView,
    ) : SeekBar.OnSeekBarChangeListener {
        override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        override fun onProgressChanged(s: SeekBar?, progress: Int, fromUser: Boolean) {
            // Turns progress back into a fraction; 70 out of a max of 100 stores 0.7.
            FloatingSettings.floatBgAlpha = (progress / seekBar.max.toFloat())

            floatSettingView.getListener()?.let {
                it.onBgAlphaChanged(progress / seekBar.max.toFloat())
            }

            val text = floatSettingView.floatSetting.findViewById<TextView>(R.id.progress_alpha)
            text?.let {
                // Because max is 100, the raw progress value is already the percentage.
                it.text = "$progress%"
            }
        }
        override fun onStartTrackingTouch(seekBar: SeekBar?) {}
    }

    private fun bindClickListeners() {
        // A tap on the root view hides the panel but leaves it attached to the window;
        // removeFromWindow detaches it.
        floatSetting.setOnClickListener { setFloatSettingVisibility(View.GONE) }
        val close = floatSetting.findViewById<ImageView>(R.id.iv_close_setting)
        close?.setOnClickListener { setFloatSettingVisibility(View.GONE) }
        val tvBest = floatSetting.findViewById<TextView>(R.id.tv_best)
        tvBest?.setOnClickListener {
            // The reset runs only when a listener is set; with none, tapping does nothing.
            listener?.let {
                it.onBackgroundColorSelected("#FF000000")
                it.onTextColorSelected("#FFFFFFFF")
                // Progress 13 shows size 25, alpha becomes 70 of 100, and speed 0 shows 1. Each
                // setter fires its seekbar callback, which saves the value and notifies the
                // listener.
                textSizeSeekBar?.progress = 13
                alphaSeekBar?.progress = (alphaSeekBar!!.max * 0.7f).toInt()
                speedSeekBar?.progress = 0
                // Deselects every color in the shared lists so that neither adapter highlights a
                // preset after the reset.
                InscriptionUitl.textColorList.forEach {
                    it.selected = false
                }
                InscriptionUitl.bgColorList.forEach {
                    it.selected = false
                }
                textColorAdapter.notifyDataSetChanged()
                bgColorAdapter.notifyDataSetChanged()
            }
        }
    }

    fun removeFromWindow() {
        // Removes the view at once. Showing the panel again requires showFloatSetting, which adds
        // the view back.
        windowManager.removeViewImmediate(floatSetting)
    }

    fun setFloatSettingVisibility(visibility: Int) {
        floatSetting.visibility = visibility
    }

    fun showFloatSetting() {
        // Starts from the base class parameters, then anchors the window to the bottom centre and
        // makes it fill the screen.
        floatMenuLayoutParams = createLayoutParams()
        floatMenuLayoutParams.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
        floatMenuLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        floatMenuLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        windowManager.addView(floatSetting, floatMenuLayoutParams)



        // initColorSetting runs first because it creates the adapters and the switch that
        // setListener and bindClickListeners rely on.
        initColorSetting()
        initTextSizeSetting()
        initAlphaSetting()
        initSpeedSetting()
        bindClickListeners()
    }

    fun setListener(listener: ColorSettingListener?) {
       // A null argument is ignored, so the previous listener stays in place rather than being
       // cleared.
       listener?.let {
           (( this.textColorList?.adapter  as ColorAdapter))?.apply {
               setListener(listener)
           }
           (( this.bgColorList?.adapter as ColorAdapter))?.apply {
               setListener(listener)
           }
           this.listener = listener
        }
    }
}
