/*
 * Shows every picture of one chapter as swipeable pages. onCreate wires the back button, a page
 * counter and the pager, then starts GetPictureAsync with the chapterId extra and shows a progress
 * dialog. The task fetches the pictures, stores them in the list field and installs a
 * TipsPagerAdapter, or finishes the activity when nothing comes back. Page changes update
 * currentPage and the "n/total" counter. Tapping the counter opens PasswActivity to ask for a page
 * number, and its reply moves the pager to that page.
 */
package cn.evrerex.baoxiao;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.evrerex.adapter.TipsPagerAdapter;
import cn.evrerex.http.RequestXMLResource;

import com.langmanchusheng.app.R;

import java.util.ArrayList;
import java.util.List;

public class GalleryActivity extends Activity {

	private RequestXMLResource requestXMLResource;

	private ViewPager viewPager;
	private TextView tv;
	private RelativeLayout viewPagerContainer;
	ArrayList<Object> list;
	ProgressDialog dialog;
	/**
	 * A 1-based page number; it is 0 until the pictures load, then tracks the selected position
	 * plus one.
	 */
	int currentPage=0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gallery);
		requestXMLResource = RequestXMLResource.getInstance(this);
		dialog = new ProgressDialog(this);

		tv = (TextView) findViewById(R.id.current);
		tv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(GalleryActivity.this, PasswActivity.class);
				// The current page is sent as a string; request code 100 ties the reply to
				// onActivityResult.
				intent.putExtra("current", currentPage+"");
				startActivityForResult(intent, 100);
			}
		});
		
		Button btn = (Button) findViewById(R.id.back);
		btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		

		viewPager = (ViewPager) this.findViewById(R.id.viewPager);
		viewPagerContainer = (RelativeLayout) this
				.findViewById(R.id.pager_layout);
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener());

		// 容器上的触摸事件交给ViewPager处理
		viewPagerContainer.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return viewPager.dispatchTouchEvent(event);
			}

		});
		new GetPictureAsync(getIntent().getStringExtra("chapterId")).execute();
		dialog.show();
	}

	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode==100){
			if(data!=null){
				String cur = data.getStringExtra("cur");
				// The reply's "cur" value is read as a 1-based page, and a non-numeric string
				// makes parseInt throw. Example: with 20 pictures, "5" selects index 4, while "0"
				// or "21" shows the toast instead.
				int page = Integer.parseInt(cur);
				if(page>0&&page<=list.size()){
					viewPager.setCurrentItem(page-1);
				}else{
					Toast.makeText(this, "请选择结余漫画总页数之间的页码", Toast.LENGTH_LONG).show();
				}
			}
		}
		
	}

	/**
	 * 根据章节id获取所有漫画图片
	 * */
	public class GetPictureAsync extends
			AsyncTask<String, Void, List<Object>> {

		public GetPictureAsync(String chapterId) {
			id = chapterId;
		}

		String id = "";

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected List<Object> doInBackground(String... params) {
			// This writes the activity's list field on the background thread, so onActivityResult
			// and onPageSelected later read the same list the adapter is given.
			list = requestXMLResource.getPicture(id);
			return list;
		}

		@Override
		protected void onPostExecute(List<Object> result) {
			super.onPostExecute(result);
			dialog.dismiss();
			// A null or empty result ends the activity after the toast, so the pager never gets an
			// adapter.
			if (result != null && result.size() > 0) {
				viewPager.setAdapter(new TipsPagerAdapter(result,
						GalleryActivity.this));
				tv.setText("1/" + result.size());
				// Set to page 1 so it matches the "1/total" counter shown for the first page.
				currentPage=1;
			} else {
				Toast.makeText(GalleryActivity.this, "没有数据", Toast.LENGTH_LONG)
						.show();
				finish();
			}
		}
	}

	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

			if (viewPagerContainer != null) {
				viewPagerContainer.invalidate();
			}

		}

		@Override
		public void onPageSelected(int position) {
			Log.d("TipsPagerAdapter", "select is called   " + position);
			System.out.println(position);
			// Position is 0-based: index 2 of 10 pictures shows "3/10" and sets currentPage to 3.
			currentPage=position + 1;
			tv.setText((position + 1) + "/" + list.size());

			if (viewPagerContainer != null) {
				viewPagerContainer.invalidate();
			}

		}
	}
}
