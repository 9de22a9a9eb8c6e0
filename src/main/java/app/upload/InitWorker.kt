package app.upload

/** Type of the start-up worker that the runtime holds (no members are read through it). */
interface InitWorker
