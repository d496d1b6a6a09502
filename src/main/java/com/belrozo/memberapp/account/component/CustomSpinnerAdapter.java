/*
 * Adapter whose items' id and name are found by reflection: read scans the public getters of clazz
 * for one ending in ID or Id, or in Name, and calls it on the item. getView shows the name in a
 * simple list row. A null list becomes an empty one, in the constructor and in setList alike.
 */
package com.belrozo.memberapp.account.component;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * List of choices shown by name; the id and name of an item are read from its get...ID/get...Id
 * and get...Name getters (a String item is both).
 */
public class CustomSpinnerAdapter<T> extends BaseAdapter {

	private final Context context;
	private final Class<T> clazz;
	private List<T> list;

	public CustomSpinnerAdapter(Context context, List<T> list, Class<T> clazz) {
		this.context = context;
		this.clazz = clazz;
		this.list = list != null ? list : new ArrayList<T>();
	}

	public void setList(List<T> list) {
		this.list = list != null ? list : new ArrayList<T>();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public T getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public String getId(int position) {
		return read(getItem(position), true);
	}

	public String getName(int position) {
		return read(getItem(position), false);
	}

	private String read(T item, boolean id) {
		if (item == null || clazz == String.class) {
			return item == null ? null : item.toString();
		}
		// getMethods order is unspecified, so when several getters match, the one used can differ.
		// For ClerkBaseRole, getRoleID gives the id and getRoleName the name.
		for (Method m : clazz.getMethods()) {
			String n = m.getName();
			boolean match = id ? (n.endsWith("ID") || n.endsWith("Id")) : n.endsWith("Name");
			if (match && n.startsWith("get") && m.getParameterTypes().length == 0) {
				try {
					Object v = m.invoke(item);
					return v == null ? null : v.toString();
				} catch (Exception e) {
					// A getter that throws or can't be called surfaces as IllegalStateException.
					throw new IllegalStateException(e);
				}
			}
		}
		// With no matching getter, the item's toString serves as the id or the name.
		return item.toString();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view = convertView instanceof TextView ? (TextView) convertView
				: (TextView) View.inflate(context, android.R.layout.simple_list_item_1, null);
		view.setText(getName(position));
		return view;
	}
}
