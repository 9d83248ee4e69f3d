/*
 * Adapts NetModule.provideRetrofit to Dagger's Factory interface. get, provideInstance and the
 * static proxy all end in a single call to provideRetrofit, so each get returns a new Retrofit.
 * The proxy throws if the module returns null.
 */
package com.fenmetia.jozen.thenewdemo.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.Retrofit;

public final class NetModule_ProvideRetrofitFactory implements Factory<Retrofit> {
  private final NetModule module;

  public NetModule_ProvideRetrofitFactory(NetModule module) {
    this.module = module;
  }

  @Override
  public Retrofit get() {
    return provideInstance(module);
  }

  public static Retrofit provideInstance(NetModule module) {
    return proxyProvideRetrofit(module);
  }

  public static NetModule_ProvideRetrofitFactory create(NetModule module) {
    return new NetModule_ProvideRetrofitFactory(module);
  }

  public static Retrofit proxyProvideRetrofit(NetModule instance) {
    return Preconditions.checkNotNull(instance.provideRetrofit(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
