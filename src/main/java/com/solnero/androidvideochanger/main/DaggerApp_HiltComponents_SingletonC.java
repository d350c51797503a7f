/*
 * Builds a chain of Hilt components: the singleton component creates activity-retained components,
 * each retained component creates activity components, and each activity component injects the
 * three audio activities. Injection builds fresh view models on every call, each with its own
 * OkCancelDialog and FfmpegProgressDialog bound to the activity. Builders check their required
 * inputs, failing at build time when one is missing. The view-model component takes a saved state
 * handle and lifecycle but holds nothing, and the view-model key set is empty.
 */
package com.solnero.androidvideochanger.main;

import android.app.Activity;
import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import com.solnero.androidvideochanger.audioconvertabout.activity.AudioChangeVoiceActivity;
import com.solnero.androidvideochanger.audioconvertabout.activity.AudioChangeVoiceActivity_GeneratedInjector;
import com.solnero.androidvideochanger.audioconvertabout.activity.AudioChangeVoiceActivity_MembersInjector;
import com.solnero.androidvideochanger.audioconvertabout.activity.AudioEditorActivity;
import com.solnero.androidvideochanger.audioconvertabout.activity.AudioEditorActivity_GeneratedInjector;
import com.solnero.androidvideochanger.audioconvertabout.activity.AudioEditorActivity_MembersInjector;
import com.solnero.androidvideochanger.audioconvertabout.activity.AudioSplicingActivity;
import com.solnero.androidvideochanger.audioconvertabout.activity.AudioSplicingActivity_GeneratedInjector;
import com.solnero.androidvideochanger.audioconvertabout.activity.AudioSplicingActivity_MembersInjector;
import com.solnero.androidvideochanger.audioconvertabout.configs.ResourceProvider_Factory;
import com.solnero.androidvideochanger.audioconvertabout.dialog.FfmpegProgressDialog_Factory;
import com.solnero.androidvideochanger.audioconvertabout.dialog.OkCancelDialog_Factory;
import com.solnero.androidvideochanger.audioconvertabout.viewmodel.AudioChangeVoiceModel;
import com.solnero.androidvideochanger.audioconvertabout.viewmodel.AudioChangeVoiceModel_Factory;
import com.solnero.androidvideochanger.audioconvertabout.viewmodel.AudioCutModel;
import com.solnero.androidvideochanger.audioconvertabout.viewmodel.AudioCutModel_Factory;
import com.solnero.androidvideochanger.audioconvertabout.viewmodel.AudioSplicingModel;
import com.solnero.androidvideochanger.audioconvertabout.viewmodel.AudioSplicingModel_Factory;
import com.solnero.androidvideochanger.audioconvertabout.viewmodel.WaveViewModel_Factory;

import java.util.Collections;
import java.util.Set;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * The application's components as Dagger would generate them, holding only what the three Hilt
 * activities of the audio tools inject: singleton, activity-retained, activity and view-model
 * components, each with its builder. An unqualified Context in the activity component is the
 * activity.
 */
public final class DaggerApp_HiltComponents_SingletonC {
  /**
   * Not instantiable; callers start from builder().
   */
  private DaggerApp_HiltComponents_SingletonC() {
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    /**
     * Required: build() fails while it is unset.
     */
    private ApplicationContextModule applicationContextModule;

    private Builder() {
    }

    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      // Null is rejected at once with a NullPointerException rather than at build time.
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    public GeneratedComponent build() {
      // Throws IllegalStateException if applicationContextModule() was never called.
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      return new SingletonCImpl(applicationContextModule);
    }
  }

  /**
   * Each build() makes a new retained component tied to the shared singleton component.
   */
  private static final class ActivityRetainedCBuilder implements ActivityRetainedComponentBuilder {
    private final SingletonCImpl singletonCImpl;

    private ActivityRetainedCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ActivityRetainedCImpl build() {
      return new ActivityRetainedCImpl(singletonCImpl);
    }
  }

  private static final class ActivityCBuilder implements ActivityComponentBuilder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * Set through activity(); build() requires it.
     */
    private Activity activity;

    private ActivityCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ActivityCBuilder activity(Activity activity) {
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public ActivityCImpl build() {
      // Fails with IllegalStateException when activity() was not called, so an activity component
      // never exists without its activity.
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityCImpl(singletonCImpl, activityRetainedCImpl, activity);
    }
  }

  private static final class ViewModelCBuilder implements ViewModelComponentBuilder {
    private SavedStateHandle savedStateHandle;

    private ViewModelLifecycle viewModelLifecycle;

    private ViewModelCBuilder() {
    }

    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
      this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
      return this;
    }

