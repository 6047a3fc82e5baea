/*
 * Robolectric tests of the picture viewer, run against the content server that ServerHarness
 * starts for the class. Each test starts GalleryActivity with a chapter id and uses waitFor to let
 * background loading finish. The tests check the page counter, picture loading, closing on a
 * chapter without pages, and the round trip through PasswActivity to jump to a typed page.
 */
package cn.evrerex.baoxiao;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import com.langmanchusheng.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GalleryActivityTest extends ServerHarness {

	private GalleryActivity start(String chapterId) {
		Intent intent = new Intent().putExtra("chapterId", chapterId);
		// setup() drives the activity through create, start and resume, so its views exist on
		// return.
		return Robolectric.buildActivity(GalleryActivity.class, intent).setup().get();
	}

	@Test
	public void pagesThroughTheChapter() throws Exception {
		final GalleryActivity gallery = start("11901");
		final TextView current = (TextView) gallery.findViewById(R.id.current);
		// Loading is asynchronous, so the test waits until the counter reads "1/3", page one of
		// the three served for chapter 11901.
		waitFor(() -> current.getText().toString().equals("1/3"));
		ViewPager pager = (ViewPager) gallery.findViewById(R.id.viewPager);
		pager.setCurrentItem(1);
		// Checked without waiting: the counter updates as soon as the current item changes.
		assertEquals("2/3", current.getText().toString());
		// Waits until the picture in the pager's first child view has loaded as a bitmap 24 pixels
		// wide, the width this test expects from the served image.
		final ImageView page = (ImageView) pager.getChildAt(0).findViewById(R.id.img);
		waitFor(() -> {
			Drawable picture = page.getDrawable();
			return picture instanceof BitmapDrawable && ((BitmapDrawable) picture).getBitmap().getWidth() == 24;
		});
		gallery.findViewById(R.id.back).performClick();
		assertTrue(gallery.isFinishing());
	}

	@Test
	public void aChapterWithNoPagesCloses() throws Exception {
		final GalleryActivity gallery = start("11903");
		// Chapter 11903 has no pages, so the activity toasts and finishes by itself once loading
		// completes.
		waitFor(() -> gallery.isFinishing());
		assertEquals("没有数据", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void jumpsToTheTypedPage() throws Exception {
		GalleryActivity gallery = start("11901");
		final TextView current = (TextView) gallery.findViewById(R.id.current);
		waitFor(() -> current.getText().toString().equals("1/3"));
		// Tapping the counter starts PasswActivity for a result, carrying the current page "1" as
		// "current".
		current.performClick();
		ShadowActivity.IntentForResult request = shadowOf(gallery).getNextStartedActivityForResult();
		assertEquals(PasswActivity.class.getName(), request.intent.getComponent().getClassName());
		assertEquals("1", request.intent.getStringExtra("current"));

		// Robolectric only records the started intent, so the test builds PasswActivity from it by
		// hand and later feeds its result back.
		PasswActivity passw = Robolectric.buildActivity(PasswActivity.class, request.intent).setup().get();
		TextView number = (TextView) passw.findViewById(R.id.page);
		assertEquals("1", number.getText().toString());
		// An empty entry must be refused with a toast and leave the activity open.
		number.setText("");
		passw.findViewById(R.id.btn_ok).performClick();
		assertEquals("页码不能为空！", ShadowToast.getTextOfLatestToast());
		assertFalse(passw.isFinishing());
		number.setText("3");
		passw.findViewById(R.id.btn_ok).performClick();
		assertTrue(passw.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(passw).getResultCode());
		Intent result = shadowOf(passw).getResultIntent();
		assertEquals("3", result.getStringExtra("cur"));

		// receiveResult delivers the result to the gallery's onActivityResult; idling the looper
		// runs any work posted from there before the counter is read.
		shadowOf(gallery).receiveResult(request.intent, Activity.RESULT_OK, result);
		ShadowLooper.idleMainLooper();
		assertEquals("3/3", current.getText().toString());
		// Page 4 is outside 1 to 3, so a toast appears and the counter stays at "3/3".
		shadowOf(gallery).receiveResult(request.intent, Activity.RESULT_OK, new Intent().putExtra("cur", "4"));
		assertEquals("请选择结余漫画总页数之间的页码", ShadowToast.getTextOfLatestToast());
		assertEquals("3/3", current.getText().toString());
	}
}
