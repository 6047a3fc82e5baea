/*
 * Feeds a ViewPager one full-page image per CartoonPicture, loading each picture's link URL
 * through an ImageLoader with a placeholder drawable. Page views are kept in a map keyed by
 * position: instantiateItem reuses a cached view if there is one, else inflates view_pager_layout,
 * then binds the image and adds the view to the pager. destroyItem only detaches the view, so the
 * cached view comes back on the next visit. A shared callback fades an image in the first time its
 * path finishes loading with a bitmap.
 */
package cn.evrerex.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import cn.evrerex.entity.CartoonPicture;

import com.imageload.core.ImageLoader;
import com.imageload.display.FadeInBitmapDisplayer;
import com.langmanchusheng.app.R;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class TipsPagerAdapter extends PagerAdapter {

	/**
	 * Page views by position; entries are never removed, so the map ends up holding one view for
	 * every page that has been shown.
	 */
	private Map<Integer, View> listViews = new HashMap<Integer, View>();
	private LayoutInflater inflater = null;
	Context mContext;
	private List<Object> list;
	private ImageLoader mImageLoader;
	private LoadImageCallBack loadImageCallBack;

	/**
	 * construct method
	 * 
	 * @param list
	 * @param context
	 */
	public TipsPagerAdapter(List<Object> list, Context context) {
		mContext = context;
		inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.list = list;
		mImageLoader = new ImageLoader(mContext, null);
		loadImageCallBack = new LoadImageCallBack();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// This holds because instantiateItem returns the page view itself as the key object.
		return view == object;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		Log.d("TipsPagerAdapter", "destroyItem is called   " + position);
		if (listViews.containsKey(position)) {
			((ViewPager) container).removeView(listViews.get(position));
		}
	}

	@Override
	public CharSequence getPageTitle(int position) {

		return super.getPageTitle(position);
	}

	private class ViewHolder {
		ImageView img;
	}

	@Override
	public Object instantiateItem(View container, int position) {
		Log.d("TipsPagerAdapter", "instantiateItem is called   " + position);

		View view = null;
		ViewHolder h = null;

		if (listViews.containsKey(position)) {
			view = listViews.get(position);
		}

		// A cached view already has its holder in the tag, so only a fresh inflate needs
		// findViewById.
		if (view != null) {
			h = (ViewHolder) view.getTag();

		} else {
			view = inflater.inflate(R.layout.view_pager_layout, null);
			h = new ViewHolder();
			h.img = (ImageView) view.findViewById(R.id.img);
			view.setTag(h);
		}

		// Elements must be CartoonPicture even though the list is typed Object; any other element
		// fails this cast.
		CartoonPicture picture = (CartoonPicture) list.get(position);
		Log.d("fmz", "url = " + picture.getLinkUrl());
		mImageLoader.display(picture.getLinkUrl(), h.img, R.drawable.loadpic,loadImageCallBack);

		((ViewPager) container).addView(view, 0);
		listViews.put(position, view);
		return view;
	}

	@Override
	public void startUpdate(View arg0) {
	}

	private static class LoadImageCallBack implements ImageLoader.ImageLoadCallback {

		/**
		 * Static, so the record of paths already shown is shared by every adapter instance for as
		 * long as the process lives.
		 */
		static final List<String> displayedImages = Collections
				.synchronizedList(new LinkedList<String>());

		@Override
		public void imageLoadFinish(ImageView imageView, Bitmap bitmap,
				String imagePath) {
			if (bitmap != null) {
				// Example: the first successful load of a URL fades in over 2000 ms and records
				// the path; loading it again, e.g. after swiping back, shows it without the fade.
				// A null bitmap records nothing, so that path can still fade in later.
				boolean firstDisplay = !displayedImages.contains(imagePath);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 2000);
					displayedImages.add(imagePath);
				}
			}
		}
	}

}
