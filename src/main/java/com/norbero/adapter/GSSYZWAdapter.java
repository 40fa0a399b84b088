/*
 * Adapts a list of SouSuoInfo jobs to rows showing job name, monthly pay text and refresh time.
 * Every getView call inflates a new row and looks up its views again without using convertView.
 * The holder is set as the tag but never read back. getItem returns null and getItemId returns 0
 * for every position, so click handlers must index the source list themselves.
 */
package com.norbero.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norbero.activity.R;
import com.norbero.beans.SouSuoInfo;

import java.util.List;

/**
 * One row per job of a company: job name, monthly pay and refresh date.
 */
public class GSSYZWAdapter extends BaseAdapter {

	public final class ViewHolder {
		public TextView zhiweiname;
		public TextView yuexin;
		public TextView riqi;
	}
	private LayoutInflater inflater;
	private List<SouSuoInfo> list;

	public GSSYZWAdapter(List<SouSuoInfo> lists, Context context) {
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
		// A new holder and row are built for every position, even when a recycled convertView is
		// passed in.
		ViewHolder holder = new ViewHolder();
		convertView = inflater.inflate(R.layout.gssyzw_item, null);
		holder.zhiweiname = (TextView) convertView.findViewById(R.id.gssyzw_zwmc);
		holder.yuexin = (TextView) convertView.findViewById(R.id.gssyzw_yx);
		holder.riqi = (TextView) convertView.findViewById(R.id.gssyzw_rq);
		holder.zhiweiname.setText(list.get(position).getJobs_name());
		holder.yuexin.setText(list.get(position).getWage_cn());
		holder.riqi.setText(list.get(position).getRefreshtime());
		convertView.setTag(holder);
		return convertView;
	}
}
