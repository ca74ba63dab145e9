/*
 * Stand-in for the runtime's screen base class (no registry serves it): gives a screen the helpers
 * st (views, dialogs), gj (threads, log, toast), zf (strings), wl (network), wj (files) and xt
 * (system), with only the members that show and item call.
 */
package i.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import i.runlibrary.app.v.bjk;
import i.runlibrary.app.v.jdt;
import i.runlibrary.app.v.lb;
import i.runlibrary.app.v.llq;
import i.runlibrary.app.v.wb;
import i.runlibrary.app.v.xlcd;
import i.runlibrary.app.v.xxbj;

public class iActivity extends Activity
{
	public final st st = new st();
	public final gj gj = new gj();
	public final wl wl = new wl();
	public final wj wj = new wj();
	public final xt xt = new xt();

	public View findViewById(Activity activity, View view, int id){
		return view != null ? view.findViewById(id) : activity.findViewById(id);
	}

	public void _$_viewAutomaticSettingEvent(Activity activity, View view){
	}

	public void __layoutIsLoaded(Activity activity, View view){
	}

	/**
	 * A path without a leading / lies in the app's files folder; a leading %s stands for that folder.
	 */
	public static File wjlj(Context c, String p){
		if(p.startsWith("%s")) p = p.substring(2);
		return p.startsWith("/") ? new File(p) : new File(c.getFilesDir(), p);
	}

	public class st
	{
		public xlcd xlcd(int id){ return new xlcd((Spinner) findViewById(id)); }
		public llq llq(int id){ return new llq((WebView) findViewById(id)); }
		public bjk bjk(int id){ return new bjk((EditText) findViewById(id)); }
		public lb lb(int id){ return new lb((ListView) findViewById(id)); }
		public xxbj xxbj(int id){ return new xxbj((LinearLayout) findViewById(id)); }
		public wb wb(int id){ return new wb((TextView) findViewById(id)); }
		public jdt jdt(int id){ return new jdt((ProgressBar) findViewById(id)); }

		public AlertDialog tc(int icon, String title, String message, String button1, String button2, DialogInterface.OnClickListener listener1, DialogInterface.OnClickListener listener2){
			return new AlertDialog.Builder(iActivity.this).setIcon(icon).setTitle(title).setMessage(message)
				.setNegativeButton(button1, listener1).setPositiveButton(button2, listener2).show();
		}

		public AlertDialog tc(String title, View view){
			return new AlertDialog.Builder(iActivity.this).setTitle(title).setView(view).show();
		}

		public void tctx(int id, String text, int ms){
			final ViewGroup g = (ViewGroup) findViewById(id);
			final TextView t = new TextView(iActivity.this);
			t.setText(text);
			t.setTextColor(0xFFFFFFFF);
			t.setBackgroundColor(0xCC000000);
			t.setPadding(24, 16, 24, 16);
			g.addView(t, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
			g.postDelayed(new Runnable(){
					public void run(){
						g.removeView(t);
					}
				}, ms);
		}
	}

	public class gj
	{
		public void xc(Thread t){ t.start(); }
		public void jmxc(Runnable r){ runOnUiThread(r); }
		public void sc(Object o){ System.out.println(o); }
		public void ts(String s){ Toast.makeText(iActivity.this, s, Toast.LENGTH_SHORT).show(); }
		public void gb(){ finish(); }

		public void zt(long ms){
			try{
				Thread.sleep(ms);
			}catch(InterruptedException e){
				Thread.currentThread().interrupt();
			}
		}
	}

	public static class zf
	{
		public static String qctwkg(String s){ return s == null ? null : s.trim(); }
		public static boolean dy(String a, String b){ return a == null ? b == null : a.equals(b); }
		public static boolean cz(String s, String t){ return s.contains(t); }
		public static String th(String s, String from, String to){ return s.replace(from, to); }
		public static String[] fg(String s, String separator){ return s.split(java.util.regex.Pattern.quote(separator)); }

		/** The text between the first from and the next to after it; null when either is missing. */
		public static String qc(String s, String from, String to){
			int a = s.indexOf(from);
			if(a < 0) return null;
			a += from.length();
			int b = s.indexOf(to, a);
			return b < 0 ? null : s.substring(a, b);
		}
	}

	/**
	 * A system property named after a URL's host (-Dwww.dalipan.com=http://127.0.0.1:PORT) points
	 * requests for that host at another base; the path and query keep their escapes, the rest of
	 * them is percent-encoded.
	 */
	public class wl
	{
		public void xz(String url, String path, String charset){
			byte[] b = hq(url);
			if(b != null) bc(path, new String(b, Charset.forName(charset)).getBytes(StandardCharsets.UTF_8));
		}

		public void xz(String url, String path, boolean unused){
			byte[] b = hq(url);
			if(b != null) bc(path, b);
		}

		private byte[] hq(String url){
			try{
				URI u = new URI(url);
				String zj = u.getScheme() + "://" + u.getRawAuthority();
				InputStream in = new URL(System.getProperty(u.getHost(), zj) + new URI(url.substring(zj.length())).toASCIIString()).openStream();
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				in.transferTo(out);
				in.close();
				return out.toByteArray();
			}catch(Exception e){
				e.printStackTrace();
				return null;
			}
		}

		private void bc(String path, byte[] b){
			try{
				File f = wjlj(iActivity.this, path);
				f.getParentFile().mkdirs();
				Files.write(f.toPath(), b);
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}

	public class wj
	{
		public String dqwb(String path){
			try{
				return new String(Files.readAllBytes(wjlj(iActivity.this, path).toPath()), StandardCharsets.UTF_8);
			}catch(Exception e){
				return null;
			}
		}
	}

	public class xt
	{
		/** Hides the soft keyboard. */
		public void ycxnjp(){
			((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
		}
	}
}
