package provider

import codec.DataEncoder

/** An encoder registered for data of [dataClass]. */
class EncoderEntry(@JvmField val dataClass: Class<*>, @JvmField val encoder: DataEncoder)
