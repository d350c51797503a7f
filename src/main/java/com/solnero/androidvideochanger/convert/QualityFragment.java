/*
 * Lets the user pick audio channel, sample rate and bit rate for an output file, each either
 * automatic or a custom value. initView seeds the choices from the "type", "format" and
 * "qualityData" arguments, click handling and the two picker popups update string fields where an
 * empty string means automatic, and leaving the screen posts a new QualityData with the current
 * values on EventBus2. Stored list positions travel with the values so a reopened screen starts
 * each popup at the last choice.
 */
package com.solnero.androidvideochanger.convert;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import app.analytics.SensorsReporter;

import com.solnero.androidvideochanger.R;
import com.solnero.androidvideochanger.data.QualityData;
import com.solnero.androidvideochanger.databinding.FragmentQualityLayoutBinding;
import com.solnero.common.base.CommonDbFragment;
import com.solnero.common.utils.MediaFileHelper;
import com.solnero.sensors.bean.HdClickType;
import com.telrolin.frame.widget.title.TitleItem;

import app.dialog3.BitRatePopup;
import app.dialog3.SamplingPopup;

import app.toast.StatusBarUtils;

import route.Route;

import event.EventBus2;

@Route(path = "/fragment/quality")
public class QualityFragment extends CommonDbFragment<FragmentQualityLayoutBinding> {
    /**
     * Empty means automatic; "1" or "2" are the values for the one- and two-channel options,
     * posted unchanged.
     */
    private String channel = "";
    /**
     * Empty means automatic; otherwise the first space-separated token of the sample-rate label,
     * for example "44100 HZ" gives "44100".
     */
    private String sampling = "";
    /**
     * Empty means automatic; otherwise the first token of the bit-rate label, for example "128
     * Kbps" gives "128".
     */
    private String bitRate = "";
    /**
     * Only the value "ac3" changes behavior, selecting the shorter sample-rate option list.
     */
    private String format = "";

    /**
     * Indexes into the popup option lists, handed to each popup when it is first built.
     */
    private int samplingPosition = 1;//默认
    private int bitRatePosition = 5;//默认

    /**
     * Settings passed in through arguments; null when none were given.
     */
    private QualityData qualityData;
    private BitRatePopup bitRatePopup;//比特率 kbp/s
    private SamplingPopup samplingPopup;//采样率頻率

    private int type = 0; //0：转换 1：音频提取 2：m3u8转mp4

