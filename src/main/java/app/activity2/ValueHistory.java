package app.activity2;

import java.util.LinkedHashMap;

/**
 * 保存历史数据，并且记录取值时间。
 *
 */
public class ValueHistory
{
    /**
     * Keys are millisecond times. A second add in the same millisecond overwrites the earlier
     * value and keeps its original order slot.
     */
    private final LinkedHashMap<Long, Integer> valuesByTime = new LinkedHashMap<Long, Integer>();
    /**
     * 保存历史数据（仅接受 0 到 6 之间的值）
     * @param value 取值
     */
    public void add(int value)
    {
        // Values outside 0..6 are dropped without notice.
        if (value < 0 || value > 6)
        {
            return;
        }
        valuesByTime.put(System.currentTimeMillis(), value);
    }

    /**
     * 判断历史数据中是否存在 val
     * @param val val
     * @return 历史数据中是否存在 val
     */
    public boolean contains(int val)
    {
        return valuesByTime.containsValue(val);
    }
}
