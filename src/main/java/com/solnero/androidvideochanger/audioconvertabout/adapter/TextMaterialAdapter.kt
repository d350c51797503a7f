/*
 * Shows text samples as rows that expand to reveal their full content. A tap on a row flips its
 * expand flag, folds every row with a different id and redraws, so one tap leaves at most that id
 * open. The set button hands the bean to the optional callback. Expand state lives on the beans,
 * so it survives redraws, and invalidContent reads it to choose the arrow and the short or full
 * text.
 */
package com.solnero.androidvideochanger.audioconvertabout.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.solnero.androidvideochanger.R
import com.solnero.androidvideochanger.audioconvertabout.texttovoice.TextMaterialResult
import com.solnero.androidvideochanger.audioconvertabout.texttovoice.TextMaterialResult.DataBean.TextMaterialBean
import com.solnero.androidvideochanger.databinding.ItemTextMaterialBinding

class TextMaterialAdapter(private val mCallback: SpeakerSetAdapterCallback?) :
    RecyclerView.Adapter<TextMaterialAdapter.VH>() {
    private val mList: ArrayList<TextMaterialResult.DataBean.TextMaterialBean> = ArrayList<TextMaterialBean>()

    /**
     * Uses the position as the id, so ids follow positions rather than items when rows are
     * removed.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }


    /**
     * 折叠其它
     */
    private fun collapseOther(bean: TextMaterialBean) {
        // Compares by id, so other rows that share the tapped bean's id are left as they are.
        for (b in mList) {
            if (bean.id != b.id) {
                if (b.isExpand) {
                    b.isExpand = false
                }
            }
        }
        // Redraws every row so the folded ones switch back to the short text.
        notifyDataSetChanged()
    }

    /**
     * 按展开状态刷新内容显示
     */
    private fun invalidContent(vh: VH, bean: TextMaterialBean) {
        // Sets the arrow, the short view and the full view together, because recycled holders keep
        // the previous row's state.
        if (bean.isExpand) {
            vh.mBinding.btnExpand.setBackgroundResource(R.drawable.arrow_up)
            vh.mBinding.tvContentSimple.visibility = View.GONE
            vh.mBinding.tvContentDetail.visibility = View.VISIBLE
        } else {
            vh.mBinding.btnExpand.setBackgroundResource(R.drawable.arrow_down)
            vh.mBinding.tvContentSimple.visibility = View.VISIBLE
            vh.mBinding.tvContentDetail.visibility = View.GONE
        }
    }

    /**
     * 折叠所有
     */
    fun collapseAll() {
        // Folds every row with no exception, unlike collapseOther, which spares the tapped id.
        for (b in mList) {
            if (b.isExpand) {
                b.isExpand = false
            }
        }
        notifyDataSetChanged()
    }

    /**
     * Removes the first element equal to the bean. If none matches, the list stays the same but is
     * still redrawn.
     */
    fun delete(bean: TextMaterialBean) {
        mList.remove(bean)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    fun update(list: List<TextMaterialResult.DataBean.TextMaterialBean>?) {
        mList.clear()
        mList.addAll(list!!)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        if (position >= mList.size) {
            return
        }
        val bean = mList[position]
        holder.mBinding.tvTitle.text = bean.name
        holder.mBinding.tvContentSimple.text = bean.content
        holder.mBinding.tvContentDetail.text = bean.content
        // A second tap on the open row folds it again and leaves no row open. This row is drawn at
        // once, before the full redraw from collapseOther reaches it.
        holder.itemView.setOnClickListener {
            bean.isExpand = !bean.isExpand
            collapseOther(bean)
            invalidContent(holder, bean)
        }
        // Does nothing when no callback was given; position is the value captured at bind time.
        holder.mBinding.btnSet.setOnClickListener { mCallback?.onTextMaterialAdapterSetBtn(bean, position) }
        invalidContent(holder, bean)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val view = ItemTextMaterialBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return VH(view)
    }

    /**
     * Holds the view binding so binds reach child views without lookups.
     */
    class VH(var mBinding: ItemTextMaterialBinding) : RecyclerView.ViewHolder(mBinding.root)

    /**
     * This interface is nested in this adapter, so it is a separate type from the interface of the
     * same name in SpeakerSetNewAdapter.
     */
    interface SpeakerSetAdapterCallback {
        fun onTextMaterialAdapterSetBtn(bean: TextMaterialResult.DataBean.TextMaterialBean, index: Int)
    }


}
