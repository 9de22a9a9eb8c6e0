package app.habits.dao

import app.inject.InstanceFactory

/** The providers of the event runtime's scheduler, uploader and start-up worker. */
typealias SchedulerProvider = InstanceFactory
typealias UploaderProvider = InstanceFactory
typealias InitWorkerProvider = InstanceFactory
