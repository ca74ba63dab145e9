package com.galvavik;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Drives the launched show as a user would, against the search site's stand-in (stubs/dalipan). */
@RunWith(RobolectricTestRunner.class)
public class showTest
{
	@BeforeClass
	public static void zd() throws Exception{
		// Runs once before all tests. Port 0 lets the server pick a free port, and the property
		// value replaces the scheme and host of every request made to that site.
		System.setProperty("www.dalipan.com", "http://127.0.0.1:" + dalipan.wz.qd(0));
	}

	/**
	 * setupActivity runs create, start, postCreate, resume and visible, so the screen is fully
	 * shown when this returns.
	 */
	static show qd(){
		return Robolectric.setupActivity(show.class);
	}

	/**
	 * Polls up to 500 times, 10 ms apart (about 5 s), idling the main looper after each sleep so
	 * posted UI work runs; the final assert fails the test if the condition never held.
	 */
	static void dd(BooleanSupplier c) throws InterruptedException{
		for(int i = 0; i < 500 && !c.getAsBoolean(); i++){
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(c.getAsBoolean());
	}

	/** Clicks the button and waits for its loading dialog to close. */
	static void dj(show a, int id) throws InterruptedException{
		a.findViewById(id).performClick();
		// Read right after the click, so this is the dialog the click opened; if the click opened
		// none, d is an earlier dialog or null, and null makes the wait throw.
		final AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		dd(() -> !d.isShowing());
	}

	/**
	 * Sets the text directly, without key events, then searches through dj, so this returns only
	 * after the loading dialog closes; it returns the same screen so calls can chain.
	 */
	static show ss(show a, String keyword) throws InterruptedException{
		((EditText) a.findViewById(R.id.bjk1)).setText(keyword);
		dj(a, R.id.txan1);
		return a;
	}

	static String wb(View v, int id){
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/**
	 * Passing null as the recycled view makes the adapter build and bind a new row, which is never
	 * attached to the list.
	 */
	static View row(show a, int position){
		ListView l = a.findViewById(R.id.lb1);
		return l.getAdapter().getView(position, null, l);
	}

	/**
	 * Titles of all rows the adapter counts at call time, in list order; an empty list when it
	 * counts none.
	 */
	static List<String> bt(show a){
		List<String> r = new ArrayList<>();
		for(int i = 0; i < ((ListView) a.findViewById(R.id.lb1)).getAdapter().getCount(); i++) r.add(wb(row(a, i), R.id.wb1));
		return r;
	}

	static void xz(show a, int id, int position){
		((Spinner) a.findViewById(id)).setSelection(position);
		// Idled so anything the selection posted has run before the caller searches again.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static String llq(show a){
		// Robolectric's WebView only records the URLs it is given, so this is the last address the
		// screen asked for, not a fetched page.
		return shadowOf((WebView) a.findViewById(R.id.llq1)).getLastLoadedUrl();
	}

	@Test
	public void startFillsListsAndShowsSearchBox() throws Exception{
		// Built with create only, so the search box can be checked before start and resume.
		ActivityController<show> c = Robolectric.buildActivity(show.class).create();
		View e = c.get().findViewById(R.id.bjk1);
		// Still invisible after create; the wait at the end shows it turns visible some time after
		// the screen is shown.
		assertEquals(View.INVISIBLE, e.getVisibility());
		show a = c.start().postCreate(null).resume().visible().get();
		Spinner x1 = a.findViewById(R.id.xlcd1);
		assertEquals(9, x1.getCount());
		assertEquals("BT种子", x1.getItemAtPosition(8));
		assertEquals(5, ((Spinner) a.findViewById(R.id.xlcd2)).getCount());
		assertEquals("最近一年", ((Spinner) a.findViewById(R.id.xlcd3)).getItemAtPosition(4));
		assertEquals("iPhone", ((WebView) a.findViewById(R.id.llq1)).getSettings().getUserAgentString());
		dd(() -> e.getVisibility() == View.VISIBLE);
	}

	@Test
	public void searchListsResults() throws Exception{
		show a = qd();
		InputMethodManager m = a.getSystemService(InputMethodManager.class);
		// The keyboard is opened first so the assert after the search proves that searching hides
		// it.
		m.showSoftInput(a.findViewById(R.id.bjk1), 0);
		// The server matches the keyword as a lowercase substring, and none of the three titles
		// has spaces around python, so these results show the screen trims the keyword.
		ss(a, " python ");
		assertFalse(shadowOf(m).isSoftInputVisible());
		// wb9 and wb7 lie outside the list, so they are found from the window's decor view.
		assertEquals("共搜索出3条", wb(a.getWindow().getDecorView(), R.id.wb9));
		assertEquals("当前页数 :  1 页", wb(a.getWindow().getDecorView(), R.id.wb7));
		assertEquals(View.VISIBLE, a.findViewById(R.id.xxbj1).getVisibility());
		assertEquals(View.VISIBLE, a.findViewById(R.id.xxbj10).getVisibility());
		assertEquals(Arrays.asList("Python 入门资料", "python 视频资料合集", "PYTHON 源码"), bt(a));
		assertEquals("三十讲的教学视频", wb(row(a, 1), R.id.wb2));
	}

	@Test
	public void blankKeywordAndNoResult() throws Exception{
		show a = qd();
		((EditText) a.findViewById(R.id.bjk1)).setText("  ");
		// A blank keyword is refused before any work: a toast, no loading dialog and no saved page
		// file.
		a.findViewById(R.id.txan1).performClick();
		assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertFalse(new File(a.getFilesDir(), "makebykk/yq.json").exists());
		// The keyword has a space inside and matches no title; the list then shows one fixed row
		// instead of staying empty.
		ss(a, "没有的 词");
		assertEquals(Arrays.asList("没有，就是没有"), bt(a));
		assertEquals("无限大", wb(row(a, 0), R.id.wb2));
	}

	@Test
	public void filtersNarrowTheNextSearch() throws Exception{
		show a = qd();
		xz(a, R.id.xlcd1, 2);
		ViewGroup v = a.findViewById(R.id.show_v);
		// Choosing a type adds a short notice as the last child of show_v, so the check reads the
		// last child.
		assertEquals("切换成功，请再次搜索", ((TextView) v.getChildAt(v.getChildCount() - 1)).getText().toString());
		// Filters act on the next search, not on the rows already listed; with the third type only
		// two 资料 titles remain.
		assertEquals(Arrays.asList("python 视频资料合集", "历史纪录片资料"), bt(ss(a, "资料")));
		xz(a, R.id.xlcd3, 2);
		// Adding the third age choice narrows the same search to one title.
		assertEquals(Arrays.asList("python 视频资料合集"), bt(ss(a, "资料")));
		xz(a, R.id.xlcd1, 0);
		xz(a, R.id.xlcd3, 0);
		// With both filters back on their first choice all 13 matches count, more than one page of
		// 10.
		assertEquals("共搜索出13条", wb(ss(a, "资料").getWindow().getDecorView(), R.id.wb9));
	}

	@Test
	public void pagesMoveBothWays() throws Exception{
		show a = ss(qd(), "资料");
		// Page 2 holds results 11 to 13 of the 13, since the server sends 10 a page.
		dj(a, R.id.txan4);
		assertEquals("当前页数 :  2页", wb(a.getWindow().getDecorView(), R.id.wb7));
		assertEquals(Arrays.asList("摄影资料", "考公资料包", "数学资料"), bt(a));
		dj(a, R.id.txan5);
		assertEquals(10, bt(a).size());
		assertEquals("Python 入门资料", bt(a).get(0));
		// On page 1 the previous button shows a toast and no loading dialog, so it is clicked
		// directly, without dj.
		a.findViewById(R.id.txan5).performClick();
		assertEquals("没有更少页了", ShadowToast.getTextOfLatestToast());
		assertEquals(1, a.page);
	}

	@Test
	public void rowOpensItsLink() throws Exception{
		show a = ss(qd(), "python");
		// Runs the row class listener: the browser panel shows and the WebView gets the row's link
		// under the site's own host, not 127.0.0.1.
		row(a, 1).performClick();
		assertEquals(View.VISIBLE, a.findViewById(R.id.xxbj4).getVisibility());
		assertEquals("https://www.dalipan.com/s/1", llq(a));
		// The row's picture, /img/1.png, is fetched through the local server and saved under syq
		// with the URL's slashes dropped from the file name; the wait passes once that file has
		// bytes.
		dd(() -> new File(a.getFilesDir(), "syq/https:www.dalipan.comimg1.png").length() > 0);
	}

	@Test
	public void homeHidesPanels() throws Exception{
		show a = qd();
		a.findViewById(R.id.xxbj4).setVisibility(View.VISIBLE);
		a.findViewById(R.id.xxbj8).setVisibility(View.VISIBLE);
		// txan2 hides both panels and sends the WebView back to the start address.
		a.findViewById(R.id.txan2).performClick();
		assertEquals(View.GONE, a.findViewById(R.id.xxbj4).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.xxbj8).getVisibility());
		assertEquals("http://pan.baidu.com", llq(a));
	}

	@Test
	public void backClosesPanelThenAsks() throws Exception{
		show a = qd();
		a.findViewById(R.id.xxbj4).setVisibility(View.VISIBLE);
		// The first back press only closes the open panel and reloads the start page; no dialog
		// appears.
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(View.GONE, a.findViewById(R.id.xxbj4).getVisibility());
		assertEquals("http://pan.baidu.com", llq(a));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定返回？", shadowOf(d).getTitle().toString());
		assertEquals("真的要返回吗？", shadowOf(d).getMessage().toString());
		// The cancel button leaves the screen running; the looper is idled after the OK button so
		// any work it posted has run before the check.
		d.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		assertFalse(a.isFinishing());
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(a.isFinishing());
	}

	@Test
	public void progressShowsUpTo85() throws Exception{
		show a = qd();
		WebView w = a.findViewById(R.id.llq1);
		ProgressBar p = a.findViewById(R.id.jdt1);
		// The screen's WebChromeClient is called directly: 86 must leave the bar hidden, while 85
		// shows it with that value.
		shadowOf(w).getWebChromeClient().onProgressChanged(w, 86);
		assertEquals(View.GONE, p.getVisibility());
		shadowOf(w).getWebChromeClient().onProgressChanged(w, 85);
		assertEquals(85, p.getProgress());
		assertEquals(View.VISIBLE, p.getVisibility());
	}

	@Test
	public void linksStayInsideAndLogs() throws Exception{
		show a = ss(qd(), "python");
		WebView w = a.findViewById(R.id.llq1);
		// Returning false lets the WebView load the link itself instead of handing it to another
		// app.
		assertFalse(shadowOf(w).getWebViewClient().shouldOverrideUrlLoading(w, "https://www.dalipan.com/s/1"));
		PrintStream o = System.out;
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		// System.out is swapped for an autoflushing UTF-8 buffer so the screen's println output
		// can be compared; the finally puts it back even if a click throws.
		System.setOut(new PrintStream(b, true, "UTF-8"));
		try{
			// Clicking panel xxbj4 must print 你好, and building row 2 must print its position, 2,
			// with nothing else in between.
			a.findViewById(R.id.xxbj4).performClick();
			row(a, 2);
		}finally{
			System.setOut(o);
		}
		assertEquals("你好\n2\n", b.toString("UTF-8"));
	}
}
