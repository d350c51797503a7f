/*
 * Dagger factory for AddVoiceToSrtTaskReq: create returns one shared factory held by a lazily
 * loaded holder class, while get and newInstance build a new request object on every call.
 */
package com.solnero.androidvideochanger.audioconvertabout.texttovoice.voicetosrt;

import dagger.internal.Factory;

public final class AddVoiceToSrtTaskReq_Factory implements Factory<AddVoiceToSrtTaskReq> {
  @Override
  public AddVoiceToSrtTaskReq get() {
    return newInstance();
  }

  public static AddVoiceToSrtTaskReq_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AddVoiceToSrtTaskReq newInstance() {
    return new AddVoiceToSrtTaskReq();
  }

  private static final class InstanceHolder {
    private static final AddVoiceToSrtTaskReq_Factory INSTANCE = new AddVoiceToSrtTaskReq_Factory();
  }
}
