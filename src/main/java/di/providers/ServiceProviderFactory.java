/*
 * Creates NewPasswordViewModel instances. Each get() takes one PasswordChangeUseCase and then one
 * CoroutineErrorHandler from the stored providers and passes them to the constructor. No view
 * model is cached here, so every get() call builds a new one.
 */
package di.providers;

import app.auth.password.PasswordChangeUseCase;

import common.CoroutineErrorHandler;

import inject.Factory;
import inject.Provider;

public final class ServiceProviderFactory implements Factory<NewPasswordViewModel> {
  public final Provider<PasswordChangeUseCase> useCaseProvider;

  public final Provider<CoroutineErrorHandler> handlerProvider;

  public ServiceProviderFactory(Provider<PasswordChangeUseCase> useCaseProvider,
      Provider<CoroutineErrorHandler> handlerProvider) {
    this.useCaseProvider = useCaseProvider;
    this.handlerProvider = handlerProvider;
  }

  @Override
  public NewPasswordViewModel get() {
    return newInstance(useCaseProvider.get(), handlerProvider.get());
  }

  /**
   * Stores the providers only. They are not queried until get() runs.
   */
  public static ServiceProviderFactory create(Provider<PasswordChangeUseCase> useCaseProvider,
      Provider<CoroutineErrorHandler> handlerProvider) {
    return new ServiceProviderFactory(useCaseProvider, handlerProvider);
  }

  /**
   * Builds the view model straight from objects the caller already holds, without touching any
   * provider.
   */
  public static NewPasswordViewModel newInstance(PasswordChangeUseCase useCase,
      CoroutineErrorHandler handler) {
    return new NewPasswordViewModel(useCase, handler);
  }
}
