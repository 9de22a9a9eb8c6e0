/*
 * Abstract ClickableSpan base with no members of its own.
 */
package app.core;

import android.text.style.ClickableSpan;

public abstract class BaseClickableSpan extends ClickableSpan {}
