/*
 * Shows a list of ZWJSInfo records, one row per entry, with a job's name, company, date, pay,
 * education, experience, region, amount, description and contact details. getView inflates the
 * zhiweijieshao layout, looks up each TextView into a ViewHolder and copies the matching getter's
 * value into it.
 */
package com.norbero.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norbero.activity.R;
import com.norbero.beans.ZWJSInfo;

import java.util.List;

/**
 * Rows come straight from the list given to the constructor; the adapter keeps that reference, so
 * later changes to the list appear after notifyDataSetChanged.
 */
public class ZWJSAdapter extends BaseAdapter {

	private List<ZWJSInfo> list;

	private LayoutInflater inflater;

	public ZWJSAdapter(List<ZWJSInfo> list, Context context) {
		this.list = list;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {

		// The list must be non-null; its size is the row count.
		return list.size();
	}

	@Override
	public Object getItem(int position) {

		// Returns null, and getItemId returns 0, so callers can't get a record back through the
		// adapter.
		return null;
	}

	@Override
	public long getItemId(int position) {

		return 0;
	}

	/**
	 * Holds the looked-up TextViews of one row.
	 */
	public final class ViewHolder {
		public TextView zhiweimingcheng;
		public TextView gongsimingcheng;
		public TextView riqi;
		public TextView diqu;
		public TextView yuexin;
		public TextView jingyan;
		public TextView renshu;
		public TextView xueli;
		public TextView zhiweimiaoshu;
		public TextView lianxiren;
		public TextView lianxidianhua;
		public TextView lianxiyouxiang;
		public TextView lianxiqq;
		public TextView lianxidizhi;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new holder and a new layout are made on every call, so the passed-in convertView is
		// replaced and findViewById runs for every field each time.
		ViewHolder holder = null;
		holder = new ViewHolder();
		convertView = inflater.inflate(R.layout.zhiweijieshao, null);
		holder.zhiweimingcheng = (TextView) convertView
				.findViewById(R.id.zhiweimingcheng);
		holder.gongsimingcheng = (TextView) convertView
				.findViewById(R.id.gongsimingcheng);
		holder.renshu = (TextView) convertView.findViewById(R.id.gongsirenshu);
		holder.riqi = (TextView) convertView.findViewById(R.id.zhiweiriqi);
		holder.yuexin = (TextView) convertView.findViewById(R.id.yuexin);
		holder.xueli = (TextView) convertView.findViewById(R.id.xueli);
		holder.jingyan = (TextView) convertView
				.findViewById(R.id.gongzuojingyan);
		holder.diqu = (TextView) convertView.findViewById(R.id.gongzuodiqu);
		holder.zhiweimiaoshu = (TextView) convertView
				.findViewById(R.id.zhiweimiaoshu);
		holder.lianxiren = (TextView) convertView.findViewById(R.id.lianxi_pop);
		holder.lianxidianhua = (TextView) convertView.findViewById(R.id.lianxi_tel);
		holder.lianxiyouxiang = (TextView) convertView
			.findViewById(R.id.lianxi_email);
		holder.lianxiqq = (TextView) convertView.findViewById(R.id.lianxi_qq);
		holder.lianxidizhi = (TextView) convertView.findViewById(R.id.lianxi_add);
		// Each field comes from list.get(position); position must be below getCount().
		holder.zhiweimingcheng.setText(list.get(position).getJobs_name());
		holder.gongsimingcheng.setText(list.get(position).getCompanyname());
		holder.renshu.setText(list.get(position).getAmount());
		holder.riqi.setText(list.get(position).getAddtime());
		holder.yuexin.setText(list.get(position).getWage());
		holder.xueli.setText(list.get(position).getEducation_cn());
		holder.jingyan.setText(list.get(position).getExperience_cn());
		holder.diqu.setText(list.get(position).getDistrict_cn());
		holder.zhiweimiaoshu.setText(list.get(position).getContents());
		holder.lianxiren.setText(list.get(position).getContact());
		holder.lianxidianhua.setText(list.get(position).getTelephone());
		holder.lianxiyouxiang.setText(list.get(position).getEmail());
		holder.lianxiqq.setText(list.get(position).getQq());
		holder.lianxidizhi.setText(list.get(position).getAddress());
		// The holder is attached as the view's tag, though getView itself never reads it back.
		convertView.setTag(holder);

		return convertView;
	}
}
