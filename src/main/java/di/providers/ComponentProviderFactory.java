/*
 * Creates VerifyCodeViewModel instances. Each get() takes one PasswordChangeCodeRepository and
 * then one PasswordChangeUseCase from the stored providers and passes them to the constructor.
 * This class caches no view model, so every get() call returns a new one.
 */
package di.providers;

import app.auth.password.PasswordChangeCodeRepository;
import app.auth.password.PasswordChangeUseCase;

import inject.Factory;
import inject.Provider;

public final class ComponentProviderFactory implements Factory<VerifyCodeViewModel> {
  public final Provider<PasswordChangeCodeRepository> repositoryProvider;

  public final Provider<PasswordChangeUseCase> useCaseProvider;

  public ComponentProviderFactory(Provider<PasswordChangeCodeRepository> repositoryProvider,
      Provider<PasswordChangeUseCase> useCaseProvider) {
    this.repositoryProvider = repositoryProvider;
    this.useCaseProvider = useCaseProvider;
  }

  @Override
  public VerifyCodeViewModel get() {
    return newInstance(repositoryProvider.get(), useCaseProvider.get());
  }

  /**
   * Only wraps the two providers. Nothing is fetched from them until get() is called.
   */
  public static ComponentProviderFactory create(
      Provider<PasswordChangeCodeRepository> repositoryProvider,
      Provider<PasswordChangeUseCase> useCaseProvider) {
    return new ComponentProviderFactory(repositoryProvider, useCaseProvider);
  }

  /**
   * Bypasses the providers for callers that already hold both objects.
   */
  public static VerifyCodeViewModel newInstance(PasswordChangeCodeRepository repository,
      PasswordChangeUseCase useCase) {
    return new VerifyCodeViewModel(repository, useCase);
  }
}
