/*
 * Binds XWZXInfo records to xwzx_item rows showing each category name. getView reuses the recycled
 * convertView and inflates only when it is null. It then sets the text on every call, so a reused
 * row never keeps an old name. getItem and getItemId expose the record and its position.
 */
package com.norbero.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norbero.activity.R;
import com.norbero.beans.XWZXInfo;

import java.util.List;

/**
 * One row per news category, showing its name.
 */
public class XWZXAdapter extends BaseAdapter {

	private List<XWZXInfo> list;
	private LayoutInflater inflater;

	public XWZXAdapter(List<XWZXInfo> list, Context context) {
		this.list = list;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuse works because every call overwrites the one bound field. No holder is kept, so
		// findViewById runs on each call.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.xwzx_item, null);
		}
		((TextView) convertView.findViewById(R.id.xwzx_name)).setText(list.get(position).getCategoryname());
		return convertView;
	}
}
