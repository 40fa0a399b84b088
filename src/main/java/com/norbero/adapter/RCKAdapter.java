/*
 * Adapts a replaceable list of XZJLInfo records to rck_center_item rows, one per record. getView
 * inflates a row, looks up seven text views and fills them from the record at that position.
 * getItem and getItemId return the record and its position, so item click listeners can recover
 * the record. setList only swaps the reference, so the owner calls notifyDataSetChanged afterwards
 * to redraw.
 */
package com.norbero.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norbero.activity.R;
import com.norbero.beans.XZJLInfo;

import java.util.List;

/**
 * 人才库：姓名、性别、求职意向、工作经验、学历、收藏时间、更新时间。
 */
public class RCKAdapter extends BaseAdapter {
	/**
	 * Bundles the seven text views of one row and is stored as the row's tag.
	 */
	public final class ViewHolder {
		public TextView jianliname;
		public TextView jianlisex;
		public TextView jianliyixiang;
		public TextView jianlijingyan;
		public TextView jianlixueli;
		public TextView jianliaddtime;
		public TextView jianliretime;
	}
	public static View convertView;
	private List<XZJLInfo> list;
	private LayoutInflater inflater;

	public RCKAdapter(List<XZJLInfo> list, Context context) {
		this.list = list;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the record itself. Positions outside the list throw IndexOutOfBoundsException.
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it refers to a different record after setList.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = new ViewHolder();
		// Inflates on every call and replaces the convertView argument. The null root leaves the
		// root element's layout params unapplied.
		convertView = inflater.inflate(R.layout.rck_center_item, null);
		holder.jianliname = (TextView) convertView.findViewById(R.id.rckname);
		holder.jianlisex = (TextView) convertView.findViewById(R.id.rcksex);
		holder.jianliyixiang = (TextView) convertView.findViewById(R.id.rckyx);
		holder.jianlijingyan = (TextView) convertView.findViewById(R.id.rckgzjy);
		holder.jianlixueli = (TextView) convertView.findViewById(R.id.rckxl);
		holder.jianliaddtime = (TextView) convertView.findViewById(R.id.rckrq);
		holder.jianliretime = (TextView) convertView.findViewById(R.id.rckgxrq);
		// Fetched once and used for all seven fields. A null getter result shows as empty text,
		// because TextView treats null as "".
		XZJLInfo info = list.get(position);
		holder.jianliname.setText(info.getFullname());
		holder.jianlisex.setText(info.getSex_cn());
		holder.jianliyixiang.setText(info.getIntention_jobs());
		holder.jianlijingyan.setText(info.getExperience_cn());
		holder.jianlixueli.setText(info.getEducation_cn());
		holder.jianliaddtime.setText(info.getAddtime());
		holder.jianliretime.setText(info.getRefreshtime());
		convertView.setTag(holder);
		return convertView;
	}

	/**
	 * Replaces the backing list without notifying. getCount reads the new size on the next layout
	 * pass.
	 */
	public void setList(List<XZJLInfo> list) {
		this.list = list;
	}
}
