package async

/** Callbacks waiting to run in order on the owner's main-looper handler (AuthHttpHelper kind 5). */
class CallbackQueue : java.util.ArrayDeque<Runnable>()
