/*
 * Lets the user pick a category from the video or picture sort list in AppPreferences.video_type,
 * chosen by the "isvideo" extra. Tapping an item records the chosen name in the matching types map
 * under the caller's "id" extra, stores the tapped position as the chosen index, sets refresh,
 * saves the entity and closes. Items are laid out in a four-column grid, and long presses are
 * consumed without any action.
 */
package com.solnero.androidvideochanger.recorde.ui

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import app.analytics.AppPreferences
import com.solnero.androidvideochanger.R
import com.solnero.androidvideochanger.databinding.ActivityVideoTypeChangeBinding
import com.solnero.androidvideochanger.recorde.base.BaseActivity
import com.solnero.androidvideochanger.recorde.base.BaseViewModel
import com.solnero.androidvideochanger.recorde.entity.VideoTypeEntity
import com.solnero.androidvideochanger.recorde.ui.adapter.VideoTypeAdapter

class VideoTypeChangeActivity : BaseActivity<BaseViewModel, ActivityVideoTypeChangeBinding>(), View.OnClickListener {

    override fun getLayoutId(): Int? {
        return R.layout.activity_video_type_change
    }

    override fun getPageName(): String {
        return "更换分类"
    }

    /**
     * Read once when the activity object is constructed, before initView runs. Every save writes
     * back this instance.
     */
    val typeEntity: VideoTypeEntity = AppPreferences.video_type  //视频分类

    override fun initView(savedInstanceState: Bundle?) {
        // Defaults to the video lists when the extra is absent.
        isVideoMode = intent.getBooleanExtra("isvideo", true)

        if (isVideoMode) {
            sortList = typeEntity.videoSortList
        } else {
            sortList = typeEntity.pictrueSortList
        }

        // A missing list is replaced with an empty one, so the adapter always receives a non-null
        // list.
        if (sortList == null) {
            sortList = arrayListOf<String>()
        }

        typeAdapter = object : VideoTypeAdapter(this, false, sortList!!) {
            override fun onItemClick(position: Int, data: String, editable: Boolean) {
                // A null map is replaced with a new HashMap. For example, with id "a" and a tap on
                // "x" at position 2 in video mode, the code sets videoTypes["a"] = "x" and
                // videoChoose = 2.
                var tempSortList = if (isVideoMode) {
                    typeEntity.videoTypes
                } else {
                    typeEntity.pictrueTypes
                }

                if (tempSortList == null) {
                    tempSortList = hashMapOf<String, String>()
                }

                // Without an "id" extra the map is left unchanged, but the chosen index and the
                // refresh flag are still saved.
                intent.getStringExtra("id")?.let {
                    tempSortList.put(it, data)
                }

                if (isVideoMode) {
                    typeEntity.videoTypes = tempSortList
                    typeEntity.videoChoose = position
                } else {
                    typeEntity.pictrueTypes = tempSortList
                    typeEntity.pictrueChoose = position
                }

                typeEntity.refresh = true
                AppPreferences.video_type = typeEntity
                typeAdapter?.notifyDataSetChanged()
                Toast.makeText(this@VideoTypeChangeActivity, "更换分类完成", Toast.LENGTH_SHORT).show()
                finish()
            }

            override fun onItemLongClick(position: Int, data: String, editable: Boolean): Boolean {
                // Returning true consumes the long press, so no further handling follows.
                return true

            }
        }
        binding.recyclerType.adapter = typeAdapter
        binding.recyclerType.layoutManager = GridLayoutManager(this, 4)

        binding.onBack.setOnClickListener(this)
        binding.addType.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.onback -> {
                finish()
            }
        }
    }


    override fun createViewModel(): BaseViewModel? {
        return null
    }

    /**
     * Created in initView; it is publicly readable but can only be set inside this class.
     */
    var typeAdapter: VideoTypeAdapter? = null
        private set

    private var sortList: ArrayList<String>? = null//分类列表

    private var isVideoMode = true //是否是视频分类
}
