package J5

/** The chart screens' LiveData observer (hands each value to a callback), under the older statistics screen's name. */
typealias ObserverAction = observer.CallbackObserver
