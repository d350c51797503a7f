/*
 * Shows a list of picture paths as round thumbnails and works in one of two modes, chosen by
 * editMode. In normal mode item 0 is an add button, and a tap on any other item moves the check
 * mark to it. In edit mode each tap flips that item's flag in dels and adds or drops its index in
 * deletedIndexes; removeDeletedPictures then removes the marked entries from both lists together.
 * Each click calls notifyDataSetChanged, then the ItemClickListener, then the analytics click
 * tracker.
 */
package com.solnero.androidvideochanger.recorde.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.solnero.androidvideochanger.R
import com.solnero.androidvideochanger.databinding.AdapterFloatPictureBinding
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import app.screen.ItemClickListener

/**
 * 类说明：悬浮窗图片
 */
class FloatPictureAdapter(
    private val context: Context,
    private var selectedPosition: Int,
    private var editMode: Boolean,
    private var listPicture: ArrayList<String>,
    val dels: ArrayList<Boolean>
) : RecyclerView.Adapter<FloatPictureAdapter.BindingViewHolder<AdapterFloatPictureBinding>>() {

    // 待删除的位置，每个位置后跟一个逗号，如 "0,2,5,"
    var deletedIndexes: String = ""
        /**
         * Only toggleSelection builds this string, and removeDeletedPictures resets it to empty
         * afterwards.
         */
        private set

    /**
     * This does not notify RecyclerView, so rows already on screen keep the old mark until they
     * are bound again.
     */
    fun setSelectedPosition(position: Int) {
        selectedPosition = position
    }

    class BindingViewHolder<T : ViewDataBinding>(val binding: T) :
        RecyclerView.ViewHolder(binding.root)

    private var onItemClickListener: ItemClickListener? = null

    /**
     * 删除选中的图片
     */
    fun removeDeletedPictures(): ArrayList<String> {
        // With nothing marked, the lists are left as they are, but the index string is still reset
        // and the view is refreshed.
        if (deletedIndexes.isNotEmpty()) {
            // 创建新的列表用于保存未被删除的数据项
            val newPictures = ArrayList<String>()
            val newDeletes = ArrayList<Boolean>()

            // 遍历原始列表，仅将未被删除的数据项保存到新列表中
            for (i in listPicture.indices) {
                Log.e("删除图片","$deletedIndexes $i,")
                // Splitting gives whole tokens, so "1,12," becomes ["1","12",""]: indexes 1 and 12
                // are dropped, while index 2 stays because no token equals "2".
                if (!deletedIndexes.split(",").contains("$i")) {
                    Log.e("删除图片","$deletedIndexes $i,")
                    newPictures.add(listPicture[i])
                    newDeletes.add(dels[i])
                }
            }

            // 清空原始列表，并将新列表中的数据项复制回原始列表
            listPicture.clear()
            listPicture.addAll(newPictures)
            dels.clear()
            dels.addAll(newDeletes)
        }
        // 清空删除索引
        deletedIndexes = ""

        // 通知数据集已更改
        notifyDataSetChanged()

        // 返回更新后的图片列表
        return listPicture
    }

    fun updateData(editMode: Boolean, datas: ArrayList<String>) {
        // Only the path list is replaced, not dels. Edit mode reads dels[position], so dels must
        // have at least as many entries as datas.
        listPicture = datas
        this.editMode = editMode
        Log.e("是否编辑", "$editMode $editMode")
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BindingViewHolder<AdapterFloatPictureBinding> {
        return BindingViewHolder<AdapterFloatPictureBinding>(
            DataBindingUtil.inflate(
                LayoutInflater.from(context), R.layout.adapter_float_picture, parent, false
            )
        )
    }

    fun setOnItemClickListener(onItemClickListener: ItemClickListener) {
        this.onItemClickListener = onItemClickListener

    }

    fun setPictures(datas: ArrayList<String>) {
        listPicture = datas
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun toggleSelection(position: Int, v: View) {
        if (dels[position]) {
            // Unmarking removes this position's token and rebuilds the string; for example, "0,2,"
            // with position 2 becomes "0,".
            deletedIndexes = deletedIndexes.split(",").filter { it.isNotEmpty() && it != "$position" }.joinToString("") { "$it," }
            dels[position] = false
        } else {
            // Marking first removes any copy of the token, so each position appears once, and then
            // appends it; for example, "0," with position 3 becomes "0,3,".
            deletedIndexes = deletedIndexes.split(",").filter { it.isNotEmpty() && it != "$position" }.joinToString("") { "$it," } + position + ","
            dels[position] = true
        }
        notifyDataSetChanged()
        onItemClickListener?.onItemClick(position)
        // 两步接入
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    override fun getItemCount(): Int {
        return listPicture.size
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onBindViewHolder(
        holder: BindingViewHolder<AdapterFloatPictureBinding>,
        position: Int
    ) {
        val path = listPicture[position]
        if (editMode) {
            Glide.with(context).load(path)
                .into(holder.binding.circleImageView)
            holder.binding.imageView.visibility = View.VISIBLE
            if (dels[position]) {
                holder.binding.imageView.setImageResource(R.drawable.ico_float_true)
            } else {
                holder.binding.imageView.setImageResource(R.drawable.ico_float_false)
            }
            // The lambda keeps the position from this bind. Each data change in this class calls
            // notifyDataSetChanged, which binds the rows again with fresh positions.
            holder.binding.circleImageView.setOnClickListener { v ->
                toggleSelection(
                    position, v
                )

            }
        } else {
            // Outside edit mode, item 0 shows the add icon instead of its path and never shows a
            // check mark.
            if (position == 0) {
                Glide.with(context)
                    .load(R.drawable.ico_float_add).into(holder.binding.circleImageView)
                holder.binding.imageView.visibility = View.GONE
            } else {
                if (position == selectedPosition) {
                    holder.binding.imageView.setImageResource(R.drawable.ico_float_true)
                    holder.binding.imageView.visibility = View.VISIBLE
                } else {
                    holder.binding.imageView.visibility = View.GONE
                }
                Glide.with(context).load(path)
                    .into(holder.binding.circleImageView)
            }
            holder.binding.circleImageView.setOnClickListener { v ->
                onPictureClick(
                    position,
                    v
                )
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun onPictureClick(position: Int,v: View) {
        // A tap on item 0 leaves the selection as it was, but the listener is still told about it
        // with position 0.
        if (position != 0) {
            selectedPosition = position
        }

        notifyDataSetChanged()
        onItemClickListener?.onItemClick(position)
        // 两步接入
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
