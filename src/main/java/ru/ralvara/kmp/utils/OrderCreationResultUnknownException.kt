/*
 * Exception raised when the outcome of creating an order cannot be determined.
 */
package ru.ralvara.kmp.utils

class OrderCreationResultUnknownException : Exception("Order creation result is unknown")
