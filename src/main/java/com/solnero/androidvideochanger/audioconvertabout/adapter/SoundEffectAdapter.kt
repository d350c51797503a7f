/*
 * Lists sound effects in a RecyclerView and reports preview taps and selections to the host
 * through block and checkBlock. update swaps in a new list and clears mSelectIndex. Each bind
 * passes the item to VH.bindData along with whether it sits at mSelectIndex. bindData updates the
 * preview controls from the item's play state and colours the name by that flag only. Tapping the
 * right area moves the selection, rebinds the old and new rows, then calls checkBlock.
 */
package com.solnero.androidvideochanger.audioconvertabout.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.solnero.androidvideochanger.R
import com.solnero.androidvideochanger.audioconvertabout.api.SoundEffect
import com.solnero.androidvideochanger.audioconvertabout.texttovoice.ProfileTextToVoiceConfig
import com.solnero.androidvideochanger.audioconvertabout.texttovoice.utils.PlayState

class SoundEffectAdapter(private var mContext: Context) : RecyclerView.Adapter<SoundEffectAdapter.VH>() {

    private val mList = ArrayList<SoundEffect>()

    /**
     * Index of the selected row, or -1 when none is selected; reset by update so it never refers
     * to an entry of a previous list.
     */
    private var mSelectIndex = -1

    private fun getSafeItem(pos : Int):SoundEffect?{
        if (pos>=mList.size){
            return null
        }
        return try {
            mList[pos]
        }catch (e:Exception){
            null
        }
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    /**
     * Gets the item and the position captured when the row was bound, on a tap of the preview
     * area.
     */
    var block : ((SoundEffect,Int)->Unit)? = null

    /**
     * Gets the newly selected item after the old and new rows have been queued for rebinding.
     */
    var checkBlock :((SoundEffect)->Unit)? = null

    var isPlaying = false

    /**
     * Null and empty input both leave zero rows. The full rebind also redraws the rows that lose
     * their selection.
     */
    fun update(list : List<SoundEffect>?){
        mList.clear()
        mSelectIndex = -1
        if (!list.isNullOrEmpty()){
            mList.addAll(list)
        }
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        if (position>=mList.size){
            return
        }
        val soundEffect = mList[position]
        // Whether the row is selected is worked out from mSelectIndex on each bind, so recycled
        // holders pick up the current selection.
        holder.bindData(soundEffect, position == mSelectIndex)
        holder.tvName.text=soundEffect.name
        // The listener is replaced on every bind, so it always refers to the item the holder
        // currently shows.
        holder.layoutAudition.setOnClickListener(){
            block?.invoke(soundEffect,position)
        }
        holder.layoutRight.setOnClickListener(){
            // With the selection at 1 and row 4 tapped, row 1 is rebound unselected and row 4
            // selected. When old is -1 there is nothing to clear.
            val old = mSelectIndex
            mSelectIndex = position
            if (old!=-1){
                notifyItemChanged(old)
            }
            notifyItemChanged(mSelectIndex)

            checkBlock?.invoke(soundEffect)
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val itemView = LayoutInflater.from(mContext).inflate(R.layout.item_sound_effect, parent, false)
        return VH(itemView)
    }

    class VH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvName: TextView
        var btnUser: TextView
        var btnAudition: TextView
        var imageAudition: ImageView
        var imageRight: ImageView
        var layoutAudition: LinearLayout
        var layoutRight: LinearLayout

        init {
            tvName = itemView.findViewById(R.id.tv_bg_audio_name)
            btnUser = itemView.findViewById(R.id.btn_user)
            btnAudition = itemView.findViewById(R.id.btn_audition)
            imageAudition = itemView.findViewById(R.id.image_audition)
            imageRight = itemView.findViewById(R.id.image_right)
            layoutAudition = itemView.findViewById(R.id.layout_audition)
            layoutRight = itemView.findViewById(R.id.layout_right)
        }

        /**
         * Preview controls follow effect.state; any other state leaves them as they were. The name
         * colour depends only on check, so the configured background item is not marked unless it
         * is selected.
         */
        private fun updateState(effect: SoundEffect, check: Boolean) {
            when (effect.state) {
                PlayState.STATE_PAUSE, PlayState.STATE_COMPLETE -> {
                    btnAudition.visibility = View.VISIBLE
                    imageAudition.visibility = View.GONE
                    btnAudition.text = "试听"
                }
                PlayState.STATE_PLAYING -> {
                    btnAudition.visibility = View.GONE
                    imageAudition.visibility = View.VISIBLE
                }
                PlayState.STATE_LOADING -> {
                    btnAudition.visibility = View.VISIBLE
                    imageAudition.visibility = View.GONE
                    btnAudition.text = "加载中"
                }
            }

            if (check) {
                tvName.setTextColor(ContextCompat.getColor(itemView.context, R.color.btn_press_color))
            } else {
                tvName.setTextColor(ContextCompat.getColor(itemView.context, R.color.bg_audio_name_color))
            }

            // Result is not used; the highlight depends only on the selection state
            val flag = effect.urlwav == ProfileTextToVoiceConfig.getInstance().getBackgroundSetItem().backgroundMusicExtPath
        }

        /**
         * Sets the name and then the state-driven views, and is called from onBindViewHolder for
         * each row.
         */
        fun bindData(bean: SoundEffect, check: Boolean) {
            tvName.text = bean.name
            updateState(bean, check)
        }
    }
}
