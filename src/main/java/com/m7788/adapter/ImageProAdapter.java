/*
 * Shows upload records as rows, each with a name, a date, a failed-image count and a progress bar.
 * A row's close button does not remove anything itself; it passes the row's position to
 * OnAdapterChangeListener.listRemove. Removal happens in removeData, which deletes the record's
 * stored copy by id and then the list entry before redrawing. Each row's current position is kept
 * as the name view's tag and refreshed on every bind, so recycled rows report the right index.
 */
package com.m7788.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.android.bind.R;
import com.m7788.dao.UploadProDataDaoImpl;
import com.m7788.po.UploadProData;
import com.tool.custom.progressbar.CProgressBar;

import java.util.List;

public class ImageProAdapter extends BaseAdapter {

	private List<UploadProData> list;
	
	private OnAdapterChangeListener listener;

	private LayoutInflater inflater;

	private Context context;
	
	public ImageProAdapter(Context context, List<UploadProData> list) {
		this.list = list;
		this.context = context;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	public void setOnAdapterChangeListener(OnAdapterChangeListener listener) {
		this.listener = listener;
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
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.adapter_listview_image, null);
			holder = new ViewHolder();
			holder.date = (TextView) convertView.findViewById(R.id.ali_tv_date);
			holder.fail = (TextView) convertView.findViewById(R.id.ali_tv_fail);
			holder.name = (TextView) convertView.findViewById(R.id.ali_tv_name);
			holder.name.setTag(position);
			holder.cancel = (Button) convertView.findViewById(R.id.ali_btn_close);
			// Reads the position from the tag when clicked rather than capturing it, since the row
			// may since have been rebound to another position. It does nothing when the list is
			// empty or no listener is set.
			holder.cancel.setOnClickListener(new MyOnClickListener(holder) {
				
				@Override
				public void onClick(View v, ViewHolder holder) {
					if (list.size() > 0) {
						int p = (Integer) holder.name.getTag();
						if (listener != null) {
							listener.listRemove(p);
						}
						
					}
				}
			});
			holder.cpb = (CProgressBar) convertView.findViewById(R.id.ali_cpb);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
			holder.name.setTag(position);
		}
		
		UploadProData info = list.get(position);
		holder.name.setText(info.getType()+"到："+info.getFileName());
		holder.date.setText(info.getDate()+"");
		holder.fail.setText("失败图片数："+info.getFailNum());
		holder.cpb.setMax(info.getTotal());
		// The maximum is the total and the label reads cur/total, for example 3/10.
		holder.cpb.setProgress(info.getCur(), info.getCur()+"/"+info.getTotal());
		return convertView;
	}
	
	/**
	 * Does not redraw; callers must call notifyDataSetChanged themselves.
	 */
	public void addItem(UploadProData info) {
		list.add(info);
	}
	
	/**
	 * Returns the live list, so changes made through it affect the adapter directly.
	 */
	public List<UploadProData> getAllList() {
		return list;
	}
	
	/**
	 * Positions at or beyond the list size are ignored. The stored record is deleted by id before
	 * the entry is removed from the list.
	 */
	public void removeData(int position) {
		if (position < list.size()) {
			UploadProData info = list.get(position);
			UploadProDataDaoImpl daoImpl = new UploadProDataDaoImpl(context);
			daoImpl.delete(info.getId());
			list.remove(position);
			notifyDataSetChanged();
		}
	}

	private abstract class MyOnClickListener implements View.OnClickListener {

		private ViewHolder mViewHolder;

		public MyOnClickListener(ViewHolder viewHolder) {
			mViewHolder = viewHolder;
		}

		@Override
		public void onClick(View v) {
			onClick(v, mViewHolder);
		}

		public abstract void onClick(View v, ViewHolder holder);
	}

	private final class ViewHolder {
		private TextView name;
		private TextView fail;
		private TextView date;
		private CProgressBar cpb;
		private Button cancel;
	}
	
	public interface OnAdapterChangeListener {
		public void listRemove(int p);
	}

}
