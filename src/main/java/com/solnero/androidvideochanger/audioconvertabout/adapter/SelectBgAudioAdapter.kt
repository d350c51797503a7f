/*
 * Shows a list of background audio tracks in a RecyclerView, one row per BackGroundVoice, and
 * passes taps on to callbacks set by the host. update replaces the list and clears the selection.
 * onBindViewHolder hands each item to VH.bindData along with whether its position equals
 * mSelectIndex. bindData sets the preview controls from the item's play state, and marks the row
 * as selected either from that flag or when the item's url matches the configured background music
 * path. Tapping a row's right area moves mSelectIndex, rebinds the old and new rows, then calls
 * checkBlock; tapping the preview area calls block.
 */
package com.solnero.androidvideochanger.audioconvertabout.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.viewutil.setSafeOnClickListener
import com.solnero.androidvideochanger.R
import com.solnero.androidvideochanger.audioconvertabout.api.BackGroundVoice
import com.solnero.androidvideochanger.audioconvertabout.texttovoice.ProfileTextToVoiceConfig
import com.solnero.androidvideochanger.audioconvertabout.texttovoice.utils.PlayState

class SelectBgAudioAdapter(private val mContext: Context) : RecyclerView.Adapter<SelectBgAudioAdapter.VH>() {

    private val mList = ArrayList<BackGroundVoice>()

    /**
     * Position of the row chosen through its right area, or -1 when none is chosen. Every update
     * resets it to -1, so an old index never points into a new list.
     */
    private var mSelectIndex = -1

    private fun getSafeItem(pos : Int):BackGroundVoice?{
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
     * Receives the item and the position captured at bind time when the preview area is tapped.
     * While null, preview taps do nothing.
     */
    var block : ((BackGroundVoice,Int)->Unit)? = null

    /**
     * Receives the item after the selection has moved to it. While null, the selection still
     * moves.
     */
    var checkBlock :((BackGroundVoice)->Unit)? = null

    var isPlaying = false

    /**
     * A null or empty list leaves the adapter empty. notifyDataSetChanged rebinds every visible
     * row, so the cleared selection shows at once.
     */
    fun update(list : List<BackGroundVoice>?){
        mList.clear()
        mSelectIndex = -1
        if (!list.isNullOrEmpty()){
            mList.addAll(list)
        }
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: VH, @SuppressLint("RecyclerView") position: Int) {
        if (position>=mList.size){
            return
        }
        val soundEffect = mList[position]
        // The selected flag is computed here, per bind, from mSelectIndex, so a recycled holder
        // never keeps the look of its previous row.
        holder.bindData(soundEffect, position == mSelectIndex)
        holder.tvAudioName.text=soundEffect.name
        holder.layoutAudition.setSafeOnClickListener(){
            block?.invoke(soundEffect,position)
        }
        holder.layoutRight.setSafeOnClickListener(){
            // The previous row is rebound first so it loses its selected look. For example, moving
            // from 2 to 5 rebinds rows 2 and 5. With old at -1 no row was selected, so only the
            // new row is rebound.
            val old = mSelectIndex
            mSelectIndex = position
            if (old!=-1){
                notifyItemChanged(old)
            }
            notifyItemChanged(mSelectIndex)

            // checkBlock runs after mSelectIndex is stored, so the host is notified with the new
            // selection already in place.
            checkBlock?.invoke(soundEffect)
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val itemView = LayoutInflater.from(mContext).inflate(R.layout.item_bg_audio, parent, false)
        return VH(itemView)
    }

    class VH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvAudioName: TextView
        var btnUser: TextView
        var btnAudition: TextView
        var imageAudition: ImageView
        var imageRight: ImageView
        var layoutAudition: LinearLayout
        var layoutRight: LinearLayout

        init {
            tvAudioName = itemView.findViewById(R.id.tv_bg_audio_name)
            btnUser = itemView.findViewById(R.id.btn_user)
            btnAudition = itemView.findViewById(R.id.btn_audition)
            imageAudition = itemView.findViewById(R.id.image_audition)
            imageRight = itemView.findViewById(R.id.image_right)
            layoutAudition = itemView.findViewById(R.id.layout_audition)
            layoutRight = itemView.findViewById(R.id.layout_right)
        }

        /**
         * A state other than the four listed leaves both preview views as the recycled holder had
         * them. The highlight is applied even when the row is not selected, as long as the item's
         * url matches the stored path.
         */
        private fun updateState(effect: BackGroundVoice, check: Boolean) {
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

            // Highlighted when this is the configured background music or the selected item
            val flag =
                effect.url == ProfileTextToVoiceConfig.getInstance().getBackgroundSetItem().backgroundMusicExtPath
                        || check
            // A highlighted row shows imageRight in place of btnUser and uses the pressed colour
            // for its name; otherwise it shows the reverse.
            if (flag) {
                btnUser.visibility = View.GONE
                imageRight.visibility = View.VISIBLE

            } else {
                btnUser.visibility = View.VISIBLE
                imageRight.visibility = View.GONE
            }

            if (flag) {
                tvAudioName.setTextColor(ContextCompat.getColor(itemView.context, R.color.btn_press_color))
            } else {
                tvAudioName.setTextColor(ContextCompat.getColor(itemView.context, R.color.bg_audio_name_color))
            }
        }

        /**
         * The name is written here and again by onBindViewHolder; both write the same value.
         */
        fun bindData(bean: BackGroundVoice, check: Boolean) {
            tvAudioName.text = bean.name
            updateState(bean, check)
        }
    }
}
