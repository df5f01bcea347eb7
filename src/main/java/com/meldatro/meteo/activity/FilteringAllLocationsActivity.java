/*
 * Lists every location whose lowercase name contains the typed text, with a star icon on each row,
 * and toggles the star of a tapped location. Each keystroke passes the text to the adapter, which
 * rebuilds its list of matching location indices and notifies the list view. The summary label
 * then shows the match count. Each toggle is written at once to private preferences as the
 * serialized starred set, and the tapped row is rebound in place to swap its icon.
 */
package com.meldatro.meteo.activity;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.meldatro.meteo.LocationIndex;
import com.meldatro.meteo.MeteoApplication;
import com.meldatro.meteo.R;
import com.meldatro.meteo.data.IStaredLocation;

import java.util.ArrayList;
import java.util.List;

public class FilteringAllLocationsActivity extends BaseDrawerActivity implements AdapterView.OnItemClickListener, TextWatcher {

	private ListView filteringResultListView;
	private EditText filterEditText;
	private EfficientAdapter myAdapter;
	private TextView filteringSummary;
	
	private static class EfficientAdapter extends BaseAdapter  {
        private LayoutInflater mInflater;

        private Bitmap mStarOffIcon;
        private Bitmap mStarOnIcon;
		private LocationIndex mLocationIndex;
		/**
		 * The filter is stored lowercase. An empty filter matches every location, because every
		 * string contains the empty string.
		 */
		private String filter = "";
		/**
		 * Holds the location-index position of each match, in index order. Row n shows location
		 * locationDataView.get(n), so row and index differ once a filter is active.
		 */
		private final List<Integer> locationDataView = new ArrayList<Integer>();
		private Context _context;
		private Application _application;

        public EfficientAdapter(Application application, Context context, LocationIndex locationIndex) {
            // Cache the LayoutInflate to avoid asking for a new one each time.
            mInflater = LayoutInflater.from(context);
            mLocationIndex = locationIndex;
            
            _context = context;
            _application = application;

            // Icons bound to the rows.
            mStarOffIcon = BitmapFactory.decodeResource(context.getResources(), android.R.drawable.btn_star_big_off);
            mStarOnIcon = BitmapFactory.decodeResource(context.getResources(), android.R.drawable.btn_star_big_on);
            recreateDataView();
        }

        public int getCount() {
            return locationDataView.size();
        }
        
        public void setFilter(String filter)
        {
        	// A null filter keeps the previous filter but still rebuilds the view.
        	if(filter != null)
        		this.filter = filter.toLowerCase();
        	recreateDataView();
        	
        	notifyDataSetChanged();
        }
        private void recreateDataView()
        {
        	locationDataView.clear();
        	// Example: with names Krakow, Kielce and Torun, the filter kr keeps only index 0, so
        	// the list has one row.
        	for(int i = 0; i < ((MeteoApplication)_application).getModel().getLocationIndex().Count(); ++i)
        	{
        		if(((MeteoApplication)_application).getModel().getLocationIndex().getLocation(i).getLowercaseName().contains(filter))
        			locationDataView.add(i);
        	}
        		
        }

        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
        	// The id is the location index, which onListItemClick passes to toggleStar.
        	return locationDataView.get(position);
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are recycled. A new row is inflated, and its child views cached in a ViewHolder
            // tag, only when no old row is offered.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.list_item_icon_text, null);
                holder = new ViewHolder();
                holder.text = (TextView) convertView.findViewById(R.id.text);
                holder.icon = (ImageView) convertView.findViewById(R.id.icon);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            
            IStaredLocation l = mLocationIndex.getLocationAsStaredLocation(locationDataView.get(position));
            holder.text.setText(l.getName());
            // The icon shows the star state at bind time, which is why a toggle rebinds the row.
            holder.icon.setImageBitmap(l.isStared() ? mStarOnIcon : mStarOffIcon);
            return convertView;
        }

        static class ViewHolder {
            TextView text;
            ImageView icon;
        }
    }

	

	@Override
	int getLayoutID() {
		return R.layout.filtering_locations_layout;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        myAdapter = new EfficientAdapter(this.getApplication(), this , ((MeteoApplication)getApplication()).getModel().getLocationIndex());
        filteringResultListView = (ListView) findViewById(R.id.filteringLocationsResultsListView);
        filterEditText = (EditText) findViewById(R.id.filteringLocationsFilterEditor);
        filteringSummary = (TextView) findViewById(R.id.filteringLocationsNumberMatchingLocationsLabel);
        filteringResultListView.setAdapter(myAdapter);
        filteringResultListView.setOnItemClickListener(this);
        filterEditText.addTextChangedListener(this);
        // This sets the initial summary text; the constructor has already built the unfiltered row
        // list.
        updateFiltering("");
    }
	
	
	static public String STARED_LOCATIONS_FILENAME = "STARED";
	static public String STARED_ITEMS_KEY = "KEY";
	
	protected void onListItemClick(ListView l, View v, int position, long id) {
		((MeteoApplication)getApplication()).getModel().getLocationIndex().toggleStar((int)id);
        SharedPreferences prefs = getSharedPreferences(STARED_LOCATIONS_FILENAME, Context.MODE_PRIVATE);
        // The whole starred set is serialized and committed again after every toggle.
        prefs.edit().putString(STARED_ITEMS_KEY, ((MeteoApplication)getApplication()).getModel().getLocationIndex().serializeStared()).commit();
        // Rebinding the clicked row with its own view updates its star icon without rebuilding the
        // list.
        myAdapter.getView(position, v, null);
        
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		onListItemClick(((ListView)parent), view, position, id);
	}

	@Override
	public void afterTextChanged(Editable s) {
		
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}
	
	private void updateFiltering(String s)
	{
		myAdapter.setFilter(s);
		// The count is read after setFilter, so it reflects the new filter.
		filteringSummary.setText(String.format(
				getString(R.string.filteringLocationsResultsSummary), 
				myAdapter.getCount()));
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// The list is filtered again on every text change, and the count is refreshed with it.
		updateFiltering(s.toString());
	}

}
