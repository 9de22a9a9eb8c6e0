/*
 * Both kinds scan the fragment's adapter items linearly for the first WishItem and look up the
 * RecyclerView holder at that position. Kind 0 turns the holder's card into a screen Rect; other
 * kinds hand the card to the adapter. The search yields -1 when no WishItem exists.
 */
package app.wish2;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.coroutine.UnitSingleton;

import app.group.list.WishCardViewHolder;
import app.group.list.WishItem;
import app.group.list.WishListItem;

import com.peldelin.todolist.plan.wish.ui.fragment.wishstore.WishStoreV2Fragment;

import java.util.Iterator;

import kotlin.jvm.functions.Function0;

import recycler.HabitViewHolder;

// kind 0：返回列表中第一个愿望卡片的全局可见 Rect，找不到、不可见或不在屏幕上时返回 null；
// 其他 kind：把第一个愿望卡片交给 adapter 处理。
public final class ScrollTargetRectSupplier implements Function0 {
	public final int kind;
	public final WishStoreV2Fragment fragment;
    public final RecyclerView recyclerView;

    public ScrollTargetRectSupplier(WishStoreV2Fragment fragment, RecyclerView recyclerView, int kind) {
		this.kind = kind;
		this.fragment = fragment;
		this.recyclerView = recyclerView;
	}

	@Override
	public Object invoke() {
		switch (kind) {
			case 0: {
				WishStoreV2Fragment self = fragment;
				RecyclerView rv = recyclerView;
				Rect rect;
				// With no RecyclerView there is no holder to look up, so kind 0 returns null
				// before scanning any items.
				if (rv == null) {
		            self.getClass();
					return null;
				}
				// 找到列表中第一个愿望项，取其 itemView
				Iterator items = self.adapter.items.iterator();
				// index counts the entries passed over, e.g. items [other, other, WishItem] stop
				// at 2; a list with no WishItem ends at -1.
				int index = 0;
				while (true) {
					if (!items.hasNext()) {
						index = -1;
						break;
					}
					WishListItem item = (WishListItem) items.next();
					if (item instanceof WishItem) {
						break;
					}
					index++;
				}
				HabitViewHolder holder = null;
				if (index >= 0) {
					// Returns null when that position is not currently laid out, e.g. scrolled off
					// screen, which leads to a null result.
					HabitViewHolder vh = (HabitViewHolder) rv.findViewHolderForAdapterPosition(index);
					if (vh != null) {
						holder = vh;
					}
				}
				View firstView = null;
				if (holder != null) {
					firstView = holder.itemView;
				}
				if (firstView == null) {
					return null;
				}
				// Falls back to the whole item view when no child with that id is found.
				View card = firstView.findViewById(2131362716);
				if (card == null) card = firstView;
				// 卡片不可见或不在屏幕上时返回 null
				if (card.getVisibility() == 0) {
					Rect r = new Rect();
					// Returns false when no part of the card is on screen, so such a card yields
					// null rather than an empty Rect.
					if (card.getGlobalVisibleRect(r)) {
						rect = r;
						return rect;
					}
				}
				rect = null;
				return rect;
			}
			default: {
				WishStoreV2Fragment self = fragment;
				Iterator items = self.adapter.items.iterator();
				int index = 0;
				while (true) {
					if (!items.hasNext()) {
						index = -1;
						break;
					}
					WishListItem item = (WishListItem) items.next();
					if (item instanceof WishItem) {
						break;
					}
					index++;
				}
				RecyclerView rv = recyclerView;
				HabitViewHolder holder;
				// A missing RecyclerView or a missing WishItem leaves holder null; the adapter is
				// then not called, but Unit is still returned.
				if (rv != null && index >= 0) {
					holder = (HabitViewHolder) rv.findViewHolderForAdapterPosition(index);
				} else {
					holder = null;
				}
				// instanceof also rules out null and any other holder type.
				if (holder instanceof WishCardViewHolder) {
					self.adapter.onFirstWishCard(((WishCardViewHolder) holder).cardView);
				}
				return UnitSingleton.INSTANCE;
			}
		}
	}
}
