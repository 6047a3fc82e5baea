/*
 * Shows the chapters of the work whose id arrives in the "id" extra. onCreate builds the list and
 * its adapter, starts GetWorksListAsync and shows a progress dialog. The task fetches the chapters
 * off the main thread, then dismisses the dialog and hands the list to the adapter. Tapping a
 * chapter opens GalleryActivity with that chapter's id.
 */
package cn.evrerex.baoxiao;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.evrerex.adapter.WorksListViewAdapter;
import cn.evrerex.entity.WorksList;
import cn.evrerex.http.RequestXMLResource;

import com.langmanchusheng.app.R;

import java.util.List;

public class ShowWorksListActivity extends Activity implements
		AdapterView.OnItemClickListener {

	private RequestXMLResource requestXMLResource;
	private WorksListViewAdapter adapter;
	ProgressDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_works_list);
		// One shared instance per process; its fetch methods block, which is why they run inside
		// the AsyncTask.
		requestXMLResource = RequestXMLResource.getInstance(this);
		dialog = new ProgressDialog(this);

		ListView listView = (ListView) findViewById(R.id.worksList);
		adapter = new WorksListViewAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);

		// The id goes through the constructor, not execute(), so doInBackground ignores its
		// params. Showing the dialog after execute() is fine: onPostExecute is posted to the main
		// thread and cannot run before onCreate returns.
		new GetWorksListAsync(getIntent().getStringExtra("id")).execute();
		dialog.show();
	}

	/**
	 * 根据作品id获取所有章节
	 * */
	public class GetWorksListAsync extends
			AsyncTask<String, Void, List<Object>> {

		public GetWorksListAsync(String worksId) {
			id = worksId;
		}

		/**
		 * Field initializers run before the constructor body, so this empty default is overwritten
		 * by worksId even though it is declared below the constructor.
		 */
		String id = "";

		@Override
		protected List<Object> doInBackground(String... params) {
			// Never null: on a network or parse failure it returns whatever was parsed before the
			// error, possibly an empty list, so the screen then shows no chapters.
			return requestXMLResource.getWorksList(id);
		}

		@Override
		protected void onPostExecute(List<Object> result) {
			super.onPostExecute(result);
			dialog.dismiss();
			adapter.setList(result, true);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The cast relies on the adapter holding the WorksList objects from getWorksList; in
		// MainActivityTest, position 1 yields chapter "12802".
		WorksList worksList = (WorksList) adapter.getItem(position);
		Intent intent = new Intent(ShowWorksListActivity.this, GalleryActivity.class);
		intent.putExtra("chapterId", worksList.getId());
		startActivity(intent);
	}
}
