/*
 * Lets the user set custom output options: a resolution from a landscape or portrait list or the
 * same option, one of four display modes, a bit rate and a frame rate. initView restores these
 * from an optional serialized ClarityData argument and checks the matching boxes. onViewClick
 * keeps each checkbox group at one choice, updates the fields, and opens option popups that are
 * built on first use. Leaving the screen through onBackPressed or goBack copies every field into a
 * new ClarityData and posts it on EventBus2. An empty string in a value field marks the auto or
 * same option as chosen.
 */
package com.solnero.androidvideochanger.convert;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import app.analytics.SensorsReporter;

import com.solnero.androidvideochanger.R;
import com.solnero.androidvideochanger.data.ClarityData;
import com.solnero.androidvideochanger.databinding.FragmentClarityLayoutBinding;
import com.solnero.common.base.CommonDbFragment;
import com.solnero.common.utils.MediaFileHelper;
import com.solnero.sensors.bean.HdClickType;
import com.telrolin.frame.widget.title.TitleItem;

import app.dialog3.FrameRatePopup;
import app.dialog3.ResolutionPopup;
import app.dialog3.RatePopup;
import app.toast.StatusBarUtils;
import event.EventBus2;

import route.Route;

@Route(path = "/fragment/clarity")
public class ClarityFragment extends CommonDbFragment<FragmentClarityLayoutBinding> {

	/**
	 * Holds whichever of hResolution or vResolution is active, or empty when the same option is
	 * chosen.
	 */
	private String resolution = "";
	private String hResolution = "";
	private String vResolution = "";
	// 1 keep, 2 full, 3 crop, 4 scale
	private int convertType = 1;
	private String bitRate = "";
	private String frameRate = "";
	private String bitRateUnit = "";

	/**
	 * Read from the "type" argument; 1 and 2 pick special analytics titles, and any other value
	 * picks the default one.
	 */
	private int type = 0;

	/**
	 * Used only as the page name in SensorsReporter.trackClick; the title bar text comes from
	 * getPageTitle instead.
	 */
	private String pageTitle = "\u89c6\u9891\u683c\u5f0f\u8f6c\u6362";

	/**
	 * Each popup is created on the first tap of its label and then reused, so its starting index
	 * is read from clarityData only once.
	 */
	private FrameRatePopup frameRatePopup;
	private RatePopup bitRatePopup;
	private ResolutionPopup hResolutionPopup;
	private ResolutionPopup vResolutionPopup;
	private ClarityData clarityData;
	/**
	 * These are indexes into the popup option lists; they are posted back so that a later visit
	 * can reopen each popup at the same entry.
	 */
	private int bitRatePosition;
	private int frameRatePosition;
	private int hrPosition;
	private int vrPosition;
	/**
	 * 0 means the same option, 1 the landscape label (rateLabel), and 2 the portrait label
	 * (frameLabel).
	 */
	private int directionType;

	@Override
	protected String getPageTitle() {
		return "\u81ea\u5b9a\u4e49\u6e05\u6670\u5ea6";
	}

	@Override
	protected TitleItem createTitleConfig() {
		return TitleItem.newBuilder()
				.withText(getPageTitle()).build();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_clarity_layout;
	}

	@Override
	protected boolean onBackPressed() {
		// Sends the same snapshot as goBack, but posts it before super runs; a new setting field
		// must be added in both places.
		ClarityData data = new ClarityData();
		data.setResolution(resolution);
		data.setConvertType(convertType);
		data.setBitRate(bitRate);
		data.setBitRateUnit(bitRateUnit);
		data.setFrameRate(frameRate);
		data.setBitRatePosition(bitRatePosition);
		data.setFrameRatePosition(frameRatePosition);
		data.setHrPosition(hrPosition);
		data.setVrPosition(vrPosition);
		data.setDirectionType(directionType);
		data.sethResolution(hResolution);
		data.setvResolution(vResolution);
		EventBus2.EventBus2().post(data);
		return super.onBackPressed();
	}

	@Override
	public void goBack() {
		// Unlike onBackPressed, super runs first here and the snapshot is posted afterwards.
		super.goBack();
		ClarityData data = new ClarityData();
		data.setResolution(resolution);
		data.setConvertType(convertType);
		data.setBitRate(bitRate);
		data.setBitRateUnit(bitRateUnit);
		data.setFrameRate(frameRate);
		data.setBitRatePosition(bitRatePosition);
		data.setFrameRatePosition(frameRatePosition);
		data.setHrPosition(hrPosition);
		data.setVrPosition(vrPosition);
		data.setDirectionType(directionType);
		data.sethResolution(hResolution);
		data.setvResolution(vResolution);
		EventBus2.EventBus2().post(data);
		Log.i("ClarityFragment", "finish");
	}

