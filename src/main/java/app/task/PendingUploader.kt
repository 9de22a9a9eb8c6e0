package app.task

/** An upload waiting to be sent: [contextHolder] holds the transport context it goes out on. */
class PendingUploader(@JvmField val contextHolder: Holder) {
    class Holder(@JvmField var value: Any?)
}
