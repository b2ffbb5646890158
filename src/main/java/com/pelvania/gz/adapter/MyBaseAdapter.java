/*
 * Base list adapter whose subclasses set itemInfos and context. A null list counts as empty, and
 * each item's id is its position.
 */
package com.pelvania.gz.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class MyBaseAdapter<T> extends BaseAdapter {
		
	protected List<T> itemInfos = null;
	protected Context context;

	@Override
	public int getCount() {
		return itemInfos != null ? itemInfos.size() : 0;
	}

	@Override
	public T getItem(int position) {
		// A position outside the list throws from List.get.
		return itemInfos != null ? itemInfos.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
}
