/*
 * Holds a plain list of items for one module of a list and reports changes to it. Data observers
 * get position-range callbacks that carry this adapter, and count observers get the current item
 * count after each notification. View holders are created through createViewHolder, which
 * remembers the first parent's context before delegating to the subclass. The class also answers
 * per-position view types and grid span widths, using headerCount to shift positions into the
 * combined list.
 */
package com.solnero.androidvideochanger.record.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.annotation.IntRange
import com.solnero.androidvideochanger.record.bean.ExtraItem

abstract class ItemListAdapter<T> {

    /**
     * Backing list, which subclasses reach through getItems. Every count reported here is its
     * size, excluding header and footer counts.
     */
    private val items = ArrayList<T>()

    var clickListener: ItemListeners.OnItemClickListener2<T>? = null
        private set

    var longClickListener: ItemListeners.OnItemLongClickListener<T>? = null
        private set

    // 已经注册的数据观察者
    private val dataObservers = mutableListOf<ModuleDataObserver>()

    // 已经注册的数量观察者
    private val countObservers = mutableListOf<IntSelectionListener>()

    /**
     * Returns null instead of throwing for any position outside the list, including negative ones.
     */
    fun getItem(position: Int): T? {
        return if (position in items.indices) items[position] else null
    }

    /**
     * Only the first parent's context is kept; later calls leave it unchanged.
     */
    fun createViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> {
        if (context == null) {
            context = parent.context
        }
        return onCreateViewHolder(parent, viewType)
    }

    abstract fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<T>

    /**
     * Wraps the lambda in the listener interface; passing a new lambda replaces the previous
     * listener.
     */
    fun setOnItemClickListener(listener: (T, Int, Int) -> Unit) {
        clickListener = object : ItemListeners.OnItemClickListener2<T> {
            override fun onItemClick(item: T, position: Int, viewType: Int) {
                listener(item, position, viewType)
            }
        }
    }

    //<editor-fold desc="头部">

    var headerCount: Int = 0

    open fun createHeaderViewHolder(parent: ViewGroup): BaseViewHolder<ExtraItem>? {
        return null
    }

    //</editor-fold>

    //<editor-fold desc="底部">

    var footerCount: Int = 0

    fun offsetPosition(position: Int): Int {
        return footerCount + position
    }

    open fun createFooterViewHolder(parent: ViewGroup): BaseViewHolder<ExtraItem>? {
        return null
    }

    //</editor-fold>

    //<editor-fold desc="无数据">

    var emptyViewEnabled: Boolean = false
        private set

    var pendingRunnable: Runnable? = null
        private set

    open fun createEmptyViewHolder(parent: ViewGroup): BaseViewHolder<ExtraItem>? {
        return null
    }

    //</editor-fold>

    var selectable: Boolean = false
        private set

    private var context: Context? = null

    /**
     * 嵌套Adapter
     */
    open fun getNestedAdapter(): ItemListAdapter<*>? {
        return null
    }

    protected fun getItems(): ArrayList<T> {
        return items
    }

    fun getItemCount(): Int {
        return getDataCount()
    }

    fun getDataCount(): Int {
        return items.size
    }

    // 越界位置返回 996
    fun getItemViewType(position: Int): Int {
        // Out-of-range positions get 996, outside the 0 to 900 range declared for getItemType, so
        // they cannot clash with a subclass type.
        return if (getItem(position) == null) 996 else getItemType(position)
    }

    @IntRange(from = 0, to = 900)
    open fun getItemType(position: Int): Int {
        return 0
    }

    private fun getSpanSizeAt(position: Int): Int {
        // The position is shifted back by headerCount before the subclass hooks see it: with one
        // header, position 3 asks about item 2.
        val realPosition = position - headerCount
        return if (isFullSpan(realPosition)) {
            1
        } else {
            getSpanSize(realPosition)
        }
    }

    open fun isFullSpan(position: Int): Boolean {
        return false
    }

    @IntRange(from = 1)
    open fun getSpanSize(position: Int): Int {
        return defaultSpanSize
    }

    open val defaultSpanSize: Int
        get() = 1

