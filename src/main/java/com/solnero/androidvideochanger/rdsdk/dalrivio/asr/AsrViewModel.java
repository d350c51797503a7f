/*
 * Builds the model lists once, in a map keyed 0, 1 and 2, and publishes one list at a time through
 * LiveData. It is obtained from the activity's ViewModelProvider, so AsrActivity and each
 * AsrFragment it opens share the same map. The activity reads the map directly through
 * getModelMap. The fragment calls loadModels and observes getLiveData, and both use indexOfModel
 * to find the stored model by title.
 */
package com.solnero.androidvideochanger.rdsdk.dalrivio.asr;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.solnero.androidvideochanger.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.media.asset.MediaAsset;

public class AsrViewModel extends AndroidViewModel {

    /**
     * Keys are the row types; loadModels posts null for a key that has no list.
     */
    private HashMap<Integer, List<MediaAsset>> modelsByType = new HashMap<>();

    /**
     * Holds the list for the most recently requested type.
     */
    private MutableLiveData<List<MediaAsset>> liveData = new MutableLiveData<>();

    public AsrViewModel(Application application) {
        super(application);


        ArrayList<MediaAsset> localList = new ArrayList<>();
        localList.add(new MediaAsset("funasr", 0, "", "", 0));
        localList.add(new MediaAsset("fast-whisper", 0, "", "", 0));
        modelsByType.put(0, localList);

        ArrayList<MediaAsset> remoteList = new ArrayList<>();
        remoteList.add(new MediaAsset("tencentKey",
                application.getString(R.string.tencent_cloud), 0, "", "", 1));
        modelsByType.put(1, remoteList);


        // Only the key 2 entries are given a download address, built through AppConfig.serverUrl;
        // the fragment downloads such an entry when it is not yet available.
        ArrayList<MediaAsset> assets = new ArrayList<>();
        assets.add(new MediaAsset("Medium", 514,
                "不仅能够完美的断句，还能判断语气", app.common.AppConfig.serverUrl("https://cdn1.asr-models.example/asr/ggml-model-whisper-medium-q5_0.bin"), 2));
        assets.add(new MediaAsset("Large", 1000,
                "运行吃力", app.common.AppConfig.serverUrl("https://cdn1.asr-models.example/asr/ggml-model-whisper-large-q5_0.bin"), 2));
        modelsByType.put(2, assets);
    }

    /**
     * postValue can be called from any thread, and observers receive the value on the main thread.
     */
    public void loadModels(int type) {
        liveData.postValue(modelsByType.get(type));
    }

    public MutableLiveData<List<MediaAsset>> getLiveData() {
        return liveData;
    }


    /**
     * Returns the position of the first entry whose title equals model. It returns -1 when items
     * is null or nothing matches, including a null model. For example, "fast-whisper" in the key 0
     * list gives 1.
     */
    public int indexOfModel(String model, List<MediaAsset> items) {
        if (items == null) {
            return -1;
        }
        int count = items.size();
        for (int i = 0; i < count; i++) {
            MediaAsset item = items.get(i);
            if (item.getTitle().equals(model)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns the map itself, so the activity sees the same lists the fragment is given.
     */
    public HashMap<Integer, List<MediaAsset>> getModelMap() {
        return modelsByType;
    }
}
