/*
 * Pairs localized labels from string-array resources with the values they select, making choice
 * lists for voice filter effects and noise suppression levels. Each call builds a new list. A
 * label's position in its resource array decides which value it gets, so the arrays must keep that
 * order. They must also hold at least 12 and 5 entries, or an ArrayIndexOutOfBoundsException is
 * thrown.
 */
package app.recorder;

import android.content.Context;

import com.srcore.api.MusicFilterType;

import java.util.ArrayList;
import java.util.List;

import com.solnero.androidvideochanger.R;

public class OptionLists {

    public static List<EffectItem> getEffectItems(Context context) {
        // List order follows the array index: items[0] is paired with the normal filter and
        // items[11] with the arena filter. A translation that reorders the array attaches labels
        // to the wrong filters.
        List<EffectItem> effectItemList = new ArrayList<>();
        String[] items = context.getResources().getStringArray(R.array.sr_effect);
        effectItemList.add(new EffectItem(items[0], MusicFilterType.MUSIC_FILTER_NORMAL));
        effectItemList.add(new EffectItem(items[1], MusicFilterType.MUSIC_FILTER_BOY));
        effectItemList.add(new EffectItem(items[2], MusicFilterType.MUSIC_FILTER_GIRL));
        effectItemList.add(new EffectItem(items[3], MusicFilterType.MUSIC_FILTER_MONSTER));
        effectItemList.add(new EffectItem(items[4], MusicFilterType.MUSIC_FILTER_CARTOON));
        effectItemList.add(new EffectItem(items[5], MusicFilterType.MUSIC_FILTER_REVERB));
        effectItemList.add(new EffectItem(items[6], MusicFilterType.MUSIC_FILTER_ECHO));
        effectItemList.add(new EffectItem(items[7], MusicFilterType.MUSIC_FILTER_ROOM));
        effectItemList.add(new EffectItem(items[8], MusicFilterType.MUSIC_FILTER_DANCE));
        effectItemList.add(new EffectItem(items[9], MusicFilterType.MUSIC_FILTER_KTV));
        effectItemList.add(new EffectItem(items[10], MusicFilterType.MUSIC_FILTER_FACTORY));
        effectItemList.add(new EffectItem(items[11], MusicFilterType.MUSIC_FILTER_ARENA));
        return effectItemList;
    }

    public static List<NsItem> getNoiseLevelItems(Context context) {
        // The five labels map to the integers −1 through 3 in order, so items[0] selects −1 and
        // items[4] selects 3.
        List<NsItem> nsItems = new ArrayList<>();
        String[] items = context.getResources().getStringArray(R.array.sr_ns_level);
        nsItems.add(new NsItem(items[0], -1));
        nsItems.add(new NsItem(items[1], 0));
        nsItems.add(new NsItem(items[2], 1));
        nsItems.add(new NsItem(items[3], 2));
        nsItems.add(new NsItem(items[4], 3));
        return nsItems;
    }
}
