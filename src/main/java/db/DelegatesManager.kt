package db

import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager

typealias DelegatesManager = AdapterDelegatesManager<List<Any>>
