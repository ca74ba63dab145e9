/*
 * Stand-in for the runtime's linear layout wrapper.
 */
package i.runlibrary.app.v;

import android.widget.LinearLayout;

public class xxbj extends kj
{
	public xxbj(LinearLayout v){
		super(v);
	}
}
