/*
 * Module manager that indexes modules by their runtime class name and stores index times 1000 in
 * each module's footer count. The index table is static: it is shared by all instances and never
 * cleared, so an indexed name keeps its index across resets and across managers.
 */
package com.solnero.androidvideochanger.record.adapter;

import android.util.SparseArray;

public class ClassNameModuleManager extends AbstractModuleManager {

    private static SparseArray<String> classNameIndex = new SparseArray<>();

    public ClassNameModuleManager(RecyclerViewAdapter adapter, ItemListAdapter... modules) {
        super(adapter);
        addModules(modules);
    }

    /**
     * 根据索引拿到对应的模块
     * @param globalPosition 千位以上表示模块索引的值
     * @return 一个模块化内容的对象
     */
    @Override
    public ItemListAdapter getModule(int globalPosition) {
        // E.g. 3004 reads index 3, looks up its class name and returns the first held module of
        // that class. An unknown index, or a class with no held module, throws.
        int index = globalPosition / 1000;
        ItemListAdapter module = findModuleByClassName(classNameIndex.get(index));
        if(null != module){
            return module;
        }
        throw new RuntimeException("After the data changes, must be called notifyXXX");
    }

    @Override
    protected void onModuleAdded(ItemListAdapter module) {

        String name = module.getClass().getName();
        // 如果没有包含在ClassNameModuleManager的classNameIndex中
        int index = classNameIndex.indexOfValue(module.getClass().getName());
        if (index == -1) {
            // New names take the next free key. Keys are only ever added as 0, 1, 2 and so on, so
            // the current size is always unused.
            index = classNameIndex.size();
            classNameIndex.put(index, name);
        }
        // 同一个类的模块共用同一个索引
        module.setFooterCount(index * 1000);
    }

    @Override
    protected void clearIndex() {
        // Do nothing
    }

}
