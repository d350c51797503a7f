/*
 * Builds the app-wide Hilt (Dagger) component only when it is first needed: the
 * ApplicationComponentManager calls the supplier once and keeps the result, and generatedComponent
 * hands that same component to every caller.
 */
package com.solnero.androidvideochanger.main;

import android.app.Application;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

/**
 * Hilt base for App: holds the application's component, which the Hilt activities' component
 * managers reach through getApplication().
 */
public abstract class Hilt_App extends Application implements GeneratedComponentManagerHolder {
  private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
    @Override
    public Object get() {
      // The context module is given this Application, so any binding that asks for the application
      // Context resolves to the running app.
      return DaggerApp_HiltComponents_SingletonC.builder()
          .applicationContextModule(new ApplicationContextModule(Hilt_App.this))
          .build();
    }
  });

  @Override
  public final ApplicationComponentManager componentManager() {
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }
}
