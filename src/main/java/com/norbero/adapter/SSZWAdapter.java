/*
 * Renders SouSuoInfo job records into sszw_item rows with five fields: job, company, district,
 * wage and refresh time. The list is passed at construction and can be swapped with setList, after
 * which the adapter must be notified. getView inflates a row per call and calls list.get(position)
 * once for each field.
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
 * One row per job found: job name, company name, area, monthly pay and refresh date.
 */
public class SSZWAdapter extends BaseAdapter {

	/**
	 * The five text views of one row, tagged onto it.
	 */
	public final class ViewHolder {
		public TextView zhiweiname;
		public TextView gongsiname;
		public TextView diqu;
		public TextView yuexin;
		public TextView riqi;
	}
	private LayoutInflater inflater;
	public static View convertView;
	private List<SouSuoInfo> list;

	public SSZWAdapter(List<SouSuoInfo> lists, Context context) {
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
		// Inflated fresh on every call without a parent, so the convertView argument is never
		// reused.
		convertView = inflater.inflate(R.layout.sszw_item, null);
		holder.zhiweiname = (TextView) convertView.findViewById(R.id.sszw_zwmc);
		holder.gongsiname = (TextView) convertView.findViewById(R.id.sszw_gsmc);
		holder.diqu = (TextView) convertView.findViewById(R.id.sszw_gzdq);
		holder.yuexin = (TextView) convertView.findViewById(R.id.sszw_yx);
		holder.riqi = (TextView) convertView.findViewById(R.id.sszw_rq);
		// Each field calls list.get(position) again. All five read the same record as long as the
		// list is not changed in between.
		holder.zhiweiname.setText(list.get(position).getJobs_name());
		holder.gongsiname.setText(list.get(position).getCompanyname());
		holder.diqu.setText(list.get(position).getDistrict_cn());
		// The wage text is shown as stored, with no unit or formatting added here.
		holder.yuexin.setText(list.get(position).getWage_cn());
		holder.riqi.setText(list.get(position).getRefreshtime());
		convertView.setTag(holder);
		return convertView;
	}

	/**
	 * Replaces the list reference. getCount and getView read the new list from then on.
	 */
	public void setList(List<SouSuoInfo> lists) {
		this.list = lists;
	}
}
