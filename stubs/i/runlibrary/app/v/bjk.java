/*
 * Stand-in for the runtime's edit box wrapper.
 */
package i.runlibrary.app.v;

import android.widget.EditText;

public class bjk extends kj
{
	public bjk(EditText v){
		super(v);
	}

	public String zf(){
		return ((EditText) st).getText().toString();
	}
}
