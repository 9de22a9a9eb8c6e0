package app.target

/** Type of the target a load is delivered to (no members are read through it). */
interface LoadTarget
