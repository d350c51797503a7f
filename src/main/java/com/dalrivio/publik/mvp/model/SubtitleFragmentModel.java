package com.dalrivio.publik.mvp.model;

/**
 * Subtitle model of the editing SDK. The tool grid sets, before each tool opens, whether the
 * BiaoBei speech service is to be used: only for the AI-subtitle tool.
 */
public class SubtitleFragmentModel {
    private static boolean biaoBeiUse;

    public static void setBiaoBeiUse(boolean use) {
        biaoBeiUse = use;
    }
}
