/*
 * Stand-in for the runtime's view wrappers' common part: kjd reads and sets the view's visibility.
 */
package i.runlibrary.app.v;

import android.view.View;

public class kj
{
	public final View st;

	public kj(View v){
		st = v;
	}

	public int kjd(){
		return st.getVisibility();
	}

	public void kjd(int v){
		st.setVisibility(v);
	}
}
