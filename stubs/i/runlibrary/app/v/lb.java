/*
 * Stand-in for the runtime's list wrapper. The row listener given once stays with the list, so
 * later adapters put on it without one keep it.
 */
package i.runlibrary.app.v;

import android.widget.ListView;

public class lb
{
	public final ListView st;

	public lb(ListView v){
		st = v;
	}

	public lbs.UserAdapter lbspq(Class<?> rowClass, int layout){
		return lbspq(rowClass, layout, (lbs.OnUserAdapterView) st.getTag());
	}

	public lbs.UserAdapter lbspq(Class<?> rowClass, int layout, lbs.OnUserAdapterView listener){
		st.setTag(listener);
		lbs.UserAdapter a = new lbs.UserAdapter(rowClass, layout, listener);
		st.setAdapter(a);
		return a;
	}
}
