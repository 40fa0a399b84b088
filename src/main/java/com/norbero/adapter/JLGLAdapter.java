/*
 * Binds a list of JLGLInfo records to rows of grhy_center_item. Each row's two buttons become
 * startActivityForResult calls on the host. getCount reads the list size. getView builds a row for
 * a position, fills three text views from the record there and wires both buttons to that
 * position. Both launches put the record's id under "pid" and use R.id.gr_xiugaibut as the request
 * code, so the host's onActivityResult gets the same code from either button.
 */
package com.norbero.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.norbero.activity.CreateResumeAty;
import com.norbero.activity.R;
import com.norbero.activity.UpdateResumeName;
import com.norbero.beans.JLGLInfo;

import java.util.List;

/**
 * One row per resume: name, completeness and refresh time, with buttons to edit and rename it.
 */
public class JLGLAdapter extends BaseAdapter{

	/**
	 * Holds the five views found in one row. getView stores it with setTag but never reads a tag
	 * back.
	 */
	public final class ViewHolder {
		public TextView jianliname;
		public TextView wanzhengdu;
		public TextView shuaxintime;
		public Button xiugaibut;
		public Button gaimingbut;
	}
	private LayoutInflater inflater;
	/**
	 * Used by the click handlers, which cast it to Activity. The adapter must be built with an
	 * Activity context, or a click throws ClassCastException.
	 */
	private Context context;
	public JLGLAdapter(List<JLGLInfo> lists,Context context){
		this.list = lists;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}
	private List<JLGLInfo> list;

	@Override
	public int getCount() {
		// The row count comes straight from the list, so the list must not be null.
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
		// A new row is inflated on every call and the recycled convertView is overwritten. With a
		// null root, the layout params of the XML root element are not applied.
		convertView = inflater.inflate(R.layout.grhy_center_item, null);
		holder.jianliname = (TextView) convertView.findViewById(R.id.gr_jlmc);
		holder.wanzhengdu = (TextView) convertView.findViewById(R.id.gr_wzd);
		holder.shuaxintime = (TextView) convertView.findViewById(R.id.gr_sxsj);
		holder.xiugaibut = (Button) convertView.findViewById(R.id.gr_xiugaibut);
		holder.gaimingbut = (Button) convertView.findViewById(R.id.gr_gaimingbut);
		holder.jianliname.setText(list.get(position).getTitle());
		// Shows the value with a literal % appended. A complete_percent of "80" shows as 80%, and
		// a null value shows as null%.
		holder.wanzhengdu.setText(list.get(position).getComplete_percent() + "%");
		holder.shuaxintime.setText(list.get(position).getRefreshtime());
		// 修改简历
		holder.xiugaibut.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, CreateResumeAty.class);
				// Sets from_where to update_resume. Because position is final, the listener reads
				// list.get(position) when the click happens, not when the row was built.
				intent.putExtra("from_where", "update_resume");
				intent.putExtra("pid", list.get(position).getId());
				((Activity) context).startActivityForResult(intent, R.id.gr_xiugaibut);
			}
		});
		// 修改简历名称
		holder.gaimingbut.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, UpdateResumeName.class);
				// Sends the current title as old_name together with pid, under the same request
				// code as the edit button.
				intent.putExtra("old_name", list.get(position).getTitle());
				intent.putExtra("pid", list.get(position).getId());
				((Activity) context).startActivityForResult(intent, R.id.gr_xiugaibut);
			}
		});
		convertView.setTag(holder);
		return convertView;
	}
}
