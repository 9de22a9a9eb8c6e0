package app.base

/** Sunrise/sunset state that the night-mode holder fills from the last known location. */
class SunState
