package ixberia

import activity.GetIxbeRiaUseCase

/** Bound as IxbeRiaSource in CoreModule's factoryModule. */
class IxbeRiaRepository(private val getIxbeRiaUseCase: GetIxbeRiaUseCase) : IxbeRiaSource
