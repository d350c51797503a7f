package com.dalrivio.publik;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.alvaza.models.MediaObject;
import com.dalrivio.api.BaseSdkEntry;
import com.dalrivio.api.SdkService;
import com.dalrivio.publik.R;
import com.pelvovik.model.template.ReplaceMedia;

import java.util.ArrayList;

/**
 * The album of the SDK screens: lists the device's videos and/or pictures (newest first) and
 * returns the checked ones, as paths under "album_result" and as media under
 * "extra_media_list". At most mediaCountLimit items may be checked (none or less means no limit).
 */
public class SelectMediaActivity extends AppCompatActivity {
    /** 0 videos and pictures, 1 videos only, 2 pictures only. */
    public static final String ALBUM_FORMAT_TYPE = "album_format_type";
    public static final String ALBUM_LIMIT = "album_limit";
    private static final String TEMPLATE_MEDIA_LIST = "template_media_list";
    private static final String MEDIA_RESULT = "media_result";

    private final ArrayList<String> mPaths = new ArrayList<>();
    private final ArrayList<Integer> mTapped = new ArrayList<>();
    private final ArrayList<Long> mDates = new ArrayList<>();
    private ListView mListView;
    private int mLimit;

    /** The album for an AE template: as many pictures and videos as the template takes. */
    public static void onAEMedia(Activity activity, int picNum, int videoNum, int requestCode, boolean enableRepeat) {
        Intent intent = new Intent(activity, SelectMediaActivity.class);
        intent.putExtra(ALBUM_FORMAT_TYPE, picNum > 0 && videoNum > 0 ? 0 : (videoNum > 0 ? 1 : 2));
        intent.putExtra(ALBUM_LIMIT, picNum + videoNum);
        intent.putExtra("enable_repeat", enableRepeat);
        activity.startActivityForResult(intent, requestCode);
    }

    /** The album for a template's media slots (mode as ALBUM_FORMAT_TYPE): one item per slot, put in the slots in order. */
    public static void templateEdit(Activity activity, int mode, ArrayList<ReplaceMedia> list, int requestCode) {
        Intent intent = new Intent(activity, SelectMediaActivity.class);
        intent.putExtra(ALBUM_FORMAT_TYPE, mode);
        intent.putExtra(ALBUM_LIMIT, list.size());
        intent.putParcelableArrayListExtra(TEMPLATE_MEDIA_LIST, list);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The album for replacing one media (mode as ALBUM_FORMAT_TYPE). With mediaResult,
     * "album_result" holds the media instead of their paths.
     */
    public static void replaceMedia(Activity activity, int mode, boolean enableRepeat, int duration, int requestCode, boolean mediaResult) {
        Intent intent = new Intent(activity, SelectMediaActivity.class);
        intent.putExtra(ALBUM_FORMAT_TYPE, mode);
        intent.putExtra(ALBUM_LIMIT, 1);
        intent.putExtra("enable_repeat", enableRepeat);
        intent.putExtra(MEDIA_RESULT, mediaResult);
        activity.startActivityForResult(intent, requestCode);
    }

    /** The album for adding media (mode as ALBUM_FORMAT_TYPE): at most limit of them. */
    public static void appendMedia(Activity activity, boolean enableRepeat, int mode, int limit, int requestCode) {
        Intent intent = new Intent(activity, SelectMediaActivity.class);
        intent.putExtra(ALBUM_FORMAT_TYPE, mode);
        intent.putExtra(ALBUM_LIMIT, limit);
        intent.putExtra("enable_repeat", enableRepeat);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int format = getIntent().getIntExtra(ALBUM_FORMAT_TYPE, 0);
        SdkService service = BaseSdkEntry.getSdkService();
        mLimit = getIntent().getIntExtra(ALBUM_LIMIT,
                service != null ? service.getUIConfig().mediaCountLimit : 0);
        if (format != 2) {
            query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        }
        if (format != 1) {
            query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mListView = new ListView(this);
        mListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        mListView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, mPaths));
        mListView.setOnItemClickListener((parent, view, position, id) -> {
            // A check past the limit is taken back.
            if (mLimit > 0 && mListView.getCheckedItemCount() > mLimit) {
                mListView.setItemChecked(position, false);
            }
            mTapped.remove(Integer.valueOf(position));
            if (mListView.isItemChecked(position)) {
                mTapped.add(position);
            }
        });
        Button done = new Button(this);
        done.setId(R.id.btnRight);
        done.setText(R.string.sure);
        done.setOnClickListener(v -> onDone());
        root.addView(done, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        root.addView(mListView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
    }

    private void query(Uri uri) {
        try (Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA,
                MediaStore.MediaColumns.DATE_ADDED}, null, null,
                MediaStore.MediaColumns.DATE_ADDED + " DESC")) {
            int at = 0;
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path != null) {
                    long date = cursor.getLong(1);
                    while (at < mDates.size() && mDates.get(at) >= date) {
                        at++;
                    }
                    mDates.add(at, date);
                    mPaths.add(at, path);
                    at++;
                }
            }
        }
    }

    private void onDone() {
        ArrayList<String> paths = new ArrayList<>();
        ArrayList<MediaObject> media = new ArrayList<>();
        // In the order tapped.
        for (int i : mTapped) {
            paths.add(mPaths.get(i));
            media.add(new MediaObject(mPaths.get(i)));
        }
        if (paths.isEmpty()) {
            return;
        }
        Intent data = new Intent();
        if (getIntent().getBooleanExtra(MEDIA_RESULT, false)) {
            data.putParcelableArrayListExtra("album_result", media);
        } else {
            data.putStringArrayListExtra("album_result", paths);
        }
        ArrayList<ReplaceMedia> slots = getIntent().getParcelableArrayListExtra(TEMPLATE_MEDIA_LIST);
        if (slots != null) {
            // A template gets its slots back, the first ones filled with the checked items.
            ArrayList<ReplaceMedia> filled = new ArrayList<>();
            for (int i = 0; i < slots.size() && i < media.size(); i++) {
                slots.get(i).setMediaObject(media.get(i));
                filled.add(slots.get(i));
            }
            data.putParcelableArrayListExtra("extra_media_list", filled);
        } else {
            data.putParcelableArrayListExtra("extra_media_list", media);
        }
        setResult(RESULT_OK, data);
        finish();
    }
}
