package com.pelvovik.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.pelvovik.fragment.subtitle.tts.ItemVoice;

import java.util.List;

/**
 * Voices of one TTS category, one name a row; the voice with the given short name is checked and
 * a tap reports the row's position and voice.
 */
public class VoiceAdapter extends CheckedNameAdapter<ItemVoice> {

    public VoiceAdapter(Context context) {
        super(context);
    }

    /**
     * Shows list in place of the voices shown so far; checkedShortName (may be null) is checked.
     */
    public void addAll(List<ItemVoice> list, String checkedShortName) {
        replaceList(list);
        lastCheck = -1;
        for (int i = 0; i < mList.size(); i++) {
            if (checkedShortName != null && TextUtils.equals(mList.get(i).getShortName(), checkedShortName)) {
                lastCheck = i;
                break;
            }
        }
        notifyDataSetChanged();
    }

    public int getChecked() {
        return lastCheck;
    }

    @Override
    protected String getName(ItemVoice item) {
        return item.getTitle();
    }
}