    @Override
    public ViewModelCImpl build() {
      // Both inputs must be set before build(), even though ViewModelCImpl is constructed without
      // them.
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
      return new ViewModelCImpl();
    }
  }

  /**
   * Declares no bindings of its own.
   */
  private static final class ViewModelCImpl implements ViewModelComponent, GeneratedComponent {
    private ViewModelCImpl() {
    }
  }

  private static final class ActivityCImpl implements ActivityComponent, GeneratedComponent,
      DefaultViewModelFactories.ActivityEntryPoint, AudioEditorActivity_GeneratedInjector,
      AudioChangeVoiceActivity_GeneratedInjector, AudioSplicingActivity_GeneratedInjector {
    /**
     * The only state kept; the singleton and retained components passed to the constructor are not
     * stored.
     */
    private final Activity activity;

    private ActivityCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, Activity activityParam) {
      this.activity = activityParam;
    }

    /**
     * Each call builds a new AudioCutModel with new dialogs, so two injections never share a
     * model.
     */
    private AudioCutModel audioCutModel() {
      return AudioCutModel_Factory.newInstance(activity, OkCancelDialog_Factory.newInstance(activity), FfmpegProgressDialog_Factory.newInstance(activity));
    }

    private AudioChangeVoiceModel audioChangeVoiceModel() {
      // Unlike the other two models, this one receives a ResourceProvider in place of the activity
      // itself.
      return AudioChangeVoiceModel_Factory.newInstance(OkCancelDialog_Factory.newInstance(activity), FfmpegProgressDialog_Factory.newInstance(activity), ResourceProvider_Factory.newInstance(activity));
    }

    private AudioSplicingModel audioSplicingModel() {
      return AudioSplicingModel_Factory.newInstance(activity, OkCancelDialog_Factory.newInstance(activity), FfmpegProgressDialog_Factory.newInstance(activity));
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // A fresh ViewModelCBuilder is handed over each time; with the empty key set from
      // getViewModelKeys, no view model class is registered for this component.
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelCBuilder());
    }

    private Set<String> getViewModelKeys() {
      // Empty: no view model is declared for injection through the view-model component.
      return Collections.<String>emptySet();
    }

    @Override
    public void injectAudioEditorActivity(AudioEditorActivity audioEditorActivity) {
      // Delegates to the private helper, which sets the member and returns the same instance.
      injectAudioEditorActivity2(audioEditorActivity);
    }

    @Override
    public void injectAudioChangeVoiceActivity(AudioChangeVoiceActivity audioChangeVoiceActivity) {
      injectAudioChangeVoiceActivity2(audioChangeVoiceActivity);
    }

    @Override
    public void injectAudioSplicingActivity(AudioSplicingActivity audioSplicingActivity) {
      injectAudioSplicingActivity2(audioSplicingActivity);
    }

    private AudioEditorActivity injectAudioEditorActivity2(AudioEditorActivity instance) {
      // Injects a new AudioCutModel built with the activity and two dialogs of its own.
      AudioEditorActivity_MembersInjector.injectAudioCutModel(instance, audioCutModel());
      return instance;
    }

    private AudioChangeVoiceActivity injectAudioChangeVoiceActivity2(
        AudioChangeVoiceActivity instance) {
      // The wave view model comes straight from its factory with no arguments, so it does not
      // depend on the activity.
      AudioChangeVoiceActivity_MembersInjector.injectWaveViewModel(instance, WaveViewModel_Factory.newInstance());
      // Injected after the wave model; each call creates a new AudioChangeVoiceModel.
      AudioChangeVoiceActivity_MembersInjector.injectViewModel(instance, audioChangeVoiceModel());
      return instance;
    }

    private AudioSplicingActivity injectAudioSplicingActivity2(AudioSplicingActivity instance) {
      // Sets the splicing model, built with this activity and its own two dialogs.
      AudioSplicingActivity_MembersInjector.injectViewModel(instance, audioSplicingModel());
      return instance;
    }
  }

  private static final class ActivityRetainedCImpl implements ActivityRetainedComponent,
      GeneratedComponent, ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint {
    private final SingletonCImpl singletonCImpl;

    /**
     * Self-reference handed to child builders and providers.
     */
    private final ActivityRetainedCImpl activityRetainedCImpl = this;

    private Provider<ActivityRetainedLifecycle> provideActivityRetainedLifecycleProvider;

    private ActivityRetainedCImpl(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
      // Runs initialize() so the lifecycle provider exists before getActivityRetainedLifecycle can
      // be called.
      initialize();
    }

    @SuppressWarnings("unchecked")
    private void initialize() {
      // DoubleCheck caches the first result, so every call of getActivityRetainedLifecycle on this
      // component returns the same lifecycle object.
      this.provideActivityRetainedLifecycleProvider = DoubleCheck.provider(new SwitchingProvider<ActivityRetainedLifecycle>(singletonCImpl, activityRetainedCImpl, 0));
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      // Each call returns a new builder; the activity must be set before build().
      return new ActivityCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      // Reads through the cached provider set up in initialize().
      return provideActivityRetainedLifecycleProvider.get();
    }

    /**
     * Selects a binding by the integer id given at construction; the retained component creates it
     * with id 0.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
          int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // dagger.hilt.android.ActivityRetainedLifecycle
          // Id 0 yields the retained lifecycle; it is called only once per component because of
          // the DoubleCheck wrapper.
          return (T) ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();

          // Any other id has no binding and throws AssertionError carrying that id.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  private static final class SingletonCImpl implements GeneratedComponent,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint {
    /**
     * Stored from the builder, which guarantees it is non-null.
     */
    private final ApplicationContextModule applicationContextModule;

    /**
     * Self-reference passed to each retained builder so its components share this singleton.
     */
    private final SingletonCImpl singletonCImpl = this;

    private SingletonCImpl(ApplicationContextModule applicationContextModuleParam) {
      this.applicationContextModule = applicationContextModuleParam;
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      // A new builder on every call; each retained component it builds points back to this same
      // singleton component.
      return new ActivityRetainedCBuilder(singletonCImpl);
    }
  }
}