	@Override
	public void onViewClick(View v) {
		super.onViewClick(v);
		// Each case checks one box in its group and clears the others by hand. The groups are
		// display (boxes 1-4), bit rate (7 and 8), frame rate (5 and 6) and resolution (9, 10 and
		// 11).
		switch (v.getId()) {
			case R.id.checkbox_display_keep:
				binding.optionCheckBox3.setChecked(true);
				binding.optionCheckBox1.setChecked(false);
				binding.optionCheckBox2.setChecked(false);
				binding.optionCheckBox4.setChecked(false);
				convertType = 1;
				SensorsReporter.trackClick(pageTitle, "\u6e05\u6670\u5ea6", "\u753b\u9762\u663e\u793a", HdClickType.Button);
				break;
			case R.id.checkbox_display_scale:
				binding.optionCheckBox3.setChecked(false);
				binding.optionCheckBox1.setChecked(false);
				binding.optionCheckBox2.setChecked(false);
				binding.optionCheckBox4.setChecked(true);
				convertType = 4;
				SensorsReporter.trackClick(pageTitle, "\u6e05\u6670\u5ea6", "\u753b\u9762\u663e\u793a", HdClickType.Button);
				break;
			case R.id.checkbox_display_crop:
				binding.optionCheckBox3.setChecked(false);
				binding.optionCheckBox1.setChecked(false);
				binding.optionCheckBox2.setChecked(true);
				binding.optionCheckBox4.setChecked(false);
				convertType = 3;
				SensorsReporter.trackClick(pageTitle, "\u6e05\u6670\u5ea6", "\u753b\u9762\u663e\u793a", HdClickType.Button);
				break;
			case R.id.checkbox_display_all:
				binding.optionCheckBox3.setChecked(false);
				binding.optionCheckBox1.setChecked(true);
				binding.optionCheckBox2.setChecked(false);
				binding.optionCheckBox4.setChecked(false);
				convertType = 2;
				SensorsReporter.trackClick(pageTitle, "\u6e05\u6670\u5ea6", "\u753b\u9762\u663e\u793a", HdClickType.Button);
				break;
			case R.id.checkbox_rate_customize:
				binding.optionCheckBox7.setChecked(false);
				binding.optionCheckBox8.setChecked(true);
				binding.displayLabel.setSelected(true);
				// Expects label text of the form "value unit", with at least one space. For
				// example, "2000 kbps" gives bitRate "2000" and bitRateUnit "k", which reverses
				// the text initView builds.
				bitRate = binding.displayLabel.getText().toString().split(" ")[0];
				bitRateUnit = binding.displayLabel.getText().toString().split(" ")[1].substring(0, 1);
				SensorsReporter.trackClick(pageTitle, "\u6e05\u6670\u5ea6", "\u7801\u7387", HdClickType.Button);
				break;
			case R.id.tv_rate_customize:
				if (bitRatePopup == null) {
					// With no restored data the popup starts at index 5; its callback updates the
					// label text, the value, the unit and the position together.
					bitRatePopup = new RatePopup(activity, MediaFileHelper.getVideoBitrateOptions(), clarityData == null ? 5 : clarityData.getBitRatePosition(), (value, position, parent) -> {
						binding.displayLabel.setText(value);
						bitRate = value.split(" ")[0];
						bitRateUnit = value.split(" ")[1].substring(0, 1);
						bitRatePosition = position;
					});
				}
				// Integer division runs first, so a 1080-pixel screen gives 1080 / 8 * 7 = 945.
				bitRatePopup.setWidth(StatusBarUtils.screenWidth / 8 * 7);
				bitRatePopup.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
				bitRatePopup.showCenter();
				// The custom box is checked as soon as the popup opens; bitRate changes only when
				// a value is picked in the callback.
				binding.optionCheckBox7.setChecked(false);
				binding.optionCheckBox8.setChecked(true);
				binding.displayLabel.setSelected(true);
				break;
			case R.id.checkbox_rate_auto:
				binding.optionCheckBox7.setChecked(true);
				binding.optionCheckBox8.setChecked(false);
				binding.displayLabel.setSelected(false);
				// Empty strings select the auto choice, and initView checks box 7 whenever the
				// restored bit rate is empty.
				bitRate = "";
				bitRateUnit = "";
				SensorsReporter.trackClick(pageTitle, "\u6e05\u6670\u5ea6", "\u7801\u7387", HdClickType.Button);
				break;
			case R.id.checkbox_frame_customize:
				binding.optionCheckBox5.setChecked(false);
				binding.optionCheckBox6.setChecked(true);
				binding.resolutionLabel.setSelected(true);
				// For example, "30 fps" gives "30"; this matches the frameRate + " fps" text that
				// initView writes.
				frameRate = binding.resolutionLabel.getText().toString().split(" ")[0];
				SensorsReporter.trackClick(pageTitle, "\u6e05\u6670\u5ea6", "\u5e27\u7387", HdClickType.Button);
				break;
			case R.id.tv_frame_customize:
				if (frameRatePopup == null) {
					// With no restored data the frame rate popup starts at index 2.
					frameRatePopup = new FrameRatePopup(activity, MediaFileHelper.getFrameRateOptions(), clarityData != null ? clarityData.getFrameRatePosition() : 2, (value, position, parent) -> {
						binding.resolutionLabel.setText(value);
						frameRate = value.split(" ")[0];
						frameRatePosition = position;
					});
				}
				frameRatePopup.setWidth(StatusBarUtils.screenWidth / 8 * 7);
				frameRatePopup.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
				frameRatePopup.showCenter();
				binding.optionCheckBox5.setChecked(false);
				binding.optionCheckBox6.setChecked(true);
				binding.resolutionLabel.setSelected(true);
				break;
			case R.id.checkbox_frame_auto:
				binding.optionCheckBox5.setChecked(true);
				binding.optionCheckBox6.setChecked(false);
				binding.resolutionLabel.setSelected(false);
				frameRate = "";
				SensorsReporter.trackClick(pageTitle, "\u6e05\u6670\u5ea6", "\u5e27\u7387", HdClickType.Button);
				break;
			case R.id.tv_resolution_h:
				if (hResolutionPopup == null) {
					// Uses the landscape option list and starts at index 0; picking a value sets
					// both resolution and hResolution, so resolution follows the latest pick.
					hResolutionPopup = new ResolutionPopup(activity, MediaFileHelper.getLandscapeResolutionOptions(), clarityData == null ? 0 : clarityData.getHrPosition(), (value, position, parent) -> {
						binding.rateLabel.setText(value);
						resolution = value;
						hResolution = value;
						hrPosition = position;
						SensorsReporter.trackClick(pageTitle, "\u6e05\u6670\u5ea6", "\u5206\u8fa8\u7387", HdClickType.Button);
					});
				}
				hResolutionPopup.setWidth(StatusBarUtils.screenWidth / 8 * 7);
				hResolutionPopup.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
				hResolutionPopup.showCenter();
				binding.optionCheckBox10.setChecked(false);
				binding.optionCheckBox9.setChecked(true);
				binding.optionCheckBox11.setChecked(false);
				binding.rateLabel.setSelected(true);
				binding.frameLabel.setSelected(false);
				// directionType switches to 1 when the popup opens, but resolution changes only
				// inside the callback when a value is picked.
				directionType = 1;
				break;
			case R.id.tv_resolution_v:
				if (vResolutionPopup == null) {
					// Uses the general resolution list and starts at index 7 when there is no
					// restored data.
					vResolutionPopup = new ResolutionPopup(activity, MediaFileHelper.getResolutionOptions(), clarityData == null ? 7 : clarityData.getVrPosition(), (value, position, parent) -> {
						binding.frameLabel.setText(value);
						resolution = value;
						vResolution = value;
						vrPosition = position;
						SensorsReporter.trackClick(pageTitle, "\u6e05\u6670\u5ea6", "\u5206\u8fa8\u7387", HdClickType.Button);
					});
				}
				vResolutionPopup.setWidth(StatusBarUtils.screenWidth / 8 * 7);
				vResolutionPopup.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
				vResolutionPopup.showCenter();
				binding.optionCheckBox10.setChecked(false);
				binding.optionCheckBox9.setChecked(false);
				binding.optionCheckBox11.setChecked(true);
				binding.rateLabel.setSelected(false);
				binding.frameLabel.setSelected(true);
				directionType = 2;
				break;
			case R.id.checkbox_resolution_h:
				binding.optionCheckBox10.setChecked(false);
				binding.optionCheckBox9.setChecked(true);
				binding.optionCheckBox11.setChecked(false);
				binding.rateLabel.setSelected(true);
				binding.frameLabel.setSelected(false);
				// Re-checking the landscape box reloads resolution from whatever rateLabel
				// currently shows.
				resolution = binding.rateLabel.getText().toString();
				SensorsReporter.trackClick(pageTitle, "\u6e05\u6670\u5ea6", "\u5206\u8fa8\u7387", HdClickType.Button);
				directionType = 1;
				break;
			case R.id.checkbox_resolution_v:
				binding.optionCheckBox10.setChecked(false);
				binding.optionCheckBox9.setChecked(false);
				binding.optionCheckBox11.setChecked(true);
				binding.rateLabel.setSelected(false);
				binding.frameLabel.setSelected(true);
				resolution = binding.frameLabel.getText().toString();
				SensorsReporter.trackClick(pageTitle, "\u6e05\u6670\u5ea6", "\u5206\u8fa8\u7387", HdClickType.Button);
				directionType = 2;
				break;
			case R.id.checkbox_resolution_same:
				binding.optionCheckBox10.setChecked(true);
				binding.optionCheckBox9.setChecked(false);
				binding.optionCheckBox11.setChecked(false);
				binding.rateLabel.setSelected(false);
				binding.frameLabel.setSelected(false);
				// initView treats an empty resolution or a directionType of 0 as the same option,
				// so these two stay in step.
				resolution = "";
				SensorsReporter.trackClick(pageTitle, "\u6e05\u6670\u5ea6", "\u5206\u8fa8\u7387", HdClickType.Button);
				directionType = 0;
				break;
		}
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		binding.setClickListener(this);
		// With no arguments, or no clarityData, boxes 10, 3, 7 and 5 are checked, which matches
		// the fields' starting values: same, keep, auto, auto.
		if (getArguments() != null) {
			type = getArguments().getInt("type");
			// Kept in a field because the popups later read their starting positions from it.
			clarityData = (ClarityData) getArguments().getSerializable("clarityData");
			if (type == 1) {
				pageTitle = "\u97f3\u9891\u63d0\u53d6";
			} else if (type == 2) {
				pageTitle = "m3u8\u8f6cMP4";
			} else {
				pageTitle = "\u89c6\u9891\u683c\u5f0f\u8f6c\u6362";
			}
			if (clarityData != null) {
				// Copying every value here means that leaving without changes posts the same
				// settings back.
				resolution = clarityData.getResolution();
				hResolution = clarityData.gethResolution();
				vResolution = clarityData.getvResolution();
				convertType = clarityData.getConvertType();
				bitRateUnit = clarityData.getBitRateUnit();
				bitRate = clarityData.getBitRate();
				frameRate = clarityData.getFrameRate();
				hrPosition = clarityData.getHrPosition();
				vrPosition = clarityData.getVrPosition();
				bitRatePosition = clarityData.getBitRatePosition();
				frameRatePosition = clarityData.getFrameRatePosition();
				directionType = clarityData.getDirectionType();
				// An empty resolution wins over any directionType; a nonempty resolution with a
				// direction other than 0, 1 or 2 leaves the resolution group unchecked.
				if (TextUtils.isEmpty(clarityData.getResolution()) || clarityData.getDirectionType() == 0) {
					binding.optionCheckBox10.setChecked(true);
				} else {
					if (clarityData.getDirectionType() == 1) {
						binding.optionCheckBox9.setChecked(true);
						binding.rateLabel.setSelected(true);
					} else if (clarityData.getDirectionType() == 2) {
						binding.optionCheckBox11.setChecked(true);
						binding.frameLabel.setSelected(true);
					}
				}
				// Both labels are restored no matter which direction is active, so each keeps its
				// last picked value.
				if (!TextUtils.isEmpty(clarityData.gethResolution())) {
					binding.rateLabel.setText(clarityData.gethResolution());
				}
				if (!TextUtils.isEmpty(clarityData.getvResolution())) {
					binding.frameLabel.setText(clarityData.getvResolution());
				}
				// A convertType outside 1-4 leaves every display box unchecked.
				if (clarityData.getConvertType() == 1) {
					binding.optionCheckBox3.setChecked(true);
				} else if (clarityData.getConvertType() == 2) {
					binding.optionCheckBox1.setChecked(true);
				} else if (clarityData.getConvertType() == 3) {
					binding.optionCheckBox2.setChecked(true);
				} else if (clarityData.getConvertType() == 4) {
					binding.optionCheckBox4.setChecked(true);
				}
				if (TextUtils.isEmpty(clarityData.getBitRate())) {
					binding.optionCheckBox7.setChecked(true);
				} else {
					binding.optionCheckBox8.setChecked(true);
					binding.displayLabel.setSelected(true);
					// Rebuilds "value unit" + "bps", for example "2000 kbps", which the split in
					// onViewClick can parse again.
					binding.displayLabel.setText(clarityData.getBitRate() + " " + clarityData.getBitRateUnit() + "bps");
				}
				if (TextUtils.isEmpty(clarityData.getFrameRate())) {
					binding.optionCheckBox5.setChecked(true);
				} else {
					binding.optionCheckBox6.setChecked(true);
					binding.resolutionLabel.setSelected(true);
					binding.resolutionLabel.setText(clarityData.getFrameRate() + " fps");
				}
			} else {
				binding.optionCheckBox10.setChecked(true);
				binding.optionCheckBox3.setChecked(true);
				binding.optionCheckBox7.setChecked(true);
				binding.optionCheckBox5.setChecked(true);
			}
		} else {
			binding.optionCheckBox10.setChecked(true);
			binding.optionCheckBox3.setChecked(true);
			binding.optionCheckBox7.setChecked(true);
			binding.optionCheckBox5.setChecked(true);
		}
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setBackgroundColor(Color.parseColor("#F4F5F8"));
	}
}
