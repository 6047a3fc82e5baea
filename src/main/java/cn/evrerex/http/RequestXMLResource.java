/*
 * Fetches XML lists from the content server and turns them into entity objects. Each public getter
 * builds a path from its endpoint and the id, and names the element to collect. request opens the
 * connection, walks the document with a pull parser and adds one WoresInfo, WorksList or
 * CartoonPicture for each matching start tag. The calls block on the network, so callers run them
 * off the main thread.
 */
package cn.evrerex.http;

import android.content.Context;
import android.util.Log;
import android.util.Xml;

import cn.evrerex.entity.CartoonPicture;
import cn.evrerex.entity.WoresInfo;
import cn.evrerex.entity.WorksList;

import com.langmanchusheng.app.R;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * 从内容服务器请求 XML 数据并解析
 * */
public class RequestXMLResource {

	/**
	 * Created lazily under the class lock in getInstance.
	 */
	private static RequestXMLResource instance;
	private String serverUrl;

	private RequestXMLResource(Context context) {
		// Paths are appended to this value directly, so the resource must end with the separator
		// that comes before "works", "chapters" and "pictures".
		serverUrl = context.getString(R.string.server_url);
	}

	public static synchronized RequestXMLResource getInstance(Context context) {
		if (instance == null) {
			instance = new RequestXMLResource(context.getApplicationContext());
		}
		return instance;
	}

	/**
	 * 根据作品id获取作品信息
	 * */
	public ArrayList<Object> getWorksInfo(String id) {
		// The id is appended as is, without URL encoding; a null id becomes the text "null".
		return request("works?id=" + id, "work");
	}

	/**
	 * 根据作品id获取章节列表
	 * */
	public ArrayList<Object> getWorksList(String id) {
		return request("chapters?id=" + id, "chapter");
	}

	/**
	 * 根据章节id获取所有漫画图片
	 * */
	public ArrayList<Object> getPicture(String id) {
		return request("pictures?id=" + id, "picture");
	}

	private ArrayList<Object> request(String path, String tag) {
		ArrayList<Object> list = new ArrayList<Object>();
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(serverUrl + path).openConnection();
			InputStream in = conn.getInputStream();
			try {
				XmlPullParser p = Xml.newPullParser();
				p.setInput(in, "UTF-8");
				// Every start tag with the wanted name counts, at any depth; all other events are
				// skipped.
				for (int type = p.getEventType(); type != XmlPullParser.END_DOCUMENT; type = p.next()) {
					if (type != XmlPullParser.START_TAG || !tag.equals(p.getName())) {
						continue;
					}
					// The tag picks the entity type. Any tag other than "work" or "chapter" yields
					// a CartoonPicture.
					if (tag.equals("work")) {
						list.add(new WoresInfo(attr(p, "id"), attr(p, "title"), attr(p, "author"),
								attr(p, "issueDate"), attr(p, "smallPic")));
					} else if (tag.equals("chapter")) {
						list.add(new WorksList(attr(p, "id"), attr(p, "name"), attr(p, "fee")));
					} else {
						list.add(new CartoonPicture(attr(p, "linkUrl")));
					}
				}
			} finally {
				// Runs even when parsing throws, so the stream is closed and the connection
				// released on every path past getInputStream.
				in.close();
				conn.disconnect();
			}
		} catch (Exception e) {
			// Every failure is logged and swallowed, including an error status that makes
			// getInputStream throw. The caller gets the partial or empty list.
			Log.e("RequestXMLResource", "request failed: " + path, e);
		}
		return list;
	}

	private static String attr(XmlPullParser p, String name) {
		// A null namespace matches plain attribute names; a missing attribute gives null.
		return p.getAttributeValue(null, name);
	}
}
