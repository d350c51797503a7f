/*
 * Cache key whose equality and hash use only flag, name and tag, so keys that differ only in pairs
 * or ratio count as equal. name and tag must be non-null, because both methods call into them.
 */
package app.util;

import java.util.List;

import app.model.ScaledPair;

public class CacheKey {
    private final List<ScaledPair> pairs;
    private final char flag;
    private final double ratio;
    private final String tag;
    private final String name;

    public CacheKey(List<ScaledPair> list, char flag, double like, double ratio, String tag, String name){
        this.pairs = list;
        this.flag = flag;
        this.ratio = ratio;
        this.tag = tag;
        this.name = name;
    }

    /**
     * Combines the parts with multipliers of 31, using the char's int code; hashCode delegates
     * here, so the same value can be computed without building a key.
     */
    public static int hashKey(char flag, String name, String tag) {
        return ((flag + 0) * 31 + name.hashCode()) * 31 + tag.hashCode();
    }

    public double getRatio() {
        return ratio;
    }

    @Override
    public int hashCode() {
        return hashKey(flag, name, tag);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CacheKey)) {
            return false;
        }
        CacheKey other = (CacheKey) obj;
        return flag == other.flag && name.equals(other.name) && tag.equals(other.tag);
    }

    public List<ScaledPair> getPairs() {
        return pairs;
    }
}
