/*
 * Binds SSJLInfo resume records to ssjl_list_item rows showing name, sex, education, experience,
 * intention and refresh time. getItem returns the record and getItemId returns the position, so
 * item clicks can map back to data. setList replaces the list and leaves the redraw to the caller
 * through notifyDataSetChanged. The fields are like RCKAdapter's, but they come from SSJLInfo,
 * appear in a different order and have no add time.
 */
package com.norbero.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norbero.activity.R;
import com.norbero.beans.SSJLInfo;

import java.util.List;

/**
 * 简历列表（搜索结果、高级人才、最新简历）：姓名、性别、学历、工作经验、求职意向、更新时间。
 */
public class SSJLAdapter extends BaseAdapter {
	/**
	 * Six text views found in one row, stored with setTag.
	 */
	public final class ViewHolder {
		public TextView jianliname;
		public TextView jianlisex;
		public TextView jianlixueli;
		public TextView jianlijingyan;
		public TextView jianliyixiang;
		public TextView jianliretime;
	}
	public static View convertView;
	private List<SSJLInfo> list;
	private LayoutInflater inflater;

	public SSJLAdapter(List<SSJLInfo> list, Context context) {
		this.list = list;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the SSJLInfo at that position. An index outside the list throws.
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = new ViewHolder();
		// Builds a new row on every call. The null root means the row's XML layout params are not
		// kept.
		convertView = inflater.inflate(R.layout.ssjl_list_item, null);
		holder.jianliname = (TextView) convertView.findViewById(R.id.ssjlname);
		holder.jianlisex = (TextView) convertView.findViewById(R.id.ssjlsex);
		holder.jianlixueli = (TextView) convertView.findViewById(R.id.ssjlxl);
		holder.jianlijingyan = (TextView) convertView.findViewById(R.id.ssjlgzjy);
		holder.jianliyixiang = (TextView) convertView.findViewById(R.id.ssjlyx);
		holder.jianliretime = (TextView) convertView.findViewById(R.id.ssjlrq);
		// Read once for all six fields. Null values show as empty text, because TextView treats
		// null as "".
		SSJLInfo info = list.get(position);
		holder.jianliname.setText(info.getFullname());
		holder.jianlisex.setText(info.getSex_cn());
		holder.jianlixueli.setText(info.getEducation_cn());
		holder.jianlijingyan.setText(info.getExperience_cn());
		holder.jianliyixiang.setText(info.getIntention_jobs());
		holder.jianliretime.setText(info.getRefreshtime());
		convertView.setTag(holder);
		return convertView;
	}

	/**
	 * Swaps the backing list. Call notifyDataSetChanged afterwards so the list redraws.
	 */
	public void setList(List<SSJLInfo> list) {
		this.list = list;
	}
}
