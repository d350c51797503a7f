package com.dalrivio.publik.fragment.helper;

/**
 * The host of a tool panel hears through it that the panel changed what it edits.
 */
public interface IFragmentHandler {

    void onChanged();
}
