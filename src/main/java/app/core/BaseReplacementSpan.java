/*
 * Abstract ReplacementSpan base adding no members of its own.
 */
package app.core;

import android.text.style.ReplacementSpan;

public abstract class BaseReplacementSpan extends ReplacementSpan {}
