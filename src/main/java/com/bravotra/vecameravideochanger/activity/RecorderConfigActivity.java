/*
 * Builds the recorder settings screen in code as a vertical list: a label and slider for bitrate,
 * then a label and slider for microphone gain. Each slider writes its value straight into
 * FileSystemSetup and refreshes its own label. FileSystemSetup.init runs before any read, because
 * every getter and setter goes through the stored application context.
 */
package com.bravotra.vecameravideochanger.activity;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bravotra.vecameravideochanger.utils.FileSystemSetup;
import com.solnero.androidvideochanger.R;

/**
 * The camera's recording settings: video bitrate (1..10 Mbit/s) and microphone gain (0..200 %).
 * Each change is stored at once and applies when the recorder is prepared again.
 */
public class RecorderConfigActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before the slider setup below, which reads the stored values through
        // FileSystemSetup.
        FileSystemSetup.init(this);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(32, 32, 32, 32);
        TextView bitrateText = new TextView(this);
        content.addView(bitrateText);
        content.addView(slider(10, FileSystemSetup.getVideoBitrateMb(), value -> {
            // The bar's range starts at 0, so 0 is raised to 1: dragging fully left stores 1
            // Mbit/s, never 0.
            int bitrate = Math.max(1, value);
            FileSystemSetup.setVideoBitrateMb(bitrate);
            bitrateText.setText(getString(R.string.recorder_config_bitrate, bitrate));
        }));
        TextView micText = new TextView(this);
        content.addView(micText);
        content.addView(slider(200, FileSystemSetup.getMicFactor(), value -> {
            FileSystemSetup.setMicFactor(value);
            micText.setText(getString(R.string.recorder_config_mic, value));
        }));
        // The labels are filled here because the listeners fire only on user drags, not on the
        // initial setProgress.
        bitrateText.setText(getString(R.string.recorder_config_bitrate, FileSystemSetup.getVideoBitrateMb()));
        micText.setText(getString(R.string.recorder_config_mic, FileSystemSetup.getMicFactor()));
        setContentView(content);
        // RESULT_OK is set before any change is made, so the caller receives it whenever this
        // screen finishes normally.
        setResult(RESULT_OK);
    }

    private SeekBar slider(int max, int value, ValueListener listener) {
        SeekBar seekBar = new SeekBar(this);
        seekBar.setMax(max);
        seekBar.setProgress(value);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only touch changes pass through, so the setProgress call above does not store
                // the value a second time.
                if (fromUser) {
                    listener.onValue(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        return seekBar;
    }

    private interface ValueListener {
        void onValue(int value);
    }
}
