package app.authapi

import android.os.Bundle

/** Options of the auth proxy client: the extras it sends along. */
class ProxyOptions(val extras: Bundle = Bundle())
