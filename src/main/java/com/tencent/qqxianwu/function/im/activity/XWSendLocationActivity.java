/*
 * Lets the user pick a nearby place and hands it back to the calling activity. Locating starts on
 * creation, and each successful fix handled by a(...) places a marker and accuracy circle, then
 * reverse-geocodes the point with TencentSearch to fill the list with nearby POIs. When the camera
 * settles after panning, or after a result from the search screen (request code 1) moves it, the
 * same search runs around the map center. Tapping a row moves the camera and marks the row
 * selected without searching again. Send returns the selected entry's title, address, lat and lng
 * as RESULT_OK extras, and the orientation sensor rotates the marker while it is registered.
 */
package com.tencent.qqxianwu.function.im.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.lbssearch.TencentSearch;
import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.object.Location;
import com.tencent.lbssearch.object.param.Geo2AddressParam;
import com.tencent.lbssearch.object.result.Geo2AddressResultObject;
import com.tencent.lbssearch.object.result.Geo2AddressResultObject.ReverseAddressResult.Poi;
import com.tencent.lbssearch.object.result.SearchResultObject;
import com.tencent.lbssearch.object.result.SearchResultObject.SearchResultData;
import com.tencent.map.a.d;
import com.tencent.map.a.e;
import com.tencent.map.a.g;
import com.tencent.mapsdk.raster.model.BitmapDescriptorFactory;
import com.tencent.mapsdk.raster.model.CameraPosition;
import com.tencent.mapsdk.raster.model.Circle;
import com.tencent.mapsdk.raster.model.CircleOptions;
import com.tencent.mapsdk.raster.model.LatLng;
import com.tencent.mapsdk.raster.model.Marker;
import com.tencent.mapsdk.raster.model.MarkerOptions;
import com.tencent.qqxianwu.R;
import com.tencent.qqxianwu.common.util.ViewUtils;
import com.tencent.qqxianwu.common.util.storage.CacheManager;
import com.tencent.qqxianwu.function.im.adapter.LocationAdapter;
import com.tencent.qqxianwu.function.im.data.LocationShareInfo;
import com.tencent.qqxianwu.function.manager.data.goods.XWLocation;
import com.tencent.tencentmap.mapsdk.map.MapActivity;
import com.tencent.tencentmap.mapsdk.map.MapView;
import com.tencent.tencentmap.mapsdk.map.TencentMap;
import com.tencent.tencentmap.mapsdk.map.TencentMap.OnMapCameraChangeListener;

import java.util.ArrayList;

import org.apache.http.Header;

