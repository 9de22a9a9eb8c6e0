package provider

import codec.ResourceWriter

/** A resource encoder registered for resources of [resourceClass]. */
class ResourceEncoderEntry(@JvmField val resourceClass: Class<*>, @JvmField val encoder: ResourceWriter)
