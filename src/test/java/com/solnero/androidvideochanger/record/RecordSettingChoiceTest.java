package com.solnero.androidvideochanger.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.naman14.androidlame.LameBuilder;
import com.solnero.androidvideochanger.record.adapter.ChannelModeItem;
import com.solnero.androidvideochanger.record.adapter.ConfigBitAdapter;
import com.solnero.androidvideochanger.record.adapter.ConfigItemSampleAdapter;
import com.solnero.androidvideochanger.record.adapter.ConfigTitleAdapter;
import com.solnero.androidvideochanger.record.adapter.RecyclerViewAdapter;
import com.solnero.androidvideochanger.record.config.Mp3Bit;
import com.solnero.androidvideochanger.record.config.Mp3OutputConfig;
import com.solnero.androidvideochanger.record.config.Mp3Sample;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The voice recorder's settings list (as RecordSettingActivity builds it): quality, channel and
 * sample-rate modules in one grid, and the sample rates following the chosen quality and channel.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordSettingChoiceTest {

    @Test
    public void choosingQualityAndChannelRebuildsTheSampleRates() {
        Context context = RuntimeEnvironment.getApplication();
        ConfigBitAdapter bitAdapter = new ConfigBitAdapter(Mp3Bit.High);
        ChannelModeItem channelAdapter = new ChannelModeItem(LameBuilder.Mode.MONO);
        ConfigItemSampleAdapter sampleAdapter = new ConfigItemSampleAdapter();
        RecyclerViewAdapter adapter = new RecyclerViewAdapter(
                new ConfigTitleAdapter("音质"), bitAdapter,
                new ConfigTitleAdapter("声道"), channelAdapter,
                new ConfigTitleAdapter("采样率"), sampleAdapter);
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        recyclerView.setAdapter(adapter);

        // High bitrate in mono offers 22050 Hz and up; the saved 44100 stays chosen.
        sampleAdapter.refreshSamples(Mp3Bit.High, LameBuilder.Mode.MONO, Mp3Sample.S44100);
        assertEquals(Mp3Sample.S44100, sampleAdapter.getSelectedItem());
        assertEquals(4, sampleAdapter.getDataCount());

        // Titles take a whole row, options half a row; each option block ends in one spacer row.
        // title, 6 bits, spacer, title, 2 modes, spacer, title, 4 rates, spacer
        assertEquals(18, adapter.getItemCount());
        GridLayoutManager.SpanSizeLookup spans =
                ((GridLayoutManager) recyclerView.getLayoutManager()).getSpanSizeLookup();
        assertEquals(2, spans.getSpanSize(0));
        assertEquals(1, spans.getSpanSize(1));

        // The fourth bitrate (High) is the chosen one.
        assertEquals(Mp3Bit.High, bitAdapter.getSelectedItem());
        assertTrue(bitAdapter.isPositionSelected(3));
        assertFalse(bitAdapter.isPositionSelected(0));

        // The user picks the lowest quality: every rate is offered and 44100 stays chosen.
        bitAdapter.selectPosition(0);
        sampleAdapter.refreshSamples(bitAdapter.getSelectedItem(), channelAdapter.getSelectedItem(), null);
        assertEquals(7, sampleAdapter.getDataCount());
        assertEquals(21, adapter.getItemCount());
        assertEquals(Mp3Sample.S44100, sampleAdapter.getSelectedItem());
        assertTrue(sampleAdapter.isPositionSelected(5));

        Mp3OutputConfig config = new Mp3OutputConfig(channelAdapter.getSelectedItem(),
                bitAdapter.getSelectedItem(), sampleAdapter.getSelectedItem());
        assertEquals(Mp3Bit.LowEst, config.getBit());
        assertEquals(LameBuilder.Mode.MONO, config.getMode());
        assertEquals(Mp3Sample.S44100, config.getSample());
    }
}
