/*
 * Module manager that gives each registered module its own index in registration order, writing
 * index times 1000 into its footer count and keeping an index-to-module map for getModule.
 * clearIndex empties the map and restarts the count, so reset reassigns the same indices while the
 * module order is unchanged.
 */
package com.solnero.androidvideochanger.record.adapter;

import java.util.Map;
import java.util.TreeMap;

public class IndexedModuleManager extends AbstractModuleManager {

    private Map<Integer, ItemListAdapter> modulesByIndex = new TreeMap<>();
    private int nextIndex = 0;

    public IndexedModuleManager(RecyclerViewAdapter adapter, ItemListAdapter... modules) {
        super(adapter);
        addModules(modules);
    }

    /**
     * 根据索引拿到对应的模块
     * @param globalPosition 千位以上表示模块索引的值
     * @return 一个模块化的对象
     */
    @Override
    public ItemListAdapter getModule(int globalPosition) {
        // E.g. 2007 reads index 2, the third module registered; an index with no entry throws.
        int index = globalPosition / 1000;
        if (!modulesByIndex.containsKey(index)) {
            throw new RuntimeException("After the data changes, must be called notifyXXX");
        }
        return modulesByIndex.get(index);
    }

    @Override
    protected void onModuleAdded(ItemListAdapter module) {
        // 按注册顺序为模块分配索引
        module.setFooterCount(nextIndex * 1000);
        modulesByIndex.put(nextIndex, module);
        nextIndex++;
    }

    @Override
    protected void clearIndex() {
        modulesByIndex.clear();
        nextIndex = 0;
    }
}
