// Stand-in for Google Pay's PaymentsClient (com.google.android.gms:play-services-wallet, not on Maven Central); Google Pay is not available.
package com.google.android.gms.wallet

class PaymentsClient
