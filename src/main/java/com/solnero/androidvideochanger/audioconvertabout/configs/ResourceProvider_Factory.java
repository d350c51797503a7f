/*
 * Dagger factory for ResourceProvider. It keeps a Provider of Context, and on each get() it asks
 * for a Context and builds a new ResourceProvider, so nothing is cached here. newInstance builds
 * one directly from a given Context without the provider.
 */
package com.solnero.androidvideochanger.audioconvertabout.configs;

import android.content.Context;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ResourceProvider_Factory implements Factory {
	private final Provider<Context> contextProvider;

	public ResourceProvider_Factory(Provider<Context> contextProvider) {
		this.contextProvider = contextProvider;
	}

	public static ResourceProvider_Factory create(
			Provider<Context> contextProvider) {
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
