/*
 * Holds video output settings as plain bean fields: display strings for resolution, bitrate with
 * its unit and frame rate, next to int indexes of the chosen entries and int type codes. The class
 * has no logic; each getter returns its field and each setter overwrites it. A string and its
 * index never update each other, so code that changes a choice has to set both. Serializable
 * writes every field, so renaming or retyping a field changes that serialized form.
 */
package com.solnero.androidvideochanger.data;

import java.io.Serializable;

public class ClarityData implements Serializable {

    private String resolution;//分辨率
    private String hResolution;//横向分辨率
    private String vResolution;//纵向分辨率
    private String bitRate;// 比特率
    private String bitRateUnit;//比特率单位
    private String frameRate;//帧率

    /**
     * Starts at index 2 while frameRate starts null, so index and text disagree until both are
     * set.
     */
    private int frameRatePosition = 2;// 当前帧率索引
    private int directionType;// 方向类型
    /**
     * Non-zero defaults (7 here, 5 for bitRatePosition) apply only to new instances; hrPosition
     * and the type codes start at 0.
     */
    private int vrPosition = 7;//纵向分辨率选择索引
    private int hrPosition;// 横向分辨率选择索引
    private int bitRatePosition = 5;// 比特率选择索引
    private int convertType; // 转换类型

    public int getFrameRatePosition() {
        return frameRatePosition;
    }

    public void setFrameRatePosition(int frameRatePosition) {
        this.frameRatePosition = frameRatePosition;
    }

    public String getBitRate() {
        return bitRate;
    }

    public int getBitRatePosition() {
        return bitRatePosition;
    }

    public String getBitRateUnit() {
        return bitRateUnit;
    }

    public int getConvertType() {
        return convertType;
    }

    public int getDirectionType() {
        return directionType;
    }

    public String getFrameRate() {
        return frameRate;
    }


    public int getHrPosition() {
        return hrPosition;
    }

    public String getResolution() {
        return resolution;
    }

    public int getVrPosition() {
        return vrPosition;
    }

    public String gethResolution() {
        return hResolution;
    }

    public String getvResolution() {
        return vResolution;
    }

    public void setBitRate(String bitRate) {
        this.bitRate = bitRate;
    }

    public void setBitRatePosition(int bitRatePosition) {
        this.bitRatePosition = bitRatePosition;
    }

    public void setBitRateUnit(String bitRateUnit) {
        this.bitRateUnit = bitRateUnit;
    }

    public void setConvertType(int convertType) {
        this.convertType = convertType;
    }

    public void setDirectionType(int directionType) {
        this.directionType = directionType;
    }

    public void setFrameRate(String frameRate) {
        this.frameRate = frameRate;
    }

    public void setHrPosition(int hrPosition) {
        this.hrPosition = hrPosition;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }


    public void setVrPosition(int vrPosition) {
        this.vrPosition = vrPosition;
    }

    public void sethResolution(String hResolution) {
        this.hResolution = hResolution;
    }

    public void setvResolution(String vResolution) {
        this.vResolution = vResolution;
    }
}
