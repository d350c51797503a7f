/*
 * Supplies WaveViewModel instances, which need no dependencies. create shares one factory, while
 * get and newInstance build a new model on each call.
 */
package com.solnero.androidvideochanger.audioconvertabout.viewmodel;

import dagger.internal.Factory;

public final class WaveViewModel_Factory implements Factory<WaveViewModel> {
  @Override
  public WaveViewModel get() {
    return newInstance();
  }

  public static WaveViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static WaveViewModel newInstance() {
    return new WaveViewModel();
  }

  /**
   * The holder class defers creating the shared factory until create first runs.
   */
  private static final class InstanceHolder {
    private static final WaveViewModel_Factory INSTANCE = new WaveViewModel_Factory();
  }
}
