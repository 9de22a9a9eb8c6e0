package app.upload

/** Type of the event uploader that the runtime holds (no members are read through it). */
interface EventUploader
