/*
 * Binds a list of WoresInfo entries to rows of the works_info layout, showing a cover image and a
 * labelled name, author and date for each. The constructor keeps the caller's list as the backing
 * data, so the count, the items and the rows all read that same list. Each inflated row keeps its
 * child views in a ViewHolder stored in the row's tag, and the cover is handed to the adapter's
 * own ImageLoader.
 */
package cn.evrerex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.evrerex.entity.WoresInfo;

import com.imageload.core.ImageLoader;
import com.langmanchusheng.app.R;

import java.util.List;

public class MainListAdapter extends BaseAdapter {

	/** origin list */
	private List<WoresInfo> list;
	/** context */
	private Context mContext;
	/** imageLoader */
	private ImageLoader mImageLoader;

	/**
	 * ViewHolder class
	 * */
	static class ViewHolder {
		ImageView img;
		TextView name;
		TextView author;
		TextView date;
		TextView price;
	}

	/**
	 * constructor
	 * 
	 * @param context
	 * @param array
	 */
	public MainListAdapter(Context context, List<WoresInfo> array) {
		mContext = context;
		list = array;
		mImageLoader = new ImageLoader(mContext, null);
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
		// The id is just the position, so ids do not stay with an entry if the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup arg2) {

		ViewHolder viewHolder = null;
		// A row is inflated only when the ListView offers no recycled view; a recycled row already
		// carries its holder in the tag.
		if (view == null) {
			view = LayoutInflater.from(mContext).inflate(R.layout.works_info,
					null);
			viewHolder = new ViewHolder();

			viewHolder.img = ((ImageView) view
					.findViewById(R.id.playInfoBookCover));
			viewHolder.name = ((TextView) view.findViewById(R.id.worksName));
			viewHolder.author = ((TextView) view.findViewById(R.id.worksAuthor));
			viewHolder.date = ((TextView) view.findViewById(R.id.worksDate));
			viewHolder.price = ((TextView) view.findViewById(R.id.worksjiage));
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}

		WoresInfo info = list.get(position);
		info.getSmallPic().toLowerCase();
		mImageLoader.display(info.getSmallPic(), viewHolder.img,0,null);
		// Each text gets a fixed Chinese caption before the value, e.g. a title becomes "名称："
		// followed by that title.
		viewHolder.name.setText("名称：" + info.getTitle());
		viewHolder.author.setText("作者：" + info.getAuthor());
		viewHolder.date.setText("时间：" + info.getIssueDate());
		return view;
	}

}
