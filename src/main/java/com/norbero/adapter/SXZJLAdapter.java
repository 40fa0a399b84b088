/*
 * Shows SXZJLInfo records as sxzdjl_center_item rows, each with a company name and a download
 * time. The list is set in the constructor and may be swapped with setList, after which the caller
 * calls notifyDataSetChanged. getView inflates a row per call and fills both fields from the
 * record at that position.
 */
package com.norbero.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norbero.activity.R;
import com.norbero.beans.SXZJLInfo;

import java.util.List;

/**
 * One row per company that downloaded my resume: company name and the download time.
 */
public class SXZJLAdapter extends BaseAdapter{

	/**
	 * The two views of one row, kept as its tag.
	 */
	public final class ViewHolder {
		public TextView gongsiname;
		public TextView xiazaitime;
	}
	private LayoutInflater inflater;
	public static View convertView;
	public SXZJLAdapter(List<SXZJLInfo> lists,Context context){
		this.list = lists;
		inflater = LayoutInflater.from(context);
	}
	private List<SXZJLInfo> list;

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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = new ViewHolder();
		// Always inflates, overwriting the convertView argument.
		convertView = inflater.inflate(R.layout.sxzdjl_center_item, null);
		holder.gongsiname = (TextView) convertView.findViewById(R.id.sxzjl_gsmc);
		holder.xiazaitime = (TextView) convertView.findViewById(R.id.sxzjl_xzsj);
		holder.gongsiname.setText(list.get(position).getCompanyname());
		// A null download time leaves the view empty.
		holder.xiazaitime.setText(list.get(position).getDown_addtime());
		convertView.setTag(holder);
		return convertView;
	}

	/**
	 * Swaps the reference. A null list makes the next getCount throw.
	 */
	public void setList(List<SXZJLInfo> list) {
		this.list = list;
	}
}
