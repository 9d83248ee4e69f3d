/*
 * Builds the app-wide object graph from two modules held in fields and read again on every
 * request. A Builder collects an AppModule, which is required, and a NetModule, which gets a
 * default if none is given. getApplication returns whatever the AppModule holds. getApiService
 * asks NetModule for a Retrofit and then for a service made from it, so nothing is cached between
 * calls.
 */
package com.fenmetia.jozen.thenewdemo.di.components;

import com.fenmetia.jozen.thenewdemo.MyApplication;
import com.fenmetia.jozen.thenewdemo.Net.ApiService;
import com.fenmetia.jozen.thenewdemo.di.modules.AppModule;
import com.fenmetia.jozen.thenewdemo.di.modules.AppModule_ProvideApplicationContextFactory;
import com.fenmetia.jozen.thenewdemo.di.modules.NetModule;
import com.fenmetia.jozen.thenewdemo.di.modules.NetModule_ProvideRetrofitFactory;
import com.fenmetia.jozen.thenewdemo.di.modules.NetModule_ProvideServiceFactory;

import dagger.internal.Preconditions;

public final class DaggerAppComponent implements AppComponent {
  private AppModule appModule;

  private NetModule netModule;

  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.appModule = builder.appModule;
    this.netModule = builder.netModule;
  }

  @Override
  public MyApplication getApplication() {
    return AppModule_ProvideApplicationContextFactory.proxyProvideApplicationContext(appModule);
  }

  @Override
  public ApiService getApiService() {
    // Unscoped: each call builds a new Retrofit and ApiService.
    return NetModule_ProvideServiceFactory.proxyProvideService(
        netModule, NetModule_ProvideRetrofitFactory.proxyProvideRetrofit(netModule));
  }

  public static final class Builder {
    private AppModule appModule;

    private NetModule netModule;

    private Builder() {}

    public AppComponent build() {
      // Fails fast with IllegalStateException. AppModule has no default because its only
      // constructor needs the application instance.
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      if (netModule == null) {
        // NetModule has a no-argument constructor, so a missing one is filled in rather than
        // rejected.
        this.netModule = new NetModule();
      }
      return new DaggerAppComponent(this);
    }

    public Builder appModule(AppModule appModule) {
      // checkNotNull throws at once on null, so a null module is caught at this setter rather than
      // later in build.
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder netModule(NetModule netModule) {
      this.netModule = Preconditions.checkNotNull(netModule);
      return this;
    }
  }
}
