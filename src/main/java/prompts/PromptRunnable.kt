package prompts

import app.library.version.DelegatingHandler

/** Runs a delayed prompt: kind 1 carries out the prompt's action (DelegatingHandler.execute). */
class PromptRunnable(@JvmField val kind: Int, @JvmField val handler: DelegatingHandler) : Runnable {
    override fun run() {
        when (kind) {
            1 -> handler.execute()
        }
    }
}
