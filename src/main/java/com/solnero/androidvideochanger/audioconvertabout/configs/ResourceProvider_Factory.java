package com.solnero.androidvideochanger.audioconvertabout.configs;

import android.content.Context;

import xeAlbw.lFP_2;

/**
 * Each get() builds a new ResourceProvider from the context that contextProvider returns at that
 * moment.
 */
public final class ResourceProvider_Factory implements lFP_2 {
	private final lFP_2<Context> contextProvider;

	public ResourceProvider_Factory(lFP_2<Context> contextProvider) {
		this.contextProvider = contextProvider;
	}

	public static ResourceProvider_Factory create(
			lFP_2<Context> contextProvider) {
		return new ResourceProvider_Factory(contextProvider);
	}

	public static ResourceProvider newInstance(Context context) {
		return new ResourceProvider(context);
	}

	@Override
	public ResourceProvider get() {
		return newInstance(contextProvider.get());
	}
}
