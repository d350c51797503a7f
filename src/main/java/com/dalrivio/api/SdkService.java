/*
 * Holds one configuration of each of five kinds for the SDK screens to read. Each starts as the
 * result of an empty builder, so a getter returns a usable object until an init call stores
 * something else. The init methods replace stored references and copy nothing, so later changes to
 * a passed configuration show up in what the getters return. The three-argument initConfiguration
 * runs the two-argument one first, then sets the camera configuration.
 */
package com.dalrivio.api;

import com.dalrivio.api.manager.CameraConfiguration;
import com.dalrivio.api.manager.CompressConfiguration;
import com.dalrivio.api.manager.ExportConfiguration;
import com.dalrivio.api.manager.TrimConfiguration;
import com.dalrivio.api.manager.UIConfiguration;

/**
 * Holds the configurations that the SDK screens read; each init call replaces the ones it is given.
 */
public class SdkService {
    /**
     * Empty builders: unset fields hold Java defaults (0, false, null), apart from values their
     * classes set in field initializers.
     */
    private ExportConfiguration mExportConfig = new ExportConfiguration.Builder().get();
    private UIConfiguration mUIConfig = new UIConfiguration.Builder().get();
    private CameraConfiguration mCameraConfig = new CameraConfiguration.Builder().get();
    private TrimConfiguration mTrimConfig = new TrimConfiguration.Builder().get();
    private CompressConfiguration mCompressConfig = new CompressConfiguration.Builder().get();

    /**
     * Arguments are stored as given; a null here makes the matching getter return null.
     */
    public void initConfiguration(ExportConfiguration exportConfig, UIConfiguration uiConfig) {
        mExportConfig = exportConfig;
        mUIConfig = uiConfig;
    }

    /**
     * Has the same effect as the two-argument call followed by initConfiguration(cameraConfig).
     */
    public void initConfiguration(ExportConfiguration exportConfig, UIConfiguration uiConfig, CameraConfiguration cameraConfig) {
        initConfiguration(exportConfig, uiConfig);
        mCameraConfig = cameraConfig;
    }

    /**
     * Export and UI configurations stay as they were.
     */
    public void initConfiguration(CameraConfiguration cameraConfig) {
        mCameraConfig = cameraConfig;
    }

    public void initTrimConfiguration(TrimConfiguration trimConfig) {
        mTrimConfig = trimConfig;
    }

    public ExportConfiguration getExportConfig() {
        return mExportConfig;
    }

    public UIConfiguration getUIConfig() {
        return mUIConfig;
    }

    public CameraConfiguration getCameraConfig() {
        return mCameraConfig;
    }

    public TrimConfiguration getTrimConfig() {
        return mTrimConfig;
    }

    public void initCompressConfiguration(CompressConfiguration compressConfig) {
        mCompressConfig = compressConfig;
    }

    public CompressConfiguration getCompressConfig() {
        return mCompressConfig;
    }
}
