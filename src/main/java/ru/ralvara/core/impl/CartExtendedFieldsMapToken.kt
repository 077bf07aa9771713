/*
 * Captures Map<String, CartExtendedFieldsDTO> as a full generic type for Gson deserialization.
 */
package ru.ralvara.core.impl

import com.google.gson.reflect.TypeToken

import ru.ralvara.core.domain.cart.CartExtendedFieldsDTO

class CartExtendedFieldsMapToken : TypeToken<Map<String, CartExtendedFieldsDTO>>()
