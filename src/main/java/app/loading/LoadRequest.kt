package app.loading

/** Type of the load parts a holder keeps together (no members are read through it). */
interface LoadRequest
