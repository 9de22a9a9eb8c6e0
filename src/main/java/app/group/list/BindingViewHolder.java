/*
 * Wraps an icon-and-text item binding: it passes the binding's container layout to the superclass
 * constructor and keeps the binding for later reads.
 */
package app.group.list;

import app.binding.ItemIconTextBinding;

import y0.n0_2;

public final class BindingViewHolder extends n0_2 {
    public final ItemIconTextBinding binding;

    public BindingViewHolder(ItemIconTextBinding itemIconTextBinding) {
        super(itemIconTextBinding.containerLayout);
        this.binding = itemIconTextBinding;
    }
}
