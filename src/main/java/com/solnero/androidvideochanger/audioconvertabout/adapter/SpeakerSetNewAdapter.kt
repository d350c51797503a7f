/*
 * Shows a list of speaker voices, with each row giving an avatar loaded by Glide, a name built
 * from the voice name and type, and the voice's tags joined into one line. The host fills the list
 * through update and marks a row through setSelected. A row is also drawn as selected when its id
 * matches the speaker id stored in the ProfileTextToVoiceConfig singleton. A tap on the audition
 * area flips the bean's isPlaying flag and then calls the callback. A tap on the right area calls
 * the callback with the bean unchanged, so the host decides what playing or choosing does.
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
import com.bumptech.glide.Glide
import com.solnero.androidvideochanger.R
import com.solnero.androidvideochanger.audioconvertabout.api.SpeakerNewBean
import com.solnero.androidvideochanger.audioconvertabout.texttovoice.ProfileTextToVoiceConfig
import com.solnero.androidvideochanger.audioconvertabout.texttovoice.utils.PlayState

class SpeakerSetNewAdapter(
    private val mContext: Context,
    private var mCallBack: SpeakerSetAdapterCallback
) :
    RecyclerView.Adapter<SpeakerSetNewAdapter.VH>() {
    /**
     * The adapter keeps its own list of rows; update clears it and refills it, so later adds or
     * removes on the caller's list do not reach the adapter.
     */
    private val mList = ArrayList<SpeakerNewBean>()
    /**
     * Position of the row the host picked, where -1 means no row is picked by index; rows can
     * still look selected through the stored speaker id.
     */
    private var mSelectIndex = -1
    var isPlaying = true

    override fun getItemCount(): Int {
        return mList.size
    }

    /**
     * A negative index is stored but causes no redraw, so clearing with -1 only shows once
     * something else refreshes the list. An index of zero or more redraws every row.
     */
    fun setSelected(index: Int) {
        mSelectIndex = index
        if (mSelectIndex >= 0) {
            notifyDataSetChanged()
        }
    }

    /**
     * Null or empty input leaves the list empty and still redraws, so it also clears the screen.
     */
    fun update(list: List<SpeakerNewBean>?) {
        mList.clear()
        if (!list.isNullOrEmpty()) {
            mList.addAll(list)
        }
        notifyDataSetChanged()
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: VH, position: Int) {
        // Skips a position past the end of the list instead of throwing.
        if (position >= mList.size) {
            return
        }
        val bean = mList[position]
        val isSelect = mSelectIndex == position
        holder.setSelect(isSelect, bean)
        // Joins name and type with a dash, e.g. name A and type B show as A-B.
        holder.tvAudioName.text = bean.voicename + "-" + bean.appvoicetype

        Glide.with(mContext)
            .load(bean.portrait)
            .into(holder.ivAvatar)

        // Puts " | " between tags but not after the last one, e.g. tags a, b, c give "a | b | c".
        // A null tag list leaves the line empty.
        val sb = java.lang.StringBuffer()
        bean.appvoicetag?.apply {
            for (i in this.indices) {
                sb.append(this[i])
                if (i != this.size - 1) {
                    sb.append(" | ")
                }
            }
        }

        holder.tvSpeakerInstruction.text = sb.toString()

        // The flag is flipped on the bean before the callback runs, so the host sees the new
        // value. The row is not redrawn here, and position is the value captured at bind time.
        holder.layoutAudition.setOnClickListener {
            bean.isPlaying = !bean.isPlaying
            mCallBack.onSpeakerSetAdapterPlayerBtn(bean, position)
        }

        // Passes the bean through unchanged; the position is the one from bind time.
        holder.layoutRight.setOnClickListener {
            mCallBack.onSpeakerSetAdapterSetBtn(bean, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val itemView = LayoutInflater.from(mContext)
            .inflate(R.layout.item_speaker_set_new, parent, false)
        return VH(itemView)
    }

    class VH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var btnUser: TextView
        var ivAvatar: ImageView
        var tvAudioName: TextView
        var tvSpeakerInstruction: TextView
        var btnAudition: TextView
        var imageAudition: ImageView
        var imageRight: ImageView
        var layoutAudition: LinearLayout
        var layoutRight: LinearLayout

        /**
         * Runs on every bind and sets both the audition button and the colours, because recycled
         * views keep whatever the previous row left in them.
         */
        fun setSelect(isSelect: Boolean, bean: SpeakerNewBean) {
            // A row counts as selected either by index or when its id, compared as a string,
            // equals the stored speaker id, so two rows can look selected at once.
            val select =
                isSelect or (bean.id.toString() == ProfileTextToVoiceConfig.getInstance().voiceSetItem.speakerId)
            btnAudition.apply {
                // Loading takes priority over playing: a loading bean shows the text button even
                // if isPlaying is true. Only a bean that is playing and not loading swaps the text
                // button for the image.
                if (bean.state == PlayState.STATE_LOADING) {
                    visibility = View.VISIBLE
                    text = "加载中"
                    imageAudition.visibility = View.GONE
                } else if (bean.isPlaying) {
                    visibility = View.GONE
                    imageAudition.visibility = View.VISIBLE
                } else {
                    text = "试听"
                    visibility = View.VISIBLE
                    imageAudition.visibility = View.GONE
                }
            }

            // Selected rows use the press colour for both texts and show the right-hand image
            // instead of the user button. Other rows use a separate colour for each text.
            if (select) {
                tvAudioName.setTextColor(
                    ContextCompat.getColor(
                        itemView.context,
                        R.color.btn_press_color
                    )
                )
                tvSpeakerInstruction.setTextColor(
                    ContextCompat.getColor(
                        itemView.context,
                        R.color.btn_press_color
                    )
                )
                btnUser.visibility = View.GONE
                imageRight.visibility = View.VISIBLE
            } else {
                tvAudioName.setTextColor(
                    ContextCompat.getColor(
                        itemView.context,
                        R.color.bg_audio_name_color
                    )
                )
                tvSpeakerInstruction.setTextColor(
                    ContextCompat.getColor(
                        itemView.context,
                        R.color.bg_speaker_instruction_color
                    )
                )
                btnUser.visibility = View.VISIBLE
                imageRight.visibility = View.GONE
            }
        }

        /**
         * Looks up every child view once per holder, so later binds reuse the same references;
         * each id must exist in item_speaker_set_new.
         */
        init {
            btnUser = itemView.findViewById(R.id.btn_user)
            ivAvatar = itemView.findViewById(R.id.image_avatar)
            tvAudioName = itemView.findViewById(R.id.tv_speaker_name)
            tvSpeakerInstruction = itemView.findViewById(R.id.tv_speaker_instruction)
            btnAudition = itemView.findViewById(R.id.btn_audition)
            imageAudition = itemView.findViewById(R.id.image_audition)
            imageRight = itemView.findViewById(R.id.image_right)
            layoutAudition = itemView.findViewById(R.id.layout_audition)
            layoutRight = itemView.findViewById(R.id.layout_right)
        }
    }

    /**
     * Implemented by the host; index is the adapter position at the time the row was bound.
     */
    interface SpeakerSetAdapterCallback {
        fun onSpeakerSetAdapterPlayerBtn(bean: SpeakerNewBean, index: Int)
        fun onSpeakerSetAdapterSetBtn(bean: SpeakerNewBean, index: Int)
    }
}
