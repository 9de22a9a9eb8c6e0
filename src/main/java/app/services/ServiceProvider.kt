package app.services

/** A service implementation that AppUtils.instantiateProvider builds through its no-arg constructor. */
interface ServiceProvider
