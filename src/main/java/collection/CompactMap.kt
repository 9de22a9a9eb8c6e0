package collection

/** A hash map sized for few entries; [initialCapacity] 0 starts it empty. */
class CompactMap<K, V>(initialCapacity: Int) : HashMap<K, V>(initialCapacity)
