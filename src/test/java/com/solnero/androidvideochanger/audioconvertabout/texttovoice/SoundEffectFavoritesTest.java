/*
 * Checks the favourites store behind SoundEffectListBeanDbUtil through its static insertOrReplace,
 * loadAll and getSize calls, against the app's database under Robolectric. Twelve inserts must
 * leave ten rows, newest first. Saving an existing effect id again must move that row to the head
 * with its new URL while the count stays ten.
 */
package com.solnero.androidvideochanger.audioconvertabout.texttovoice;

import static org.junit.Assert.assertEquals;

import com.solnero.androidvideochanger.audioconvertabout.texttovoice.bean.SoundEffectListBean;
import com.solnero.androidvideochanger.audioconvertabout.texttovoice.utils.SoundEffectListBeanDbUtil;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The sound-effect favourites (the "-1000" list of the sound effect screen), kept in the app's
 * database: the ten newest are kept, and saving an effect again moves it to the top.
 */
@RunWith(RobolectricTestRunner.class)
public class SoundEffectFavoritesTest {

    @Test
    public void keepsTheTenNewestAndASavedAgainEffectComesFirst() {
        // Twelve inserts, two more than the ten kept, with ids id0 to id11 and a numeric second
        // value rising from 1000 to 1011.
        for (int i = 0; i < 12; i++) {
            SoundEffectListBeanDbUtil.insertOrReplace(
                    new SoundEffectListBean(null, 1000L + i, "{\"name\":\"effect" + i + "\"}", "id" + i, "url" + i));
        }
        List<SoundEffectListBean> favourites = SoundEffectListBeanDbUtil.loadAll();
        assertEquals(10, favourites.size());
        assertEquals("id11", favourites.get(0).getSoundEffectId());
        // Newest first, with id0 and id1 dropped as the oldest, the rows run id11, id10 … id2, so
        // index 9 holds id2.
        assertEquals("id2", favourites.get(9).getSoundEffectId());
        assertEquals(10, SoundEffectListBeanDbUtil.getSize());

        // id5 is already stored. Saving it again must replace that row, not add a second one, so
        // the size stays ten.
        SoundEffectListBeanDbUtil.insertOrReplace(new SoundEffectListBean(null, 2000L, "{}", "id5", "url5-new"));
        favourites = SoundEffectListBeanDbUtil.loadAll();
        assertEquals(10, favourites.size());
        assertEquals("id5", favourites.get(0).getSoundEffectId());
        assertEquals("url5-new", favourites.get(0).getSoundEffectUrl());
        // The former head id11 moves down to second place behind the re-saved id5.
        assertEquals("id11", favourites.get(1).getSoundEffectId());
    }
}
