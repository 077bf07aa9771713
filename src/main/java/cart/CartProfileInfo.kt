package cart

/** The buyer's details entered in the cart, stored as JSON between visits. */
class CartProfileInfo
