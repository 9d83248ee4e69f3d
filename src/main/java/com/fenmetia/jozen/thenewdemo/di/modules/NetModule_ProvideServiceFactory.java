/*
 * Builds an ApiService for Dagger on each get(): the Retrofit provider is queried at that moment,
 * its Retrofit is passed to NetModule.provideService, and a null result becomes a
 * NullPointerException.
 */
package com.fenmetia.jozen.thenewdemo.di.modules;

import com.fenmetia.jozen.thenewdemo.Net.ApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetModule_ProvideServiceFactory implements Factory<ApiService> {
  private final NetModule module;

  /**
   * Not queried in the constructor, so a Retrofit is only obtained once an ApiService is actually
   * requested.
   */
  private final Provider<Retrofit> retrofitProvider;

  public NetModule_ProvideServiceFactory(NetModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ApiService get() {
    return provideInstance(module, retrofitProvider);
  }

  public static ApiService provideInstance(
      NetModule module, Provider<Retrofit> retrofitProvider) {
    return proxyProvideService(module, retrofitProvider.get());
  }

  public static NetModule_ProvideServiceFactory create(
      NetModule module, Provider<Retrofit> retrofitProvider) {
    return new NetModule_ProvideServiceFactory(module, retrofitProvider);
  }

  /**
   * Static, so callers that already hold a Retrofit can skip the provider.
   */
  public static ApiService proxyProvideService(NetModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(
        instance.provideService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
