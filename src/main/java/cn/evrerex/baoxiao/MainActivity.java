/*
 * Home screen that lists a fixed set of works, fetched by id, below a header row that offers a
 * monthly subscription. onCreate adds the header, registers the activity as item click listener
 * and starts IndexDataAsync, which fetches the first info entry for each value in ids into mList
 * and then installs a MainListAdapter. Tapping the header opens a chain of three dialogs (offer,
 * confirm, phone number) that ends in onPayMonth. The payment library replies through handler, and
 * one reply code stores the "qz12" preference flag. That flag gates every work row, and the back
 * key asks for confirmation before finishing.
 */
package cn.evrerex.baoxiao;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.evrerex.adapter.MainListAdapter;
import cn.evrerex.adapter.WorksListViewAdapter;
import cn.evrerex.entity.SharePreferenceUtils;
import cn.evrerex.entity.WoresInfo;
import cn.evrerex.entity.WorksList;
import cn.evrerex.http.RequestXMLResource;

import com.ffcs.inapppaylib.PayHelper;
import com.ffcs.inapppaylib.bean.response.BaseResponse;
import com.imageload.core.ImageLoader;
import com.langmanchusheng.app.R;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends Activity implements
		AdapterView.OnItemClickListener {

	private RequestXMLResource requestXMLResource;
	/**
	 * Set once the fetch starts and never cleared, so getWorksInfo starts at most one fetch in the
	 * activity's life.
	 */
	private boolean isGetInfo = false;
	private boolean isGetList = false;
	private ProgressDialog dialog = null;
	private ImageView img;
	private TextView playInfoTitle;
	private LinearLayout headView;
	private int itemp = 0;

	private ListView myListView;
	private MainListAdapter listAdapter;
	/**
	 * Filled by IndexDataAsync and passed on to MainListAdapter, so onItemClick looks up the same
	 * entries that the rows show.
	 */
	private ArrayList<WoresInfo> mList = new ArrayList<WoresInfo>();
	/**
	 * 图片加载类
	 */
	private ImageLoader mImageLoader;
	
	ArrayList<Object> alist;
    WorksList worksList1;
	private TextView worksAuthor;
	private TextView worksDate;
	
	private String appid = "YOUR_APP_ID";
	private String tradename;
	private String price;
	private String paycode = "YOUR_PAY_CODE";
	private String appsecret = "YOUR_APP_SECRET";
    private EditText numph;
	private WorksListViewAdapter adapter;
	Button btncaiyin,btngoumai;
	private String appId;
	/**
	 * Fetched in this order by IndexDataAsync; when every fetch succeeds, list row i+1 shows the
	 * entry for ids[i].
	 */
	private static final int[] ids=new int[]{119,128,150,155,165,206};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		requestXMLResource = RequestXMLResource.getInstance(this);	
		mImageLoader = new ImageLoader(this, null);
		dialog = new ProgressDialog(this);
		
		
		myListView = (ListView) findViewById(R.id.myList);
		View header = View.inflate(this, R.layout.top_layout, null);

		// The header takes position 0 in onItemClick, so data rows start at 1 and map back to
		// mList with position - 1.
		myListView.addHeaderView(header);

		myListView.setOnItemClickListener(this);

		getWorksInfo();
	}

	private void getWorksInfo() {
		if (!isGetInfo) {
			new IndexDataAsync().execute();
			isGetInfo = true;
			dialog.show();
		}
	}

	public class IndexDataAsync extends AsyncTask<String, Void, List<WoresInfo>> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected ArrayList<WoresInfo> doInBackground(String... params) {
			for (int i = 0; i < ids.length; i++) {
				// Only the first entry of each response is kept; an empty response makes get(0)
				// throw.
				mList.add((WoresInfo) requestXMLResource.getWorksInfo(String.valueOf(ids[i])).get(0));
			}
			return mList;
		}

		/**
		 * 重写方法控件初始化
		 */
		@Override
		protected void onPostExecute(List<WoresInfo> result) {
			super.onPostExecute(result);
			dialog.dismiss();
			// When nothing comes back, no adapter is set and only the header is shown.
			if (result != null && result.size() > 0) {
				listAdapter = new MainListAdapter(MainActivity.this, result);
				myListView.setAdapter(listAdapter);
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Log.d("fmz", "item = "+position);
		// Position 0 is the header: with the flag already stored only a toast is shown, otherwise
		// the subscription offer opens.
		if (position == 0 ) {
			if(SharePreferenceUtils.getBoolean(getBaseContext(), "qz12")){ 
				Toast.makeText(getApplicationContext(), "已购买全站包月", Toast.LENGTH_SHORT).show();
			}else{
				new MyDialog(MainActivity.this, 1).show();
			}
		}else{
			// Example: tapping the first work row gives position 1, which reads mList.get(0), the
			// entry fetched for ids[0].
			WoresInfo info = mList.get(position - 1);
			// Rows open ShowWorksListActivity with the work's id only once "qz12" is true; without
			// it a toast refuses.
			if(!SharePreferenceUtils.getBoolean(getBaseContext(), "qz12")){ 
				Toast.makeText(getApplicationContext(), "购买后才能观看", Toast.LENGTH_SHORT).show();
			}else{
				Intent intent = new Intent(MainActivity.this, ShowWorksListActivity.class);
				intent.putExtra("id", info.getId());
				startActivity(intent);
		    }
		}
	}	
	
	/**
	 * First step of the purchase chain, showing the monthly offer text. The constructor's int goes
	 * into item, while the style is always transceiver_dialog.
	 */
	private class MyDialog extends Dialog {

		int item = 0;

		public MyDialog(Context context, int theme) {
			super(context, R.style.transceiver_dialog);
			item = theme;
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.popview);
			// Not cancelable, so this dialog closes only through its two buttons.
			setCancelable(false);
			Button okButton = (Button) findViewById(R.id.btn_ok);
			Button cancleButton = (Button) findViewById(R.id.btn_cancle);

			TextView textView = (TextView) findViewById(R.id.dialog_tsy);
			textView.setText("您即将订购浪漫书城全站包月，每月定时更新，只需12元/月");
			okButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					MyDialog.this.dismiss();
					new MyDialog2(MainActivity.this, 1).show();
				}
			});
			cancleButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					MyDialog.this.dismiss();
				}
			});
		}

		/**
		 * Second step, asking for confirmation. It sits inside MyDialog but is built with
		 * MainActivity as its context, so it stays up after MyDialog is dismissed.
		 */
		private class MyDialog2 extends Dialog {

			public MyDialog2(Context context, int theme) {
				super(context, R.style.transceiver_dialog);
			}

			@Override
			protected void onCreate(Bundle savedInstanceState) {
				super.onCreate(savedInstanceState);
				setContentView(R.layout.popview);
				setCancelable(false);
				Button okButton = (Button) findViewById(R.id.btn_ok);
				Button cancleButton = (Button) findViewById(R.id.btn_cancle);

				TextView textView = (TextView) findViewById(R.id.dialog_tsy);
				textView.setText("确认购买？");
				okButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The phone entry dialog is shown before this one is dismissed.
						new MyDialog4(MainActivity.this, 1).show();
						MyDialog2.this.dismiss();
					}
				});
				cancleButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						MyDialog2.this.dismiss();
					}
				});
			}

		}

	}

	/**
	 * Last step: collects the phone number in numph and starts the payment with it.
	 */
	private class MyDialog4 extends Dialog {

		public MyDialog4(Context context, int theme) {
			super(context, R.style.transceiver_dialog);
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.popviewtwo);
			Button okButton = (Button) findViewById(R.id.btn_ok);
			Button cancleButton = (Button) findViewById(R.id.btn_cancle);
			numph=(EditText)findViewById(R.id.numph);
			okButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String Phone1 = numph.getText().toString().trim();
					// An empty number keeps the dialog open and shows a toast; otherwise the
					// dialog closes and payment starts with the trimmed number.
					if(TextUtils.isEmpty(Phone1)){
						Toast.makeText(getContext(), "手机号码不能为空！", Toast.LENGTH_LONG).show();
					}else{
					MyDialog4.this.dismiss();
					
					onPayMonth(Phone1);
					}
					
				}
			});
			cancleButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					MyDialog4.this.dismiss();
				}
			});
		}

	}
	
	/**
	 * Sets up the PayHelper instance with appid and appsecret on every call, sets a 120000 ms (two
	 * minute) timeout, and starts the payment for paycode and the given phone. Results come back
	 * as messages to handler.
	 */
	public void onPayMonth(String pp){
		PayHelper payHelper = PayHelper.getInstance(this);
		payHelper.init(appid, appsecret);
		payHelper.settimeout(120000);
		payHelper.pay(this, paycode, pp, handler, "hkajsd");
        
	}

	/**
	 * Handles payment results: codes 292, 293 and 294 each carry a BaseResponse whose code and
	 * message are shown in a toast. Only 292 also sets "qz12", which unlocks the rows in
	 * onItemClick, and any other code is ignored.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			BaseResponse resp = null;
			switch (msg.what) {
			case 292:
				resp = (BaseResponse) msg.obj;
				Toast.makeText(MainActivity.this,
						resp.getRes_code() + ":" + resp.getRes_message(),
						Toast.LENGTH_SHORT).show();	
				SharePreferenceUtils.setBoolean(true, "qz12", getBaseContext());
				break;
			case 293:
				resp = (BaseResponse) msg.obj;
				Toast.makeText(MainActivity.this,
						resp.getRes_code() + ":" + resp.getRes_message(),
						Toast.LENGTH_SHORT).show();
				break;
			case 294:
				resp = (BaseResponse) msg.obj;
				Toast.makeText(MainActivity.this,
						resp.getRes_code() + ":" + resp.getRes_message(),
						Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}

		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed here and shows the exit prompt instead of closing the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			showDialog();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	public void showDialog() {
		AlertDialog dialog = new AlertDialog.Builder(this)
				.setTitle("提示")
				.setMessage("您确认要退出《" + getResources().getString(R.string.app_name) +
						"》吗?").setCancelable(false)
				// 设置对话框的按钮
				.setNeutralButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						// After finishing, the notification with id 0 is cancelled.
						MainActivity.this.finish();
						NotificationManager nm = 
								(NotificationManager) MainActivity.this.getSystemService(NOTIFICATION_SERVICE);
						nm.cancel(0);
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				}).create();
		// This undoes the builder's setCancelable(false), so the back key can still dismiss the
		// prompt.
		dialog.setCancelable(true);
		dialog.show();
	}
}
