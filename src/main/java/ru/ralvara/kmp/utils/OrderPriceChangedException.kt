package ru.ralvara.kmp.utils

import ru.ralvara.kmp.domain.orders.OrderDTO

/**
 * Thrown when the order price has changed.
 */
class OrderPriceChangedException(val order: OrderDTO) : Exception("Order price changed")
