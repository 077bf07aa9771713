package app.di9;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import contacts.GetContactInfoUseCase;

public abstract class ContactInfoUseCaseProvider
  implements Factory
{
  public static GetContactInfoUseCase getContactInfoUseCase()
  {
    return Preconditions.checkNotNullFromProvides(ServiceLocator.instance.getContactInfoUseCase());
  }
}
