/*
 * Subclassing TypeToken keeps the List<OrderHistoryDTO> element type for Gson despite erasure.
 */
package ru.ralvara.core.impl

import com.google.gson.reflect.TypeToken

import ru.ralvara.core.domain.orders.OrderHistoryDTO

class OrderHistoryToken : TypeToken<List<OrderHistoryDTO>>()
