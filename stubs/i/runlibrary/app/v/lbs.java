/*
 * Stand-in for the runtime's list adapter: j adds a row (from any thread), sx shows the rows added
 * so far (on the UI thread). Each row inflates the layout and is bound by the row class; the value
 * for id -1 (the link) becomes the row's tag, an ImageView gets a picture path or a resource id and
 * a TextView its text.
 */
package i.runlibrary.app.v;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import i.app.iActivity;

public class lbs
{
	public interface OnUserAdapterView
	{
		void getView(UserAdapter lbs, int position, View contentView);
	}

	public static class UserAdapter extends BaseAdapter
	{
		private final List<Object[]> rows = Collections.synchronizedList(new ArrayList<Object[]>());
		private final Class<?> rowClass;
		private final int layout;
		private final OnUserAdapterView listener;
		private int shown;

		UserAdapter(Class<?> rowClass, int layout, OnUserAdapterView listener){
			this.rowClass = rowClass;
			this.layout = layout;
			this.listener = listener;
		}

		public void j(int[] ids, Object[] values){
			rows.add(new Object[]{ids, values});
		}

		public void sx(){
			shown = rows.size();
			notifyDataSetChanged();
		}

		public int getCount(){
			return shown;
		}

		public Object getItem(int position){
			return rows.get(position);
		}

		public long getItemId(int position){
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent){
			View v = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
			try{
				((iActivity) rowClass.getDeclaredConstructor().newInstance())._$_viewAutomaticSettingEvent((Activity) parent.getContext(), v);
			}catch(ReflectiveOperationException e){
				throw new RuntimeException(e);
			}
			Object[] row = rows.get(position);
			int[] ids = (int[]) row[0];
			Object[] values = (Object[]) row[1];
			for(int k = 0; k < ids.length; k++){
				if(ids[k] == -1){
					v.setTag(values[k]);
					continue;
				}
				View w = v.findViewById(ids[k]);
				if(w instanceof ImageView){
					if(values[k] instanceof Integer) ((ImageView) w).setImageResource((Integer) values[k]);
					else ((ImageView) w).setImageDrawable(Drawable.createFromPath(iActivity.wjlj(parent.getContext(), (String) values[k]).getPath()));
				}else{
					((TextView) w).setText(String.valueOf(values[k]));
				}
			}
			if(listener != null) listener.getView(this, position, v);
			return v;
		}
	}
}
