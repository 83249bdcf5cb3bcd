/*
 * Declares what an adapter for a drag-to-reorder grid must offer: its item list, moving, hiding
 * and removing items by position, a placeholder item it can create and recognise, and per-position
 * drag and edit-mode switches.
 */
package com.melvelin.ecity.android.applibrary.adapter;

import java.util.List;

public abstract interface IDragGridBaseAdapter<T> {
	public abstract List<T> getItems();

	public abstract void setItems(List<T> items);

	public abstract void reorderItems(int oldPosition, int newPosition);

	public abstract void setHideItem(int hidePosition);

	public abstract void removeItem(int removePosition);

	public abstract T getNullItem();

	public abstract boolean isNullItem(T item);

	public abstract boolean isDragable(int position);

	public abstract boolean isEditable();

	public abstract void setEditable(boolean editable);
}
