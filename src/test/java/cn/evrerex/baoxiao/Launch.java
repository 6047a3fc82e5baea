/*
 * Launches MainActivity through its full startup against the content server and waits until the
 * list has an adapter. It then prints the title and each work's name, author and date.
 */
package cn.evrerex.baoxiao;

import android.view.View;
import android.widget.ListView;

import com.langmanchusheng.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start: launches MainActivity as Android would and prints what its screen shows. */
@RunWith(RobolectricTestRunner.class)
public class Launch extends ServerHarness {

	@Test
	public void run() throws Exception {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		final ListView list = (ListView) activity.findViewById(R.id.myList);
		waitFor(() -> list.getAdapter() != null);
		System.out.println(activity.getTitle());
		// Starts at 1 because position 0 is the header row, not a work; MainActivityTest counts 7
		// entries, with six works at positions 1 to 6.
		for (int i = 1; i < list.getAdapter().getCount(); i++) {
			// A null convertView makes the adapter inflate a fresh row each time.
			View row = list.getAdapter().getView(i, null, list);
			System.out.println(text(row, R.id.worksName) + "  " + text(row, R.id.worksAuthor) + "  "
					+ text(row, R.id.worksDate));
		}
	}
}
