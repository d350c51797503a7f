/*
 * Lays several item modules end to end as one RecyclerView list and maps each global position back
 * to its module and local position. Modules are flattened and registered in order. Registration
 * gives each module its start offset (header count) and adds its data count to a running total,
 * while subclasses assign a type index through onModuleAdded. Modules report data changes back
 * through the ModuleDataObserver callbacks; insertions and removals always rebuild every offset
 * with reset before notifying the adapter. getModule and getItemTypeFromPosition read a combined
 * value as module index in the thousands and item type below 1000.
 */
package com.solnero.androidvideochanger.record.adapter;

import android.text.TextUtils;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class AbstractModuleManager implements ModuleSource, ModuleDataObserver {

    private final RecyclerViewAdapter adapter;
    /**
     * Total item count over all registered modules; it is also the start offset handed to the next
     * module appended, and reset zeroes it before re-registering.
     */
    private int itemCount;
    /**
     * 缓存第pos个数据对应的provider对象
     */
    private Map<Integer, ItemListAdapter> positionCache = new HashMap<>();

    /*
     * 页面所有的模块内容
     */
    private List<ItemListAdapter> modules = new ArrayList<>();

    /**
     * Full-span positions gathered from every registered module, sorted after each registration
     * pass; reset empties it, and onItemRangeChanged checks whether it is empty before
     * re-registering.
     */
    private List<Integer> sortedPositions = new ArrayList<>();

    /**
     * 管理模块在模块集合中的位置，并在数据变化时通知布局更新
     *
     * @param adapter 接收布局更新通知的rvadapter
     */
    public AbstractModuleManager(RecyclerViewAdapter adapter) {
        this.adapter = adapter;
    }


    @Override
    public void onItemRangeChanged(ItemListAdapter module, int positionStart, int itemCount, int payload) {
        // Offsets are only rebuilt when some module reports full-span positions and more than one
        // item changed; a single-item change keeps the current offsets. The adapter is notified
        // from payload, the adapter position where the range starts, not from the module-local
        // positionStart.
        if (this.sortedPositions.size() > 0 && itemCount > 1) {
            reset();
        }
        adapter.notifyItemRangeChanged(payload, itemCount);
    }

    @Override
    public void onItemRangeInserted(ItemListAdapter module, int positionStart, int itemCount) {
        // Re-registering first recomputes every start offset and itemCount from the modules' new
        // data counts, so the offset below and the size of the change range include the inserted
        // items.
        reset();
        int offset = module.getHeaderCount() + positionStart;
        this.adapter.notifyItemRangeInserted(offset, itemCount);
        // Everything from the insertion point to the end is rebound too, since those positions
        // moved. E.g. a module starting at 3 with positionStart 2 and a new total of 10 gives an
        // insert at 5 and a change of 5 items from 5.
        this.adapter.notifyItemRangeChanged(offset, this.itemCount - offset);
    }

    @Override
    public void onItemRangeRemoved(ItemListAdapter module, int positionStart, int itemCount) {
        reset();
        int offset = module.getHeaderCount() + positionStart;
        this.adapter.notifyItemRangeRemoved(offset, itemCount);
        // After a removal the changed range runs from the removal point to the new, smaller end of
        // the list.
        this.adapter.notifyItemRangeChanged(offset, this.itemCount - offset);
    }

    /**
     * Appends modules after any already held. A null array only rebuilds the existing
     * registration, while an empty varargs call registers nothing.
     */
    public void addModules(ItemListAdapter... modules) {
        if (modules == null) {
            reset();
            return;
        }

        List<ItemListAdapter> stateModules = this.wrapModules(modules);
        this.modules.addAll(stateModules);
        this.registerModules(stateModules);
    }

    /**
     * Linear scan returning the first held module whose runtime class name equals className
     * exactly, or null when none does.
     */
    ItemListAdapter findModuleByClassName(String className) {
        for (ItemListAdapter module : modules) {
            if (TextUtils.equals(module.getClass().getName(), className)) {
                return module;
            }
        }
        return null;
    }

    /**
     * 注册模块集合
     * @param modules 模块集合
     */
    protected void registerModules(List<ItemListAdapter> modules) {
        if (modules == null || modules.isEmpty()) {
            return;
        }
        for (ItemListAdapter module : modules) {
            this.appendModule(module);
        }
        // Sorting waits until all modules are appended, because each module adds its own full-span
        // positions unsorted at the end.
        Collections.sort(sortedPositions);
    }

    protected List<ItemListAdapter> wrapModules(ItemListAdapter... modules) {
        ArrayList<ItemListAdapter> itemListAdapters = new ArrayList<>();
        for (ItemListAdapter module : modules) {
            // A selectable module is wrapped in a StateWrapViewModule that takes the module's
            // empty-view flag, and the wrapper, not the module, is then flattened into the list.
            if (module.getSelectable()) {
                StateWrapViewModule stateAdapter = new StateWrapViewModule(module.getEmptyViewEnabled());
                stateAdapter.setWrappedModule(module);
                // 将嵌套的module平铺开
                flattenModule(stateAdapter, itemListAdapters);
            } else {
                flattenModule(module, itemListAdapters);
            }
        }
        return itemListAdapters;
    }

    /**
     * 模块注册时调用，由子类为模块分配类型索引。
     */
    protected abstract void onModuleAdded(ItemListAdapter module);

    protected void appendModule(ItemListAdapter module) {
        // The subclass assigns the type index before the start offset and running total are
        // updated.
        this.onModuleAdded(module);
        module.addDataObserver(this);
        // 记录模块在整体列表中的起始位置
        module.setHeaderCount(itemCount);
        // Each module starts where the previous ones end. E.g. modules with 3 and 5 items get
        // header counts 0 and 3 and leave itemCount at 8.
        itemCount += module.getDataCount();
        sortedPositions.addAll(module.getFullSpanPositions());
    }

    @Override
    public int getLocalPosition(ItemListAdapter module, int preOffset) {
        // Subtracts the module's start from the global position. With start 3 and 5 items, global
        // 6 becomes 3, while 8 throws; this happens when a module's data count no longer matches
        // the last registration.
        int position = preOffset - module.getHeaderCount();
        if (0 <= position && position < module.getDataCount()) {
            return position;
        }
        throw new RuntimeException("After the data changes, must be called notifyXXX");
    }

    @Override
    public int getItemViewType(int futureOffset) {
        // The module and local position are resolved first, so a stale position throws before any
        // type is read. A module type of 996 is reported as -1 instead of being offset.
        ItemListAdapter module = getModuleAt(futureOffset);
        int position = getLocalPosition(module, futureOffset);
        int itemViewType = module.getItemViewType(position);
        if (itemViewType == 996) {
            return -1;
        }
        return module.offsetPosition(itemViewType);
    }

    @Override
    public void attachLayoutManager(RecyclerView.LayoutManager layoutManager) {
        if (layoutManager == null) {
            return;
        }

        // Only a GridLayoutManager gets a span lookup; other layout managers are left untouched.
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = (GridLayoutManager) layoutManager;

            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

                @Override
                public int getSpanSize(int position) {
                    ItemListAdapter absModule = getModuleAt(position);
                    // The grid's current span count is pushed into the module on every lookup, so
                    // span widths follow changes to the grid; the module receives the global
                    // position, not a local one.
                    absModule.setSpanCount(gridManager.getSpanCount());
                    return absModule.getSpanWidth(position);
                }

            });
        }
    }

    /**
     * 平铺除嵌套属性
     * @param module dp对象
     * @param accumulator 平铺的总数
     */
    private void flattenModule(ItemListAdapter module, List<ItemListAdapter> accumulator) {
        // Follows the getNestedAdapter chain recursively, adding each module after its parent,
        // until a null ends it.
        if (module == null) {
            return;
        }
        accumulator.add(module);
        flattenModule(module.getNestedAdapter(), accumulator);
    }

    /**
     * 清空索引与缓存后重新注册所有模块
     */
    protected void reset() {
        // The order matters. The subclass index is cleared first so registration reassigns
        // indices, and cached position-to-module lookups are dropped because start offsets may
        // shift.
        clearIndex();
        positionCache.clear();
        sortedPositions.clear();
        itemCount = 0;
        registerModules(modules);
    }

    protected abstract void clearIndex();

    @Override
    public int getSize() {
        return itemCount;
    }

    @Override
    public int getItemTypeFromPosition(int futurePosition) {
        // The lower three digits hold the item type; e.g. 2005 gives 5, while getModule reads the
        // thousands, 2.
        return futurePosition % 1000;
    }

    /**
     * 拿到需要操作的单位模版
     * @param position recyclerview的位置
     * @return 得出的模块内容
     */
    @Override
    public ItemListAdapter getModuleAt(int position) {
        // Cached entries are returned without a range check and are only dropped by reset, so they
        // stay correct only while the offsets are unchanged.
        if (positionCache.containsKey(position)) {
            return positionCache.get(position);
        }

        ItemListAdapter requestModule = null;
        // 在模块集合中逐个查找想要的模块对象
        for( ItemListAdapter module : modules){
            // Modules are scanned in registration order; one with no items never matches, and a
            // position at or past the total throws.
            int headerCount = module.getHeaderCount();
            if (position >= headerCount && position < headerCount + module.getDataCount()) {
                requestModule = module;
                break;
            }
        }

        if (null == requestModule) {
            throw new RuntimeException("After the data changes, must be called notifyXXX");
        }
        positionCache.put(position, requestModule);
        return requestModule;
    }
}
