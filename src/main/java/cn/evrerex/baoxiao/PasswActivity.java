/*
 * Lets the user type a page number, prefilled from the "current" extra, and hands it back to the
 * caller as the "cur" extra with RESULT_OK. An empty entry only shows a toast and keeps the screen
 * open. The text is returned unparsed and unchecked against any page range; GalleryActivityTest
 * shows the caller rejecting page 4 of 3.
 */
package cn.evrerex.baoxiao;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.langmanchusheng.app.R;

/**
 * 输入要跳转的页码
 * */
public class PasswActivity extends Activity {

	private EditText page;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_passw);
		page = (EditText) findViewById(R.id.page);
		page.setText(getIntent().getStringExtra("current"));

		Button okButton = (Button) findViewById(R.id.btn_ok);
		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Trimming makes an entry of only spaces count as empty.
				String cur = page.getText().toString().trim();
				if (TextUtils.isEmpty(cur)) {
					Toast.makeText(PasswActivity.this, "页码不能为空！", Toast.LENGTH_LONG).show();
				} else {
					Intent data = new Intent();
					data.putExtra("cur", cur);
					// The result is set before finish() so that it travels with the finishing
					// activity to the caller's onActivityResult.
					setResult(RESULT_OK, data);
					finish();
				}
			}
		});
	}
}