public class XWSendLocationActivity extends MapActivity implements
		SensorEventListener, OnClickListener, OnItemClickListener,
		HttpResponseListener, d, OnMapCameraChangeListener {

	private Handler mainHandler = new Handler(Looper.getMainLooper());
	private MapView mapView;
	private TencentMap map;
	private TextView sendButton;

	/**
	 * Location info loaded from the cache.
	 */
	private XWLocation savedLocation;

	/**
	 * Index of the location chosen by this user.
	 */
	int selectedIndex;
	/**
	 * POIs from the latest successful reverse-geocode; they are handed to the adapter on each
	 * refresh, and selectedIndex is an index into this list.
	 */
	ArrayList<LocationShareInfo> pois;
	ListView locationList;
	LocationAdapter locationAdapter;
	private CacheManager storage;

	private SensorManager sensorManager;
	private Sensor orientationSensor;
	private e locator;
	private g locationRequest;

	private ImageView locateButton;
	private TextView searchButton;

	private TencentSearch searcher;
	ProgressBar progressBar;

	private Marker locationMarker;
	private Circle accuracyCircle;
	private ImageView centerPin;
	/**
	 * True until the first good fix, so the zoom is forced only once and later fixes keep whatever
	 * zoom the user chose.
	 */
	private boolean firstFix;
	private ImageView iconView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_im_send_location);

		initData();

		initViews();
	}

	@Override
	protected void onDestroy() {
		// Stopping before super.onDestroy() keeps the sensor listener from staying registered
		// after the activity is gone.
		stopLocating();
		super.onDestroy();
	}

	/**
	 * Initiating data.
	 */
	private void initData() {
		storage = CacheManager.getInstance(this);
		savedLocation = (XWLocation) storage.getObject("kLocationINFO");
		pois = new ArrayList<LocationShareInfo>();
	}

	private void initViews() {
		// Views are bound before the list and map are set up, so progressBar and the adapter exist
		// before any search result can arrive.
		bindViews();

		initList();

		initMap();
	}

	/**
	 * Total configuration of map.
	 */
	private void initMap() {
		searcher = new TencentSearch(this);
		sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		orientationSensor = sensorManager
				.getDefaultSensor(Sensor.TYPE_ORIENTATION);
		locator = e.a((Context) this);
		locationRequest = g.a();
		mapView = (MapView) findViewById(R.id.send_location_mv);

		map = mapView.getMap();
		map.setOnMapCameraChangeListener(this);
		selectedIndex = 0;
		firstFix = true;
		// Must run after sensorManager, orientationSensor, locator and locationRequest are
		// assigned above, because startLocating uses all four.
		startLocating();

		iconView = new ImageView(this);
	}

	/**
	 * Init location related adapter and listener.
	 */
	private void initList() {
		locationList = (ListView) findViewById(R.id.send_location_lv);
		locationAdapter = new LocationAdapter(this, getLayoutInflater());
		locationList.setAdapter(locationAdapter);
		locationList.setOnItemClickListener(this);
	}

	/**
	 * Bind widgets with id and do some configurations.
	 */
	private void bindViews() {
		TextView backTextView = (TextView) findViewById(R.id.toolbar_back_tv);
		backTextView.setOnClickListener(this);

		searchButton = (TextView) findViewById(R.id.toolbar_search_tv);
		searchButton.setOnClickListener(this);

		sendButton = (TextView) findViewById(R.id.send_location_tv);
		sendButton.setOnClickListener(this);

		locateButton = (ImageView) findViewById(R.id.send_location_loc_iv);
		locateButton.setOnClickListener(this);
		ViewUtils.setPressAlphaEffect(locateButton);

		centerPin = (ImageView) findViewById(R.id.send_location_iv);
		progressBar = (ProgressBar) findViewById(R.id.send_location_pb);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.toolbar_back_tv:
			finish();
			break;
		case R.id.toolbar_search_tv:
			openSearch();
			break;
		case R.id.send_location_loc_iv:
			startLocating();
			break;
		case R.id.send_location_tv:
			sendSelectedLocation();
			break;
		default:
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// Request code 1 matches openSearch; lat and lng default to 0 when missing, and the camera
		// move that follows ends in onCameraChangeFinish, which searches around the new center.
		case 1:// search
			if (resultCode == Activity.RESULT_OK && data != null) {
				float lat = data.getFloatExtra("lat", 0);
				float lng = data.getFloatExtra("lng", 0);
				LatLng ll = new LatLng(lat, lng);
				map.animateTo(ll);

			}
			break;
		default:
			break;
		}
	}

	private void openSearch() {
		Intent searchIntent = new Intent(this,
				XWChatSearchLocationActivity.class);
		startActivityForResult(searchIntent, 1);
	}

	/**
	 * Return the selected location to the caller.
	 */
	private void sendSelectedLocation() {
		// Nothing happens until a search has filled the list, for example with no results yet,
		// size 0 <= selectedIndex 0, so the button is silently ignored.
		if (pois == null || pois.size() <= selectedIndex) {
			// no result to send yet
		} else {
			// Listeners are released before finish() so no further fix or sensor event reaches a
			// closing activity.
			stopLocating();
			Intent intent = new Intent();
			LocationShareInfo xwLocation = pois.get(selectedIndex);
			if (xwLocation != null) {
				intent.putExtra("title", xwLocation.name);
				intent.putExtra("address", xwLocation.address);
				intent.putExtra("lat", xwLocation.location.lat);
				intent.putExtra("lng", xwLocation.location.lng);
				setResult(Activity.RESULT_OK, intent);
				finish();
			} else {
				setResult(Activity.RESULT_CANCELED);
				Toast.makeText(this, "发送地址失败", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Stop getting location from native device with both location and
	 * orientation sensor.
	 */
	private void stopLocating() {
		locator.a((d) this);
		sensorManager.unregisterListener(this);
	}

	/**
	 * Start getting location from native device with location and
	 * orientation sensor.
	 */
	private void startLocating() {
		// Stopping first means repeated taps on the locate button never register this activity
		// twice as a sensor listener.
		stopLocating();
		locator.a(locationRequest, this);
		sensorManager.registerListener(this, orientationSensor,
				SensorManager.SENSOR_DELAY_NORMAL);
	}

	@Override
	public void a(com.tencent.map.a.c loc, int error, String reason) {
		// Only error code 0 is handled; any other value leaves the marker, circle and list
		// unchanged.
		if (error == 0) {

			LatLng ll = new LatLng(loc.getLatitude(), loc.getLongitude());
			// The marker and circle are created on the first fix only; every fix after that just
			// moves them and resizes the circle to the new accuracy.
			if (locationMarker == null) {
				locationMarker = map
						.addMarker(new MarkerOptions()
								.position(ll)
								.icon(BitmapDescriptorFactory
										.fromResource(R.drawable.location_nav))
								.anchor(0.5f, 0.5f));
			}
			if (accuracyCircle == null) {
				accuracyCircle = map.addCircle(new CircleOptions()
						.center(ll)
						.radius(loc.getAccuracy())
						.fillColor(0x44F88B3A)
						.strokeWidth(0));
			}

			locationMarker.setPosition(ll);
			accuracyCircle.setCenter(ll);
			accuracyCircle.setRadius(loc.getAccuracy());
			map.animateTo(ll);
			// Zoom level 16 is applied on the first fix only, while animateTo recenters on every
			// fix.
			if (firstFix) {
				firstFix = false;
				map.setZoom(16);
			}

			searchAddress(ll);
			// Locating is single-shot: location updates stop after one good fix and the locate
			// button starts them again. The orientation sensor keeps rotating the marker.
			locator.a((d) this);
		}
	}

	/**
	 * Search place names around the location by reverse-address analysis.
	 */
	private void searchAddress(LatLng ll) {
		if (ll != null) {
			// Coordinates are narrowed to float because the search Location builder is fed floats
			// here.
			float crtLat = (float) ll.getLatitude();
			float crtLng = (float) ll.getLongitude();
			Location location = new Location().lat(crtLat).lng(crtLng);
			progressBar.setVisibility(View.VISIBLE);
			searcher.geo2address(
					new Geo2AddressParam().location(location).get_poi(true),
					new HttpResponseListener() {
						@Override
						public void onSuccess(int statusCode, Header[] headers,
								BaseObject response) {
							progressBar.setVisibility(View.GONE);
							if (response != null) {
								Geo2AddressResultObject obj = ((Geo2AddressResultObject) response);
								// An empty or missing POI list keeps the previous entries instead
								// of clearing them, so the user never loses a valid choice because
								// of a sparse result.
								if (obj.result != null
										&& obj.result.pois != null
										&& obj.result.pois.size() != 0) {
									// LocationShareInfo add to location data
									pois.clear();

									for (Poi xwPoi : obj.result.pois) {
										LocationShareInfo xwLoc = new LocationShareInfo();
										xwLoc.name = xwPoi.title;
										xwLoc.address = xwPoi.address;
										xwLoc.location = xwPoi.location;
										pois.add(xwLoc);
									}

									refreshList();
								}
							}
						}

						@Override
						public void onFailure(int statusCode, Header[] headers,
								String responseString, Throwable throwable) {

							progressBar.setVisibility(View.GONE);
						}
					});
		}
	}

	/**
	 * Bind the location data during refreshment of list automatically
	 * selecting first location in list.
	 */
	final void refreshList() {
		if (pois == null || pois.size() == 0) {
			return;
		}

		// Posting to the main looper keeps the adapter update on the UI thread, whatever thread
		// delivers the response; each refresh resets the selection to the first item.
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				selectedIndex = 0;
				locationAdapter.setSelectedIndex(selectedIndex);
				locationAdapter.setItems(pois);
				locationList.setSelectionAfterHeaderView();
			}
		});
	}

	@Override
	public void a(String s, int i, String s2) {
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		if (locationMarker != null) {
			// For TYPE_ORIENTATION, values[0] is the azimuth in degrees, used directly as the
			// marker rotation.
			locationMarker.setRotation(event.values[0]);
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, BaseObject response) {
		progressBar.setVisibility(View.GONE);
		if (response != null) {
			SearchResultObject obj = ((SearchResultObject) response);
			if (obj.data != null) {
				for (SearchResultData data : obj.data) {

				}
			}
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable throwable) {
	}

	@Override
	public void onCameraChange(CameraPosition cameraPosition) {

	}

	/**
	 * Set by onItemClick so the camera move it triggers does not start a new search, which would
	 * replace the list and reset the selection to the first item; onCameraChangeFinish consumes it
	 * once.
	 */
	private boolean ignoreCameraChange = false;
	private LatLng centerLatLng;

	@Override
	public void onCameraChangeFinish(CameraPosition cameraPosition) {
		// The flag is cleared as it is read, so only the single camera move after a row tap is
		// skipped.
		if (ignoreCameraChange) {
			ignoreCameraChange = false;
			return;
		}

		centerLatLng = map.getMapCenter();
		searchAddress(centerLatLng);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		LocationShareInfo info = (LocationShareInfo) locationAdapter
				.getItem(position);
		Location location = info.location;
		if (location != null) {
			// Set before animateTo so the resulting onCameraChangeFinish sees it; rows without a
			// location are ignored and keep the previous selection.
			ignoreCameraChange = true;
			LatLng ll = new LatLng(location.lat, location.lng);
			map.animateTo(ll);
			selectedIndex = position;
			locationAdapter.setSelectedIndex(position);
		}
	}
}
