/*
 * Captures List<OrderedServiceDTO> as a full generic type, so Gson keeps the element type.
 */
package ru.ralvara.core.impl

import com.google.gson.reflect.TypeToken

import ru.ralvara.core.domain.cart.OrderedServiceDTO

class CartOrderedServicesToken : TypeToken<List<OrderedServiceDTO>>()
