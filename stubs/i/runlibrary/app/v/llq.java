/*
 * Stand-in for the runtime's browser (WebView) wrapper.
 */
package i.runlibrary.app.v;

import android.webkit.WebView;

public class llq
{
	public final WebView st;

	public llq(WebView v){
		st = v;
	}

	public void csh(){
		st.getSettings().setJavaScriptEnabled(true);
	}

	public void zrwz(String url){
		st.loadUrl(url);
	}
}
