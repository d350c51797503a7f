/*
 * Lets the user choose which model is selected and stores the choice through AsrModelPrefs.
 * onCreate builds a fixed list of three rows, shows them in a WhisperAdapter and ticks the row
 * that matches the stored selection. Tapping a type 0 or type 1 row saves a selection at once. Any
 * other type opens an AsrFragment in the fragment container, and that fragment shares this
 * activity's AsrViewModel. Back first closes an open fragment and re-reads the stored selection;
 * only a later back finishes with RESULT_OK.
 */
package com.solnero.androidvideochanger.rdsdk.dalrivio.asr;

import util.AsrModelPrefs;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solnero.androidvideochanger.R;
import com.pelvovik.activity.BaseActivity;
import com.pelvovik.listener.OnItemClickListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import app.media.asset.MediaAsset;

public class AsrActivity extends BaseActivity {

    private RecyclerView recyclerView;

    /**
     * Title of the stored selection; it stays empty until loadCurrentModel reads it from
     * AsrModelPrefs.
     */
    private String currentModel = "";

    private WhisperAdapter adapter;
    private AsrViewModel viewModel;

    /**
     * Fragment opened for a non-cloud row, kept so onBackPressed can remove it; null when none is
     * open.
     */
    private AsrFragment currentFragment;

    /**
     * The adapter is given this same list object, so the rows it draws are exactly these entries.
     */
    private ArrayList<MediaAsset> models = new ArrayList<>();

    /**
     * A row is ticked when its own title equals currentModel, or when currentModel is found in the
     * view model's list for that row's type. For example, if the stored model is the title of the
     * second key 2 entry, indexOfModel on list 2 returns 1, so the row whose type is 2 gets
     * ticked. A type with no list gives null, indexOfModel returns -1, and that row is not ticked.
     */
    private void updateChecked(ArrayList<MediaAsset> models) {
        for (int i = 0; i < models.size(); i++) {
            MediaAsset item = models.get(i);
            if (models.get(i).getTitle().equals(currentModel)) {
                adapter.setChecked(i);
            } else {
                List<MediaAsset> data = viewModel.getModelMap().get(item.getType());
                int index = viewModel.indexOfModel(currentModel, data);
                if (index >= 0) {
                    adapter.setChecked(i);
                }
            }
        }
    }

    private void initView() {
        recyclerView = (RecyclerView) $(R.id.rcModel);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);


        models.clear();
        // The rows end in 0, 1 and 2, the same numbers AsrViewModel uses as keys for its lists.
        models.add(new MediaAsset(getString(R.string.private_cloud),
                0, getString(R.string.private_cloud_desc), "", 0));
        models.add(new MediaAsset("tencentKey",
                getString(R.string.tencent_cloud),
                0, getString(R.string.private_tencent_desc), "", 1));
        models.add(new MediaAsset(getString(R.string.local_model),
                0, "", "", 2));


        // true makes each row show its description line.
        adapter = new WhisperAdapter(models, true);
        recyclerView.setAdapter(adapter);


        adapter.setOnItemClickListener((OnItemClickListener<MediaAsset>) (event, value) -> onModelSelected(event, value));

        // Runs after the adapter is created, because updateChecked calls adapter.setChecked.
        loadCurrentModel();
    }

    // Type 0 and 1 are cloud services chosen directly; other types open the local model list
    private void onModelSelected(int event, MediaAsset value) {
        if (value.getType() == 0) {
            // Type 0 stores the default model from AsrModelPrefs, not this row's title.
            AsrModelPrefs.setSelectedModel(getApplicationContext(), AsrModelPrefs.getDefaultModel(this));
            adapter.setChecked(event);
        } else if (value.getType() == 1) {
            AsrModelPrefs.setSelectedModel(getApplicationContext(), value.getTitle());
            adapter.setChecked(event);
        } else {
            // The fragment gets this row's type and loads the matching list from the shared view
            // model; the container is made visible before the fragment is swapped in.
            currentFragment = AsrFragment.newInstance(value.getType());
            $(R.id.fragment).setVisibility(View.VISIBLE);
            changeFragment(R.id.fragment, currentFragment);
        }
    }

    /**
     * Called at start and again each time the fragment closes, because the fragment may have saved
     * a new model.
     */
    private void loadCurrentModel() {
        currentModel = AsrModelPrefs.getSelectedModel(this);
        updateChecked(models);
    }

    @Override
    public void onBackPressed() {
        // While the fragment container is open, back only closes the fragment and refreshes the
        // tick, and the activity stays open.
        if ($(R.id.fragment).getVisibility() == View.VISIBLE) {
            $(R.id.fragment).setVisibility(View.GONE);
            if (currentFragment != null) {
                // commitAllowingStateLoss lets the removal go through even after state has been
                // saved.
                getSupportFragmentManager().beginTransaction().remove(currentFragment).commitAllowingStateLoss();
                currentFragment = null;
            }
            loadCurrentModel();
            return;
        }
        // The activity finishes with RESULT_OK whether or not the selection changed.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_asr_layout);
        // The view model is scoped to this activity, so AsrFragment, which asks requireActivity()
        // for it, gets the same instance and map.
        viewModel = new ViewModelProvider(this).get(AsrViewModel.class);
        // Close goes through onBackPressed, so it also closes an open fragment first instead of
        // leaving.
        $(R.id.close).setOnClickListener(v -> {
            onBackPressed();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        initView();
    }
}
