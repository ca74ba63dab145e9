/*
 * Stand-in for the runtime's progress bar wrapper.
 */
package i.runlibrary.app.v;

import android.widget.ProgressBar;

public class jdt extends kj
{
	public jdt(ProgressBar v){
		super(v);
	}

	public void jdz(int value){
		((ProgressBar) st).setProgress(value);
	}
}
