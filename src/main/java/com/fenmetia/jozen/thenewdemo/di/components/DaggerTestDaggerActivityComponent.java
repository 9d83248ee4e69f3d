/*
 * Injects a TestDaggerActivity with a newly built TestDaggerPresenter. The Builder needs both a
 * TestDaggerActivityModule and an AppComponent, and build throws IllegalStateException if either
 * is missing. inject goes through injectTestDaggerActivity, which builds the presenter from three
 * things: the module's view, and the application and ApiService fetched from the parent
 * AppComponent. It then hands the presenter to
 * TestDaggerActivity_MembersInjector.injectMPresenter. Every inject call makes a new presenter,
 * and when the parent is DaggerAppComponent it also gets a new ApiService.
 */
package com.fenmetia.jozen.thenewdemo.di.components;

import com.fenmetia.jozen.thenewdemo.activity.TestDaggerActivity;
import com.fenmetia.jozen.thenewdemo.activity.TestDaggerActivity_MembersInjector;
import com.fenmetia.jozen.thenewdemo.di.modules.TestDaggerActivityModule;
import com.fenmetia.jozen.thenewdemo.di.modules.TestDaggerActivityModule_ProvideViewFactory;
import com.fenmetia.jozen.thenewdemo.presenter.TestDaggerPresenter;
import com.fenmetia.jozen.thenewdemo.presenter.TestDaggerPresenter_Factory;

import dagger.internal.Preconditions;

public final class DaggerTestDaggerActivityComponent implements TestDaggerActivityComponent {
  private TestDaggerActivityModule testDaggerActivityModule;

  private AppComponent appComponent;

  private DaggerTestDaggerActivityComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Both parent results are checked because AppComponent is an interface supplied from outside. A
   * null from either one throws with the given message before the presenter is built.
   */
  private TestDaggerPresenter getTestDaggerPresenter() {
    // The view comes from this activity's module; the application and ApiService from AppComponent.
    return TestDaggerPresenter_Factory.newTestDaggerPresenter(
        TestDaggerActivityModule_ProvideViewFactory.proxyProvideView(testDaggerActivityModule),
        Preconditions.checkNotNull(
            appComponent.getApplication(), "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(
            appComponent.getApiService(), "Cannot return null from a non-@Nullable component method"));
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.testDaggerActivityModule = builder.testDaggerActivityModule;
    this.appComponent = builder.appComponent;
  }

  @Override
  public void inject(TestDaggerActivity activity) {
    injectTestDaggerActivity(activity);
  }

  private TestDaggerActivity injectTestDaggerActivity(TestDaggerActivity instance) {
    // Returns the same instance it was given, and inject ignores that return value.
    TestDaggerActivity_MembersInjector.injectMPresenter(instance, getTestDaggerPresenter());
    return instance;
  }

  public static final class Builder {
    private TestDaggerActivityModule testDaggerActivityModule;

    private AppComponent appComponent;

    private Builder() {}

    public TestDaggerActivityComponent build() {
      // Unlike DaggerAppComponent's NetModule, neither dependency here has a default, so both must
      // be set before build.
      if (testDaggerActivityModule == null) {
        throw new IllegalStateException(
            TestDaggerActivityModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerTestDaggerActivityComponent(this);
    }

    public Builder testDaggerActivityModule(TestDaggerActivityModule testDaggerActivityModule) {
      this.testDaggerActivityModule = Preconditions.checkNotNull(testDaggerActivityModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
