package app.collection

/** A shared SQL statement of the database under the short name the group dialog uses. */
typealias k_2 = KeyValueCollection
