/*
 * Builds GraphQlQuery values, each pairing a fixed event name with a JSON body text that takes the
 * caller's arguments through string templates. The functions hold no state and do not depend on
 * each other, so they can be called in any order. Product-like views nest their id under
 * viewProduct.product.ids, while customer-level events put ids or customFields under customer.
 * trimIndent strips the shared leading indentation and the blank first and last lines, so each
 * body starts at its opening brace.
 */
package analytics2

object GraphQlQueries {
    fun authorizeCustomer(id: String): GraphQlQuery {
        // The id is placed unchanged between quotes, so for id 42 the body holds "ralvaraID":
        // "42".
        return GraphQlQuery(
            eventName = "AuthorizeCustomer",
            eventBody = """
        {
          "customer": {
            "ids": {
              "ralvaraID": "$id"
            }
          }
        }
        """.trimIndent(),
        )
    }

    fun viewProduct(productId: String): GraphQlQuery {
        return GraphQlQuery(
            eventName = "ViewProduct",
            eventBody = """
        {
          "viewProduct": {
            "product": {
              "ids": {
                "ralvara": "$productId"
              }
            }
          }
        }
        """.trimIndent(),
        )
    }

    fun startCheckout(ticketPrice: String, eventId: String): GraphQlQuery {
        // The price goes under pricePerItem as a quoted string, and eventId serves as the product
        // id inside addProductToList.
        return GraphQlQuery(
            eventName = "StartCheckout",
            eventBody = """
        {
          "addProductToList": {
            "pricePerItem": "$ticketPrice",
            "product": {
              "ids": {
                "ralvara": "$eventId"
              }
            }
          }
        }
        """.trimIndent(),
        )
    }

    /**
     * Uses a fixed ticketID of "certificate" instead of the ralvara id used by the other product
     * views.
     */
    fun viewCertificate(): GraphQlQuery {
        // Here the lines start at column zero, so trimIndent removes no indentation and keeps the
        // nesting exactly as written.
        return GraphQlQuery(
            eventName = "ViewCertificate",
            eventBody = """
{
  "viewProduct": {
    "product": {
      "ids": {
       "ticketID": "certificate"
      }
    }
  }
}
            """.trimIndent(),
        )
    }

    fun viewCategory(categoryId: String): GraphQlQuery {
        // Same shape as viewEvent, but nested under viewProductCategory.productCategory.
        return GraphQlQuery(
            eventName = "ViewCategory",
            eventBody = """
        {
          "viewProductCategory": {
            "productCategory": {
              "ids": {
                "ralvara": "$categoryId"
              }
            }
          }
        }
        """.trimIndent(),
        )
    }

    fun viewCabinet(page: String): GraphQlQuery {
        // The page goes into customerAction.customFields, so this event carries no product id.
        return GraphQlQuery(
            eventName = "ViewCabinet",
            eventBody = """
        {
          "customerAction": {
            "customFields": {
              "viewCabinetPage": "$page"
            }
          }
        }
        """.trimIndent(),
        )
    }

    fun viewEvent(eventId: String): GraphQlQuery {
        return GraphQlQuery(
            eventName = "ViewEvent",
            eventBody = """
        {
          "viewProduct": {
            "product": {
              "ids": {
                "ralvara": "$eventId"
              }
            }
          }
        }
        """.trimIndent(),
        )
    }

    fun viewVenue(eventId: String): GraphQlQuery {
        // The id gets a venue_ prefix, so eventId 17 is sent as "venue_17", unlike viewEvent,
        // which sends the bare id.
        return GraphQlQuery(
            eventName = "ViewVenue",
            eventBody = """
        {
          "viewProduct": {
            "product": {
              "ids": {
                "ralvara": "venue_$eventId"
              }
            }
          }
        }
        """.trimIndent(),
        )
    }

    fun updateInterestCategories(
        list: List<Int>,
        userId: String,
    ): GraphQlQuery {
        // Each Int is quoted and joined with commas, so [3, 7] becomes ["3","7"], and an empty
        // list gives [].
        return GraphQlQuery(
            eventName = "UpdateInterestCategories",
            eventBody = """
        {
          "customer": {
            "customFields": {
              "interestCategories": [${list.joinToString(separator = ",") { "\"$it\"" }}]
            },
            "ids": {
              "ralvaraID": "$userId"
            }
          }
        }
        """.trimIndent(),
        )
    }

    fun changeZone(cityId: String): GraphQlQuery {
        // The city id goes under customer.area.ids.externalId rather than under a ralvara key.
        return GraphQlQuery(
            eventName = "ChangeZone",
            eventBody = """
        {
          "customer": {
            "area": {
              "ids": {
                "externalId": "$cityId"
              }
            }
          }
        }
        """.trimIndent(),
        )
    }

    fun mobileAppInstallSource(source: String): GraphQlQuery {
        return GraphQlQuery(
            eventName = "MobileAppInstallSource",
            eventBody = """
        {
          "customer": {
            "customFields": {
              "mobileInstallSource": "$source"
            }
          }
        }
        """.trimIndent(),
        )
    }
}
