/*
 * Shows ZhiWeiInfo categories as rows with a label and a checkbox. The checked state lives in the
 * public mCBFlag map, keyed by row position. The constructor seeds one false entry per index, and
 * getView copies the map value into the checkbox whenever a row is built. Nothing here writes the
 * map when a box is toggled, so callers update mCBFlag and redraw.
 */
package com.norbero.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.norbero.activity.R;
import com.norbero.beans.ZhiWeiInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 职位标签列表：每行一个标签和一个复选框，选中状态存在 mCBFlag 中。
 */
public class PostJobAdapter extends BaseAdapter {

	public static final class ViewHolder {
		public TextView biaoqian;
		public CheckBox mcheckBox;
	}

	private LayoutInflater inflater;
	private List<ZhiWeiInfo> list;
	/**
	 * Keys cover 0 to size-1 as of construction. For a position with no entry, getView unboxes
	 * null and throws.
	 */
	public Map<Integer, Boolean> mCBFlag = new HashMap<Integer, Boolean>();

	public PostJobAdapter(List<ZhiWeiInfo> lists, Context context) {
		this.list = lists;
		inflater = LayoutInflater.from(context);
		// With three items the map becomes {0=false, 1=false, 2=false}. Items added to the list
		// afterwards get no entry.
		for (int i = 0; i < list.size(); i++) {
			mCBFlag.put(i, false);
		}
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
		convertView = inflater.inflate(R.layout.post_job_aty_item, null);
		holder.biaoqian = (TextView) convertView.findViewById(R.id.post_item_text);
		holder.mcheckBox = (CheckBox) convertView.findViewById(R.id.post_item_check);
		holder.biaoqian.setText(list.get(position).getCategoryname());
		holder.mcheckBox.setChecked(mCBFlag.get(position));
		convertView.setTag(holder);
		return convertView;
	}
}
