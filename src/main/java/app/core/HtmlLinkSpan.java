/*
 * URL span that belongs to a BarHolder. A click only acts when the holder's linkHandler is set and
 * does nothing when it is null.
 */
package app.core;

import android.text.style.URLSpan;
import android.view.View;

import app.library.version.DelegatingHandler;

import org.sufficientlysecure.htmltextview.HtmlTextView;

public final class HtmlLinkSpan extends URLSpan {
	public final BarHolder owner;

	/**
	 * The url argument is not stored; the span's URL comes from s.
	 */
	public HtmlLinkSpan(BarHolder barHolderApp, String s, String url) {
		super(s);
		this.owner = barHolderApp;
	}

	@Override
	public final void onClick(View view) {
		DelegatingHandler handler;
		if ((handler = this.owner.linkHandler) != null) {
			int i = HtmlTextView.r;
			HtmlTextView htmlTextView = (HtmlTextView) handler.target;
			this.getURL();
			throw null;
		}
	}
}
