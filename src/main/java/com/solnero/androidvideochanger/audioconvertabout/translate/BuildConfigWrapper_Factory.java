/*
 * Supplies BuildConfigWrapper instances for Dagger: get and newInstance build a new wrapper on
 * each call, while create always returns the one shared factory.
 */
package com.solnero.androidvideochanger.audioconvertabout.translate;

import dagger.internal.Factory;

public final class BuildConfigWrapper_Factory implements Factory<BuildConfigWrapper> {
  @Override
  public BuildConfigWrapper get() {
    return newInstance();
  }

  public static BuildConfigWrapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static BuildConfigWrapper newInstance() {
    return new BuildConfigWrapper();
  }

  /**
   * Holder idiom: the JVM builds INSTANCE on the first access to this class, which happens in
   * create.
   */
  private static final class InstanceHolder {
    private static final BuildConfigWrapper_Factory INSTANCE = new BuildConfigWrapper_Factory();
  }
}
