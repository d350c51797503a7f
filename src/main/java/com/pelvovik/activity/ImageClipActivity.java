/*
 * Shows an image from a path passed in the intent, scaled to fit the clip area, with a CutView
 * crop frame and a row of aspect-ratio buttons over it. It then crops the full-resolution bitmap
 * and returns the saved file path. onCreate binds the views in init, wires clicks, and then calls
 * initView, which decodes the bitmap and calls setSize. setSize waits for layout, sizes the
 * ImageView and records its displayed width. onClick uses that width to map the crop frame from
 * view pixels back to bitmap pixels, writes a PNG and finishes with RESULT_OK.
 */
package com.pelvovik.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvovik.R;
import com.pelvovik.ui.CutView;
import com.pelvovik.utils.BitmapUtils;
import com.dalrivio.publik.utils.PathUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.alvaza.base.lib.utils.StatusBarUtil;

/**
 * 图片剪裁
 */
public class ImageClipActivity extends BaseActivity implements
		View.OnClickListener {
	
	/**
	 * The input key and PARAM_RESULT share the string "imgPath", so callers read the result path
	 * under the same key they used to send the source path.
	 */
	private static final String PARAM_PATH = "imgPath";
	private static final String PARAM_WIDTH = "width";
	private static final String PARAM_HEIGHT = "height";
	/**
	 * When this extra equals 1, the ratio bar is hidden and the frame is locked to videoW/videoH.
	 * Any other value, including the 0 that a missing extra yields, shows the ratio buttons.
	 */
	private static final String PARAM_ASP = "bili";
	public static final String PARAM_RESULT = "imgPath";

	private RelativeLayout rlClip,rlTitle;
	private ImageView imgClip;
	private ImageView imgClose;
	private TextView btnExport;
	private CutView cutView;

	private String imgPath;
	private Bitmap imgBitmap;

	private int videoW;
	private int videoH;

	private RelativeLayout rl_bili;
	private LinearLayout ll_ziyou;
	private ImageView img_ziyou;
	private LinearLayout ll_1_1;
	private ImageView img_1_1;
	private LinearLayout ll_16_9;
	private ImageView img_16_9;
	private LinearLayout ll_9_16;
	private ImageView img_9_16;
	private LinearLayout ll_4_3;
	private ImageView img_4_3;
	private LinearLayout ll_3_4;
	private ImageView img_3_4;
	private LinearLayout ll_3_2;
	private ImageView img_3_2;
	private LinearLayout ll_2_3;
	private ImageView img_2_3;
	private int bili;
	/**
	 * Displayed width of imgClip in pixels, set by setSize. onClick divides the bitmap width by it
	 * to convert crop coordinates back to bitmap pixels.
	 */
	private int width;
	
	/**
	 * Only the path is added, so width, height and the ratio flag read as 0 through the
	 * Bundle.getInt default, and the ratio buttons are shown.
	 */
	public static Intent createIntent(Context context,String path){
		Intent intent = new Intent(context, ImageClipActivity.class);
		intent.putExtra(PARAM_PATH,path);
		return intent;
	}
	
	
	public void clickListener() {
		imgClose.setOnClickListener(this);
		btnExport.setOnClickListener(this);

		ll_ziyou.setOnClickListener(this);
		ll_1_1.setOnClickListener(this);
		ll_16_9.setOnClickListener(this);
		ll_9_16.setOnClickListener(this);
		ll_4_3.setOnClickListener(this);
		ll_3_4.setOnClickListener(this);
		ll_3_2.setOnClickListener(this);
		ll_2_3.setOnClickListener(this);
	}

	/**
	 * Must run before clickListener and initView, because both use the fields filled here.
	 */
	public void init() {
		imgClose = (ImageView) findViewById(R.id.img_close);
		rlClip = (RelativeLayout) findViewById(R.id.rl_clip);
		imgClip = (ImageView) findViewById(R.id.img_clip);
		cutView = (CutView) findViewById(R.id.cut_view);
		btnExport = (TextView) findViewById(R.id.btnExport);
		rlTitle = (RelativeLayout) findViewById(R.id.rl_title);

		rl_bili = (RelativeLayout) findViewById(R.id.rl_bili);
		ll_ziyou = (LinearLayout) findViewById(R.id.ll_ziyou);
		img_ziyou = (ImageView) findViewById(R.id.img_ziyou);
		ll_1_1 = (LinearLayout) findViewById(R.id.ll_1_1);
		img_1_1 = (ImageView) findViewById(R.id.img_1_1);
		ll_16_9 = (LinearLayout) findViewById(R.id.ll_16_9);
		img_16_9 = (ImageView) findViewById(R.id.img_16_9);
		ll_9_16 = (LinearLayout) findViewById(R.id.ll_9_16);
		img_9_16 = (ImageView) findViewById(R.id.img_9_16);
		ll_4_3 = (LinearLayout) findViewById(R.id.ll_4_3);
		img_4_3 = (ImageView) findViewById(R.id.img_4_3);
		ll_3_4 = (LinearLayout) findViewById(R.id.ll_3_4);
		img_3_4 = (ImageView) findViewById(R.id.img_3_4);
		ll_3_2 = (LinearLayout) findViewById(R.id.ll_3_2);
		img_3_2 = (ImageView) findViewById(R.id.img_3_2);
		ll_2_3 = (LinearLayout) findViewById(R.id.ll_2_3);
		img_2_3 = (ImageView) findViewById(R.id.img_2_3);
	}

	public void initView() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			StatusBarUtil.setTranslucentStatus(this,true);
		}

		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			imgPath = bundle.getString(PARAM_PATH);
			videoW = bundle.getInt(PARAM_WIDTH);
			videoH = bundle.getInt(PARAM_HEIGHT);
			bili = bundle.getInt(PARAM_ASP);
			// Ratio-locked mode tries the compressing URI decode first and falls back to a plain
			// file decode. Free mode tries the two in the opposite order.
			if(bili ==1){
				rl_bili.setVisibility(View.GONE);
				imgBitmap = BitmapUtils.ImageSizeCompress(this, Uri.parse(imgPath));
				if(imgBitmap == null){
					imgBitmap = BitmapFactory.decodeFile(imgPath);
				}
			}else{
				rl_bili.setVisibility(View.VISIBLE);
				imgBitmap = BitmapFactory.decodeFile(imgPath);
				if(imgBitmap == null){
					imgBitmap = BitmapUtils.ImageSizeCompress(this, Uri.parse(imgPath));
				}
			}

			// If both decodes return null, setSize is not called and the image stays empty. Export
			// then does nothing, because onClick checks imgBitmap.
			if (imgBitmap != null){
				setSize();
			}else {
				return;
			}
		}
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vemultitrack_book_activity_image_clip);
		init();
		clickListener();
		initView();
	}
	
	
	public void setSize(){
		
		// Posted to rlClip's queue so the sizes are read after the view has been laid out; before
		// that, getWidth and getHeight would return 0.
		rlClip.post(() -> {
			// 根据图片大小确定框的宽高
			int fullW = rlClip.getWidth();
			int fullH = rlClip.getHeight();

			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imgClip.getLayoutParams();
			// 控件与图片的宽高比
			if (fullW * imgBitmap.getHeight() > fullH * imgBitmap.getWidth()) {
				params.width = (int) (fullH * imgBitmap.getWidth() / imgBitmap.getHeight());
				params.height = fullH;
			} else {
				params.width = fullW;
				params.height = (int) (fullW * imgBitmap.getHeight() / imgBitmap.getWidth());
			}

			width  = params.width;
			imgClip.setLayoutParams(params);
			imgClip.setImageBitmap(imgBitmap);

			// Posted again so the fixed ratio is applied after cutView has gone through the new
			// layout pass. Only the locked mode sets a ratio here.
			cutView.post(new Runnable() {
				@Override
				public void run() {
					if (bili ==1){
						cutView.setFixedRatio((float) videoW / videoH);
					}
				}
			});
		});
	}
	
	
	@SensorsDataInstrumented
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.img_close) {
			finish();

		} else if (id == R.id.btnExport && imgBitmap != null) {
			//获取剪切的比例
			float arr[] = cutView.getCutArr();

			// One scale serves both axes because setSize kept the bitmap's aspect ratio. With a
			// 2000-pixel-wide bitmap shown 1080 wide, bl is about 1.85, so a frame from 108,54 to
			// 540,270 maps to roughly x 200, y 100, w 800, h 400; the int casts truncate.
			float bl = imgBitmap.getWidth() / (float)width;
			int x = (int)(bl * arr[0]);
			int y = (int)(bl * arr[1]);
			int w = (int)(bl * (arr[2] - arr[0]));
			int h = (int)(bl * (arr[3] - arr[1]));

			//截取对应比例大小的图片
			Bitmap bmp = Bitmap.createBitmap(imgBitmap,
					x, y, w, h, null, false);

			//保存图片
			String outPath = PathUtils.getTempFileNameForSdcard("clip", "png");
			// The result carries only the path to this PNG, not the bitmap itself.
			BitmapUtils.saveBitmapToFile(bmp, outPath, true);

			Intent data = new Intent();
			data.putExtra(PARAM_RESULT, outPath);
			setResult(RESULT_OK, data);
			finish();

		} else if (id == R.id.ll_ziyou) {
			// Each ratio branch follows the same order: reset all icons, highlight this one, reset
			// the frame with initParams, then apply the ratio. The free option calls setScale(1)
			// instead of setFixedRatio.
			setData();
			img_ziyou.setBackgroundResource(R.drawable.ic_proportion_free_selected);
			cutView.initParams();
			cutView.setScale(1);

		} else if (id == R.id.ll_1_1) {
			setData();
			img_1_1.setBackgroundResource(R.drawable.ic_proportion_1_1_selected);
			cutView.initParams();
			cutView.setFixedRatio(1);

		} else if (id == R.id.ll_16_9) {
			setData();
			img_16_9.setBackgroundResource(R.drawable.ic_proportion_16_9_selected);
			cutView.initParams();
			cutView.setFixedRatio(16f/9f);

		} else if (id == R.id.ll_9_16) {
			setData();
			img_9_16.setBackgroundResource(R.drawable.ic_proportion_9_16_selected);
			cutView.initParams();
			cutView.setFixedRatio(9f/16f);

		} else if (id == R.id.ll_4_3) {
			setData();
			img_4_3.setBackgroundResource(R.drawable.ic_proportion_4_3_selected);
			cutView.initParams();
			cutView.setFixedRatio(4f/3f);

		} else if (id == R.id.ll_3_4) {
			setData();
			img_3_4.setBackgroundResource(R.drawable.ic_proportion_3_4_selected);
			cutView.initParams();
			cutView.setFixedRatio(3f/4f);

		} else if (id == R.id.ll_3_2) {
			setData();
			img_3_2.setBackgroundResource(R.drawable.ic_proportion_3_2_selected);
			cutView.initParams();
			cutView.setFixedRatio(3f/2f);

		} else if (id == R.id.ll_2_3) {
			setData();
			img_2_3.setBackgroundResource(R.drawable.ic_proportion_2_3_selected);
			cutView.initParams();
			cutView.setFixedRatio(2f/3f);

		}
		// Runs after every click, including close and export, once the matching branch has acted.
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	/**
	 * Puts every ratio icon back to its unselected drawable, so only the one set afterwards
	 * appears selected.
	 */
	public void setData(){
		img_ziyou.setBackgroundResource(R.drawable.ic_proportion_free_n);
		img_1_1.setBackgroundResource(R.drawable.ic_proportion_1_1_n);
		img_16_9.setBackgroundResource(R.drawable.ic_proportion_16_9_n);
		img_9_16.setBackgroundResource(R.drawable.ic_proportion_9_16_n);
		img_4_3.setBackgroundResource(R.drawable.ic_proportion_4_3_n);
		img_3_4.setBackgroundResource(R.drawable.ic_proportion_3_4_n);
		img_3_2.setBackgroundResource(R.drawable.ic_proportion_3_2_n);
		img_2_3.setBackgroundResource(R.drawable.ic_proportion_2_3_n);
	}
}
