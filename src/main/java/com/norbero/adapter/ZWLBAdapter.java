/*
 * Shows ZhiWeiInfo records as zwlb_item rows with one text field, the category name. Each getView
 * call inflates a new row, finds the single text view, sets it and tags the row with a ViewHolder.
 * There is no setter for the list. To change the data, change the same list object in place and
 * call notifyDataSetChanged, or build a new adapter.
 */
package com.norbero.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norbero.activity.R;
import com.norbero.beans.ZhiWeiInfo;

import java.util.List;

/**
 * One row per category entry (job category, area, industry, publish date), showing its name.
 */
public class ZWLBAdapter extends BaseAdapter {

	/**
	 * Wraps the single text view of a row.
	 */
	public final class ViewHolder {
		public TextView mingcheng;
	}
	private LayoutInflater inflater;
	private List<ZhiWeiInfo> list;

	public ZWLBAdapter(List<ZhiWeiInfo> lists, Context context) {
		this.list = lists;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = new ViewHolder();
		// A new row on every call; the recycled view passed in is not reused.
		convertView = inflater.inflate(R.layout.zwlb_item, null);
		holder.mingcheng = (TextView) convertView.findViewById(R.id.zwlb_mingcheng);
		holder.mingcheng.setText(list.get(position).getCategoryname());
		convertView.setTag(holder);
		return convertView;
	}
}
