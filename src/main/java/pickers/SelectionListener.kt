package pickers

/** Marks a listener that a picker hands its selection to. */
interface SelectionListener
