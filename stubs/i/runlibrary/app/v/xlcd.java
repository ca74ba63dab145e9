/*
 * Stand-in for the runtime's drop-down list (spinner) wrapper.
 */
package i.runlibrary.app.v;

import android.widget.ArrayAdapter;
import android.widget.Spinner;

public class xlcd
{
	public final Spinner st;

	public xlcd(Spinner v){
		st = v;
	}

	public void csh(String[] entries){
		ArrayAdapter<String> a = new ArrayAdapter<String>(st.getContext(), android.R.layout.simple_spinner_item, entries);
		a.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		st.setAdapter(a);
	}
}
