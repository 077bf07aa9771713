// Stand-in for Varioqub's AppMetrica adapter (com.yandex.varioqub:appmetrica-adapter), not served by the registry.
package com.yandex.varioqub.appmetricaadapter

import android.content.Context

class AppMetricaAdapter(context: Context)
