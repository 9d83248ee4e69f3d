/*
 * Builds TestDaggerPresenter instances for Dagger from three providers. get() asks each provider
 * for a value and calls the @Inject constructor, so every call returns a new presenter with no
 * caching at this level. create wraps the providers in a factory, and newTestDaggerPresenter
 * builds a presenter straight from ready values.
 */
package com.fenmetia.jozen.thenewdemo.presenter;

import com.fenmetia.jozen.thenewdemo.MyApplication;
import com.fenmetia.jozen.thenewdemo.Net.ApiService;
import com.fenmetia.jozen.thenewdemo.contract.TestDaggerContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TestDaggerPresenter_Factory implements Factory<TestDaggerPresenter> {
  private final Provider<TestDaggerContract.View> mViewProvider;

  private final Provider<MyApplication> mContextProvider;

  private final Provider<ApiService> mApiserviceProvider;

  public TestDaggerPresenter_Factory(
      Provider<TestDaggerContract.View> mViewProvider,
      Provider<MyApplication> mContextProvider,
      Provider<ApiService> mApiserviceProvider) {
    this.mViewProvider = mViewProvider;
    this.mContextProvider = mContextProvider;
    this.mApiserviceProvider = mApiserviceProvider;
  }

  @Override
  public TestDaggerPresenter get() {
    // Delegates to the static provideInstance, so the same building code serves this instance and
    // any caller that holds only providers.
    return provideInstance(mViewProvider, mContextProvider, mApiserviceProvider);
  }

  public static TestDaggerPresenter provideInstance(
      Provider<TestDaggerContract.View> mViewProvider,
      Provider<MyApplication> mContextProvider,
      Provider<ApiService> mApiserviceProvider) {
    // The providers are read in constructor order: view, application, then API service.
    return new TestDaggerPresenter(
        mViewProvider.get(), mContextProvider.get(), mApiserviceProvider.get());
  }

  public static TestDaggerPresenter_Factory create(
      Provider<TestDaggerContract.View> mViewProvider,
      Provider<MyApplication> mContextProvider,
      Provider<ApiService> mApiserviceProvider) {
    return new TestDaggerPresenter_Factory(mViewProvider, mContextProvider, mApiserviceProvider);
  }

  public static TestDaggerPresenter newTestDaggerPresenter(
      TestDaggerContract.View view, MyApplication application, ApiService apiService) {
    return new TestDaggerPresenter(view, application, apiService);
  }
}
