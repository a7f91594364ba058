/*
 * Base for the hub's activities. Every layout, view and string is looked up by name through
 * Resource.R, so subclasses pass names such as "hub_login". Subclasses must call onCreate(Bundle,
 * String) first, because the view helpers need the content view to be set.
 */
package com.daldavel.hub.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.daldavel.hub.api.asyncdelegate.AsyncDelegate;
import com.daldavel.hub.api.resource.Resource;

import java.util.List;

/**
 * A page of the hub: it takes the hub's orientation, and finds its layout and views by name.
 */
public class HubPage extends Activity {
	protected void onCreate(Bundle savedInstanceState, String layout) {
		super.onCreate(savedInstanceState);
		// Every page uses the single orientation kept in HubConstant.
		setRequestedOrientation(HubConstant.hubOrientation);
		setContentView(Resource.R("R.layout." + layout));
	}

	protected View view(String id) {
		return findViewById(Resource.R("R.id." + id));
	}

	/**
	 * The cast is unchecked, so the id must name a TextView or a subclass such as EditText; any
	 * other view throws ClassCastException.
	 */
	protected String text(String id) {
		return ((TextView) view(id)).getText().toString();
	}

	protected void setText(String id, CharSequence text) {
		((TextView) view(id)).setText(text);
	}

	protected String string(String name) {
		return getString(Resource.R("R.string." + name));
	}

	/**
	 * Replaces any earlier adapter, so each call shows only the given items, one text row each.
	 */
	protected void setList(List<String> items) {
		((ListView) view("hub_list")).setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, items));
	}

	/** Shows why the server refused a request. */
	protected class MessageDelegate implements AsyncDelegate {
		@Override
		public void onFail(Object returnObj, String errorcode, String errormsg) {
			setText("hub_message", errormsg);
		}
	}
}
