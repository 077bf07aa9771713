package ui.base

// Marker the order details screen declares; it adds no members.
interface ScreenConfig
