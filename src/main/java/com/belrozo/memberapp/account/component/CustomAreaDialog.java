package com.belrozo.memberapp.account.component;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import java.util.List;

/**
 * Choice dialog for a button: the chosen item's name becomes the button's text, its id the
 * button's tag (tempId keeps the tag the caller had before), and the callback hears both.
 */
public class CustomAreaDialog<T> extends Dialog {

	public interface DialogItemClickListener {
		void onClickItem(String id, String name);
	}

	private final CustomSpinnerAdapter<T> adapter;
	private DialogItemClickListener callback;
	private Object tempId;

	/**
	 * The button is captured here, so each dialog writes only to the button it was made for.
	 */
	public CustomAreaDialog(Context context, CustomSpinnerAdapter<T> adapter, final Button button, Class<T> clazz) {
		super(context);
		this.adapter = adapter;
		ListView listView = new ListView(context);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Id and name come from the adapter's getter lookup; either may be null.
				String itemId = CustomAreaDialog.this.adapter.getId(position);
				String name = CustomAreaDialog.this.adapter.getName(position);
				// The button is updated before dismiss and before the callback, so the callback
				// already sees the new tag and text.
				button.setTag(itemId);
				button.setText(name);
				dismiss();
				// With no callback set, a choice only updates the button.
				if (callback != null) {
					callback.onClickItem(itemId, name);
				}
			}
		});
		setContentView(listView);
	}

	public void setCallback(DialogItemClickListener callback) {
		this.callback = callback;
	}

	/**
	 * The adapter treats null as an empty list.
	 */
	public void setList(List<T> list) {
		adapter.setList(list);
	}

	public Object getTempId() {
		return tempId;
	}

	public void setTempId(Object tempId) {
		this.tempId = tempId;
	}
}