    /**
     * Page name sent with every analytics click; replaced in initView according to type.
     */
    private String title2 = "视频格式转换";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_quality_layout;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBackgroundColor(Color.parseColor("#F4F5F8"));
    }

    @Override
    protected String getPageTitle() {
        return "自定义音质";
    }

    @Override
    protected TitleItem createTitleConfig() {
        TitleItem item = TitleItem.newBuilder()
                .withText(getPageTitle())
                .build();
        return item;
    }

    @Override
    public void goBack() {
        super.goBack();
        QualityData qualityData = new QualityData();
        qualityData.setChannel(channel);
        qualityData.setBitRate(bitRate);
        qualityData.setSampling(sampling);
        qualityData.setBiteRatePosition(bitRatePosition);
        qualityData.setSamplingPosition(samplingPosition);
        EventBus2.getInstance().post(qualityData);
        Log.i("QualityFragment", "finish");
    }

    @Override
    public void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()) {
            case R.id.checkbox_channel_same: {
                binding.ultraQualityCheck.setChecked(true);
                binding.highQualityCheck.setChecked(false);
                binding.sampleRateCheck1.setChecked(false);
                channel = "";
                SensorsReporter.trackClick(title2,"输出音质","声道", HdClickType.Button);
            }
            break;
            case R.id.checkbox_channel_one: {
                binding.ultraQualityCheck.setChecked(false);
                binding.highQualityCheck.setChecked(true);
                binding.sampleRateCheck1.setChecked(false);
                channel = "1";
                SensorsReporter.trackClick(title2,"输出音质","声道", HdClickType.Button);
            }
            break;
            case R.id.checkbox_channel_two: {
                binding.ultraQualityCheck.setChecked(false);
                binding.highQualityCheck.setChecked(false);
                binding.sampleRateCheck1.setChecked(true);
                channel = "2";
                SensorsReporter.trackClick(title2,"输出音质","声道", HdClickType.Button);
            }
            break;
            case R.id.checkbox_sampling_rate_auto: {
                binding.sampleRateCheck2.setChecked(true);
                binding.bitRateCheck.setChecked(false);
                binding.titleText2.setSelected(false);
                sampling = "";
                SensorsReporter.trackClick(title2,"输出音质","采样率", HdClickType.Button);
            }
            break;
            case R.id.checkbox_sampling_rate_customize: {
                binding.sampleRateCheck2.setChecked(false);
                binding.bitRateCheck.setChecked(true);
                binding.titleText2.setSelected(true);
                // Custom reuses whatever the label already shows, so switching back to custom
                // restores the last popup choice without reopening the popup.
                sampling = binding.titleText2.getText().toString().split(" ")[0];
                SensorsReporter.trackClick(title2,"输出音质","采样率", HdClickType.Button);
            }
            break;
            case R.id.checkbox_bit_rate_auto: {
                binding.lowQualityCheck.setChecked(true);
                binding.midQualityCheck.setChecked(false);
                binding.titleText1.setSelected(false);
                bitRate = "";
                SensorsReporter.trackClick(title2,"输出音质","比特率", HdClickType.Button);
            }
            break;
            case R.id.checkbox_bit_rate_customize: {
                binding.lowQualityCheck.setChecked(false);
                binding.midQualityCheck.setChecked(true);
                binding.titleText1.setSelected(true);
                bitRate = binding.titleText1.getText().toString().split(" ")[0];
                SensorsReporter.trackClick(title2,"输出音质","比特率", HdClickType.Button);
            }
            break;
            case R.id.tv_bit_rate_customize: {

                // Built only on the first tap, with the position current at that moment.
                if (bitRatePopup == null) {
                    bitRatePopup = new BitRatePopup(activity, bitRatePosition, MediaFileHelper.getAudioBitrateOptions(),
                            (data, position, type) -> applyBitRate(data, position, type));
                }
                // Integer math divides before multiplying: a 1080 wide screen gives 1080 / 8 =
                // 135, times 7 = 945.
                bitRatePopup.setWidth(StatusBarUtils.screenWidth / 8 * 7);
                bitRatePopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                bitRatePopup.showCenter();

                // Custom is marked at once, but bitRate only changes when the popup callback
                // reaches applyBitRate, so closing without a pick keeps the previous value, which
                // may be empty.
                binding.midQualityCheck.setChecked(true);
                binding.lowQualityCheck.setChecked(false);
                binding.titleText1.setSelected(true);
            }
            break;
            case R.id.tv_sampling_rate_customize: {
                if (samplingPopup == null) {
                    // The option list is fixed by format when the popup is first built.
                    samplingPopup = new SamplingPopup(activity, samplingPosition,
                            "ac3".equals(format)? MediaFileHelper.getBasicSampleRateOptions():MediaFileHelper.getAudioSampleRateOptions(),
                            (data, position, type) -> applySampling(data, position, type));
                }
                samplingPopup.setWidth(StatusBarUtils.screenWidth / 8 * 7);
                samplingPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                samplingPopup.showCenter();

                binding.bitRateCheck.setChecked(true);
                binding.sampleRateCheck2.setChecked(false);
                binding.titleText2.setSelected(true);
            }
            break;
        }
    }

    /**
     * data is the display label; the label, its first token and the chosen index are kept together
     * so the posted values match what is shown.
     */
    private void applyBitRate(String data, int position, int type) {
        binding.titleText1.setText(data);
        bitRate = data.split(" ")[0];
        bitRatePosition = position;
    }

    private void applySampling(String data, int position, int type) {
        binding.titleText2.setText(data);
        sampling = data.split(" ")[0];
        samplingPosition = position;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        binding.setClickListener(this);

        if (getArguments() != null) {
            // getInt returns 0 when the key is missing, which falls through to the conversion
            // title.
            type = getArguments().getInt("type");
            format = getArguments().getString("format");
            qualityData = (QualityData) getArguments().getSerializable("qualityData");
            if(type == 1){
                title2 = "音频提取";
            }else if(type == 2){
                title2 = "m3u8转MP4";
            }else {
                title2 = "视频格式转换";
            }
            if (qualityData != null) {
                channel = qualityData.getChannel();
                sampling = qualityData.getSampling();
                bitRate = qualityData.getBitRate();
                samplingPosition = qualityData.getSamplingPosition();
                bitRatePosition = qualityData.getBiteRatePosition();

                // A channel value other than empty, "1" or "2" leaves all three channel boxes
                // unchecked.
                if (TextUtils.isEmpty(qualityData.getChannel())) {
                    binding.ultraQualityCheck.setChecked(true);
                } else {
                    if (qualityData.getChannel().equals("1")) {
                        binding.highQualityCheck.setChecked(true);
                    }
                    if (qualityData.getChannel().equals("2")) {
                        binding.sampleRateCheck1.setChecked(true);
                    }
                }

                if (TextUtils.isEmpty(qualityData.getBitRate())) {
                    binding.lowQualityCheck.setChecked(true);
                } else {
                    binding.midQualityCheck.setChecked(true);
                    binding.titleText1.setSelected(true);
                    // The " Kbps" suffix rebuilds the label so the first-token split in
                    // applyBitRate and the custom click yield the bare number again.
                    binding.titleText1.setText(qualityData.getBitRate() + " Kbps");
                }

                if (TextUtils.isEmpty(qualityData.getSampling())) {
                    binding.sampleRateCheck2.setChecked(true);
                } else {
                    binding.bitRateCheck.setChecked(true);
                    binding.titleText2.setSelected(true);
                    // ac3 supports fewer sample rates; fall back to the second option
                    if("ac3".equals(format) && samplingPosition>= MediaFileHelper.getBasicSampleRateOptions().size()){
                        binding.titleText2.setText(MediaFileHelper.getBasicSampleRateOptions().get(1));
                        // Field and position are reset too, so the values posted on leaving match
                        // the new label; for example a saved position of 5 with a three-item basic
                        // list becomes index 1.
                        sampling = MediaFileHelper.getBasicSampleRateOptions().get(1).split(" ")[0];
                        samplingPosition = 1;
                    }else{
                        binding.titleText2.setText(qualityData.getSampling() + " HZ");
                    }

                }
            } else {
                // Without saved settings all three groups start on automatic and the fields keep
                // their defaults.
                binding.ultraQualityCheck.setChecked(true);
                binding.sampleRateCheck2.setChecked(true);
                binding.lowQualityCheck.setChecked(true);
            }
        } else {
            binding.ultraQualityCheck.setChecked(true);
            binding.sampleRateCheck2.setChecked(true);
            binding.lowQualityCheck.setChecked(true);
        }
    }

    @Override
    protected boolean onBackPressed() {
        // Posts the same data as goBack before letting the base class handle the back press.
        QualityData qualityData = new QualityData();
        qualityData.setChannel(channel);
        qualityData.setBitRate(bitRate);
        qualityData.setSampling(sampling);
        qualityData.setBiteRatePosition(bitRatePosition);
        qualityData.setSamplingPosition(samplingPosition);
        EventBus2.getInstance().post(qualityData);
        return super.onBackPressed();
    }
}
