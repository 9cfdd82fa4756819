/*
 * Builds the OkHttpClient for dependency injection by taking three interceptors (logging, network
 * and response) from their providers and passing them to NetworkModule.provideHttpClient. The
 * instance path resolves the providers in get, while the static provideHttpClient lets callers
 * pass interceptors they already hold.
 */
package mobi.ixtevan.raylibrary.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public final class NetworkModule_ProvideHttpClientFactory implements Factory<OkHttpClient> {
  private final NetworkModule module;

  private final Provider<Interceptor> loggingInterceptorProvider;

  private final Provider<Interceptor> networkInterceptorProvider;

  private final Provider<Interceptor> responseInterceptorProvider;

  public NetworkModule_ProvideHttpClientFactory(NetworkModule module,
      Provider<Interceptor> loggingInterceptorProvider,
      Provider<Interceptor> networkInterceptorProvider,
      Provider<Interceptor> responseInterceptorProvider) {
    this.module = module;
    this.loggingInterceptorProvider = loggingInterceptorProvider;
    this.networkInterceptorProvider = networkInterceptorProvider;
    this.responseInterceptorProvider = responseInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // Every call asks each provider again, so whether interceptors or clients are shared depends
    // on how those providers are scoped, not on this factory.
    return provideHttpClient(module, loggingInterceptorProvider.get(), networkInterceptorProvider.get(), responseInterceptorProvider.get());
  }

  public static NetworkModule_ProvideHttpClientFactory create(NetworkModule module,
      Provider<Interceptor> loggingInterceptorProvider,
      Provider<Interceptor> networkInterceptorProvider,
      Provider<Interceptor> responseInterceptorProvider) {
    return new NetworkModule_ProvideHttpClientFactory(module, loggingInterceptorProvider, networkInterceptorProvider, responseInterceptorProvider);
  }

  public static OkHttpClient provideHttpClient(NetworkModule instance,
      Interceptor loggingInterceptor, Interceptor networkInterceptor,
      Interceptor responseInterceptor) {
    // checkNotNullFromProvides throws if the module method returns null, so a null client never
    // reaches the caller.
    return Preconditions.checkNotNullFromProvides(instance.provideHttpClient(loggingInterceptor, networkInterceptor, responseInterceptor));
  }
}
