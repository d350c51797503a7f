/*
 * Shows category names as rows and leaves click and long-click handling to subclasses through two
 * abstract methods, each given the position, the name and the editable flag. In edit mode each
 * named row shows an edit icon and its button shakes, while the row named "未分类" stays grey, has no
 * edit icon and ignores taps. The shake is a ring of three rotations whose listeners start one
 * another, so it repeats without a timer.
 */
package com.solnero.androidvideochanger.recorde.ui.adapter

import android.app.Activity
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.solnero.androidvideochanger.R
import com.solnero.androidvideochanger.databinding.AdapterVideoTypeBinding
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/**
 * 类说明：视频分类
 */
abstract class VideoTypeAdapter(
    val context: Activity,
    private var editable: Boolean,
    private var datas: ArrayList<String>
) :
    RecyclerView.Adapter<VideoTypeAdapter.BindingViewHolder<AdapterVideoTypeBinding>>() {
    class BindingViewHolder<T : ViewDataBinding>(val binding: T) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BindingViewHolder<AdapterVideoTypeBinding> {
        return BindingViewHolder<AdapterVideoTypeBinding>(
            DataBindingUtil.inflate(
                LayoutInflater.from(context), R.layout.adapter_video_type, parent, false
            )
        )
    }


    override fun onBindViewHolder(holder: BindingViewHolder<AdapterVideoTypeBinding>, position: Int) {
        val data = datas[position]
        holder.binding.text.text = data

        // The shake starts again on each bind while editable is true.
        if (editable) {
            if (data == "未分类") {
                holder.binding.text.setTextColor(Color.parseColor("#999999"))
                holder.binding.editIcon.visibility = View.GONE
            } else {
                holder.binding.text.setTextColor(Color.parseColor("#454545"))
                holder.binding.editIcon.visibility = View.VISIBLE
            }
            startShakeAnimation(holder.binding.button)
        } else {
            holder.binding.text.setTextColor(Color.parseColor("#454545"))
            holder.binding.editIcon.visibility = View.GONE
        }
        holder.itemView.setOnClickListener { v ->
            // 编辑状态下“未分类”不可点击
            if (data == "未分类" && editable) {
                // The tap is still sent to the tracker before returning, so it is counted even
                // though onItemClick is skipped.
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
                return@setOnClickListener
            }
            onItemClick(
                position,
                data,
                editable
            )
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
        // The Boolean from onItemLongClick goes back to the view, and true marks the long press as
        // consumed.
        holder.itemView.setOnLongClickListener { _ ->
            onItemLongClick(
                position,
                data,
                editable
            )
        }
    }

    /**
     * Rotates the view about its centre in three linear steps: 0° to 5° in 150 ms, 5° to −5° in
     * 300 ms, and −5° back to 0° in 150 ms. Each full cycle therefore lasts 600 ms and ends level.
     */
    fun startShakeAnimation(view: View) {
        val firstSwing =
            RotateAnimation(0F, 5F, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        firstSwing.interpolator = LinearInterpolator()
        firstSwing.duration = 150
        val secondSwing =
            RotateAnimation(5F, -5F, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        secondSwing.interpolator = LinearInterpolator()
        secondSwing.duration = 300
        val loopSwing =
            RotateAnimation(-5F, -0F, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        loopSwing.interpolator = LinearInterpolator()
        loopSwing.duration = 150
        // Each listener starts the next animation when its own ends: first to second, second to
        // loop, and loop back to first.
        firstSwing.setAnimationListener(FirstSwingListener(view, secondSwing))
        secondSwing.setAnimationListener(SecondSwingListener(view, loopSwing))
        loopSwing.setAnimationListener(LoopSwingListener(view, firstSwing))
        view.startAnimation(firstSwing)
    }

    override fun getItemCount(): Int {
        return datas.size
    }

    /**
     * Called on a tap with the bound position and name, except for "未分类" while editable is true.
     */
    abstract fun onItemClick(position: Int, data: String, editable: Boolean)

    abstract fun onItemLongClick(position: Int, data: String, editable: Boolean): Boolean
}