    // 占满整行的条目位置(含头部偏移)
    fun getFullSpanPositions(): List<Int> {
        // Scans data positions and adds headerCount to each match: with headerCount 1 and items 0
        // and 4 full span, the result is [1, 5].
        val list = ArrayList<Int>()
        val count = getItemCount()
        for (i in 0 until count) {
            if (isFullSpan(i)) {
                list.add(headerCount + i)
            }
        }
        return list
    }

    // ------------------------------ 配置数据修改监听 ------------------------------

    /**
     * 刷新指定位置数据
     *
     * @param position
     */
    fun notifyItemInserted(position: Int) {
        var pos = position
        for (observer in dataObservers) {
            // Each data observer receives a one-item range, given both as the module position and
            // shifted by headerCount.
            observer.onItemRangeChanged(this, pos, 1, headerCount + pos)
        }
        notifyCountObservers()
    }


    /**
     * 通知从指定位置起插入了一定数量的数据
     *
     * @param positionStart
     * @param itemCount
     */
    fun notifyItemRangeChanged(positionStart: Int, itemCount: Int) {
        var pos = positionStart
        for (observer in dataObservers) {
            observer.onItemRangeInserted(this, pos, itemCount)
        }
        notifyCountObservers()
    }

    /**
     * 清空数据
     */
    fun clear2() {
        // With nothing to remove, count observers are still told the count, so they see 0 even
        // though no removal is reported.
        if (items.isEmpty()) {
            notifyCountObservers()
            return
        }
        // The size is read before clearing so the removal covers every old item: 5 items give
        // positionStart 0 and itemCount 5, then a count of 0.
        val count = getDataCount()
        items.clear()
        notifyItemRangeRemoved(0, count)
    }

    /**
     * 通知从指定位置起移除了一定数量的数据
     *
     * @param positionStart
     * @param itemCount
     */
    fun notifyItemRangeRemoved(positionStart: Int, itemCount: Int) {
        var postion = positionStart
        for (observer in dataObservers) {
            observer.onItemRangeRemoved(this, postion, itemCount)
        }
        notifyCountObservers()
    }

    /**
     * 更新后续数据
     */
    fun notifyItemRangeInserted(positionStart: Int, itemCount: Int) {

        var position = positionStart
        for (observer in dataObservers) {
            // 刷新其余需要更换的数据
            observer.onItemRangeChanged(this, position, itemCount, headerCount + position)
        }

        notifyCountObservers()
    }

    /**
     * 通知数量观察者当前数据数量
     */
    fun notifyCountObservers() {
        // Every count observer receives the current data size, excluding headers and footers,
        // through onPositionSelected.
        for (observer in countObservers) {
            observer.onPositionSelected(getDataCount())
        }
    }

    /**
     * 数据改变观察者 --- 必须保证不重复添加

     */
    fun addDataObserver(observer: ModuleDataObserver?) {
        if (observer == null) {
            return
        }
        // contains uses equals, so an observer equal to one already registered is skipped and
        // notified only once per change.
        if (dataObservers.contains(observer).not()) {
            dataObservers.add(observer)
        }
    }

    /**
     * 实时计数观察者
     */
    fun addItemCountObserver(observer: IntSelectionListener?) {
        if (observer == null) {
            return
        }
        if (countObservers.contains(observer).not()) {
            countObservers.add(observer)
        }
    }

    /**
     * @param position 获取指定所在网格里面占据的位置(网格占比)
     *
     */
    fun getSpanWidth(position: Int): Int {
        // With one column or fewer, every item takes width 1 and the span hooks are not consulted.
        if (spanCount <= 1) {
            return 1
        }
        val spanSize = getSpanSizeAt(position)
        // spanCount must divide evenly by the span size: with 4 columns, span size 2 gives 2 and
        // span size 3 throws.
        if (spanCount % spanSize != 0) {
            // 总的网格数(最大列数) % 当前条目占比大小 != 0
            throw RuntimeException("最大列数必须是所取列数的整数倍")
        }
        return spanCount / spanSize
    }

    /**
     * Defaults to 1, which makes getSpanWidth return 1 for every position until it is raised.
     */
    var spanCount = 1
}
