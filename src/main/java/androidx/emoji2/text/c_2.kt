package androidx.emoji2.text

import app.core.StackTraceTrimmer

/**
 * The API 28 signature reader of the emoji font look-up under the short name the config uses; it
 * reads the provider's signatures the same way as its base.
 */
class c_2 : StackTraceTrimmer()
