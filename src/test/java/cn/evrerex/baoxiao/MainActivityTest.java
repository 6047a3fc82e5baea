/*
 * Robolectric tests of the main screen: the work list under its header row, the subscription
 * purchase through three dialogs and the payment handler, and gating works on the "qz12" flag.
 * They also cover moving on to chapters and the gallery, and the back-key confirmation. start()
 * brings MainActivity up and waits for the list; dialogText and click work on the most recent
 * dialog.
 */
package cn.evrerex.baoxiao;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.evrerex.entity.SharePreferenceUtils;

import com.ffcs.inapppaylib.bean.response.BaseResponse;
import com.langmanchusheng.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends ServerHarness {

	private MainActivity activity;
	private ListView list;

	/**
	 * The final assertion needs some dialog to have been shown during startup, since
	 * getLatestDialog is null otherwise and the call would throw. It then checks that this dialog
	 * was dismissed once loading ended.
	 */
	private void start() throws Exception {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		list = (ListView) activity.findViewById(R.id.myList);
		waitFor(() -> list.getAdapter() != null);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	private static String dialogText() {
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tsy)).getText().toString();
	}

	private static void click(int id) {
		ShadowDialog.getLatestDialog().findViewById(id).performClick();
		// Idling runs whatever the click posted, such as showing the next dialog, before the test
		// inspects it.
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void listsTheSixWorksUnderTheHeader() throws Exception {
		start();
		// Seven entries: the header row plus six works.
		assertEquals(7, list.getAdapter().getCount());
		String[] titles = { "星河旅人", "樱花剑客", "深海之歌", "魔法学园", "风之信使", "机甲少年" };
		for (int i = 0; i < titles.length; i++) {
			assertEquals("名称：" + titles[i], text(list.getAdapter().getView(i + 1, null, list), R.id.worksName));
		}
		// Position 2 is the second work, since position 0 is the header.
		View row = list.getAdapter().getView(2, null, list);
		assertEquals("作者：周墨", text(row, R.id.worksAuthor));
		assertEquals("时间：2012-04-12", text(row, R.id.worksDate));
		final ImageView cover = (ImageView) row.findViewById(R.id.playInfoBookCover);
		waitFor(() -> cover.getDrawable() instanceof BitmapDrawable);
		// The cover loads asynchronously; 12 is the width this test expects from the served
		// picture.
		assertEquals(12, ((BitmapDrawable) cover.getDrawable()).getBitmap().getWidth());
	}

	@Test
	public void buyingGoesThroughThreeDialogsAndTheStandInAnswersUnpaid() throws Exception {
		start();
		// Position 0 is the header row, and tapping it starts the purchase.
		list.performItemClick(null, 0, 0);
		assertEquals("您即将订购浪漫书城全站包月，每月定时更新，只需12元/月", dialogText());
		click(R.id.btn_ok);
		assertEquals("确认购买？", dialogText());
		click(R.id.btn_ok);
		// A reference to the phone-number dialog is kept so the test can check it stays open after
		// an empty entry.
		Dialog phone = ShadowDialog.getLatestDialog();
		click(R.id.btn_ok);
		assertEquals("手机号码不能为空！", ShadowToast.getTextOfLatestToast());
		assertTrue(phone.isShowing());
		((TextView) phone.findViewById(R.id.numph)).setText("13800000000");
		// With a number, PayHelper.pay posts message 293 to the activity's handler. The activity
		// toasts "code:message", closes the phone dialog and leaves "qz12" false.
		click(R.id.btn_ok);
		assertFalse(phone.isShowing());
		assertEquals("293:未支付：计费服务不可用", ShadowToast.getTextOfLatestToast());
		assertFalse(SharePreferenceUtils.getBoolean(activity, "qz12"));

		// Posts message 292 with result code "0" straight to the activity's handler, as a
		// successful payment would. The handler then stores "qz12" as true.
		activity.handler.obtainMessage(292, new BaseResponse("0", "订购成功")).sendToTarget();
		ShadowLooper.idleMainLooper();
		assertTrue(SharePreferenceUtils.getBoolean(activity, "qz12"));
		list.performItemClick(null, 0, 0);
		// Once subscribed, tapping the header only toasts and opens no dialog.
		assertEquals("已购买全站包月", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aWorkOpensOnlyWithTheSubscription() throws Exception {
		start();
		list.performItemClick(null, 1, 1);
		assertEquals("购买后才能观看", ShadowToast.getTextOfLatestToast());
		// Without the flag, a work only toasts and starts nothing.
		assertNull(shadowOf(activity).getNextStartedActivity());

		SharePreferenceUtils.setBoolean(true, "qz12", activity);
		list.performItemClick(null, 2, 2);
		Intent works = shadowOf(activity).getNextStartedActivity();
		assertEquals(ShowWorksListActivity.class.getName(), works.getComponent().getClassName());
		// The second work, at position 2, has id "128".
		assertEquals("128", works.getStringExtra("id"));

		ShowWorksListActivity chapters = Robolectric.buildActivity(ShowWorksListActivity.class, works).setup().get();
		final ListView chapterList = (ListView) chapters.findViewById(R.id.worksList);
		// The chapters load asynchronously; the work has two.
		waitFor(() -> chapterList.getAdapter().getCount() == 2);
		assertEquals("第二话 对决", text(chapterList.getAdapter().getView(1, null, chapterList), R.id.itemName));
		chapterList.performItemClick(null, 1, 1);
		Intent gallery = shadowOf(chapters).getNextStartedActivity();
		assertEquals(GalleryActivity.class.getName(), gallery.getComponent().getClassName());
		assertEquals("12802", gallery.getStringExtra("chapterId"));
	}

	@Test
	public void backKeyAsksBeforeLeaving() throws Exception {
		start();
		// onKeyDown returns true, so the back key is consumed and a confirmation dialog is shown
		// instead of leaving.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());

		// A second back press, and this time the neutral button finishes the activity.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(activity.isFinishing());
	}
}
