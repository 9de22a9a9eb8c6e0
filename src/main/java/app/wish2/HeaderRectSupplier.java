/*
 * Returns the on-screen Rect of the adapter's current panel when that view exists and has
 * visibility 0, View.VISIBLE; otherwise it returns null.
 */
package app.wish2;

import android.graphics.Rect;
import android.view.View;

import com.peldelin.todolist.plan.wish.ui.fragment.wishstore.WishStoreV2Fragment;

import kotlin.jvm.functions.Function0;

public final class HeaderRectSupplier implements Function0 {

	public final WishStoreV2Fragment fragment;

	public HeaderRectSupplier(WishStoreV2Fragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final Object invoke() {
		View header = fragment.adapter.getCurrentPanel();
		if (header != null && header.getVisibility() == 0) {
			Rect rect = new Rect();
			header.getGlobalVisibleRect(rect);
			return rect;
		}
		return null;
	}
}
