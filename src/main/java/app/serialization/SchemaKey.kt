package app.serialization

/** Key of a value cached per descriptor (the second level of the schema cache). */
class SchemaKey
