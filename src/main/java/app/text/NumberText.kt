package app.text

import app.lifecycle.SharedUtils

/** The amount in this text, or null when it holds none (see SharedUtils.parseDoubleLoose). */
fun String?.parseDoubleLoose(): Double? = SharedUtils.parseDoubleLoose(this)
