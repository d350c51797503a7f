/*
 * Dagger factory for UploadAudioToServerReq: create returns one shared factory from a lazily
 * loaded holder, and get and newInstance build a new uploader on every call.
 */
package com.solnero.androidvideochanger.audioconvertabout.texttovoice.voicetosrt;

import dagger.internal.Factory;

public final class UploadAudioToServerReq_Factory implements Factory<UploadAudioToServerReq> {
  @Override
  public UploadAudioToServerReq get() {
    return newInstance();
  }

  public static UploadAudioToServerReq_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static UploadAudioToServerReq newInstance() {
    return new UploadAudioToServerReq();
  }

  private static final class InstanceHolder {
    private static final UploadAudioToServerReq_Factory INSTANCE = new UploadAudioToServerReq_Factory();
  }
}
