/*
 * Builds a developer screen that shows the app and library versions and lets the user clear stored
 * preferences and caches, toggle the service production mode, fetch a debug or production config,
 * and overwrite the saved country with fixed values. onCreateView finds and wires every view, and
 * it sets the production switch from DebugPreferences before attaching the switch's listener. A
 * local broadcast receiver shows a toast when a config-refreshed broadcast arrives, but only while
 * the fragment is between onResume and onPause.
 */
package com.cydanix.singlewikia.dev;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.cydanix.api.WikiaApi;
import com.cydanix.api.model.GeoIp;
import com.cydanix.library.task.RemoveRandomCaches;
import com.cydanix.library.util.CountryPreferences;
import com.cydanix.library.util.Utils;
import com.cydanix.singlewikia.R;
import com.cydanix.singlewikia.interceptor.ServiceTrackingInterceptor;
import com.cydanix.singlewikia.module.ConfigUpdater;

public class VersionFragment extends DevelopFragment {

	/**
	 * Created in onCreateView and used by the switch listener, so it is null until the view
	 * exists.
	 */
	private DebugPreferences debugPreferences;

	/**
	 * Registered in onResume and removed in onPause, so broadcasts that arrive while the fragment
	 * is paused produce no toast.
	 */
	private BroadcastReceiver configUpdatedReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			Toast.makeText(getContext(), R.string.config_updated, Toast.LENGTH_SHORT).show();
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_version, container, false);
		TextView appVersionView = (TextView) view.findViewById(R.id.app_version);
		TextView libraryVersionView = (TextView) view.findViewById(R.id.library_version);
		Button clearPrefsDataButton = (Button) view.findViewById(R.id.clear_prefs_data);
		Switch serviceProductionModeSwitch = (Switch) view.findViewById(R.id.service_production_switch);

		appVersionView.setText(getString(R.string.app_version_label, ServiceTrackingInterceptor.getVersionName(getActivity())));
		libraryVersionView.setText(getString(R.string.library_version_label, Utils.getLibraryVersionName()));

		clearPrefsDataButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cache removal starts in the background, and apply writes the cleared preferences
				// asynchronously, so neither has finished when the toast appears.
				RemoveRandomCaches.removeCacheInBackground(getActivity());
				PreferenceManager.getDefaultSharedPreferences(getActivity())
						.edit()
						.clear()
						.apply();
				// setChecked calls the listener only on a real change. If the switch was on, the
				// listener then sends false to WikiaApi and DebugPreferences after the wipe; if it
				// was already off, nothing more is written.
				serviceProductionModeSwitch.setChecked(false);
				toast(R.string.prefs_cleared);
			}
		});
		debugPreferences = new DebugPreferences(getActivity());
		// The saved state is applied before the listener is attached, so restoring it does not
		// call WikiaApi again.
		serviceProductionModeSwitch.setChecked(debugPreferences.isServiceInProductionMode());
		serviceProductionModeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// The live API flag and the stored flag are updated together, so the switch, the
				// API and DebugPreferences stay in step.
				WikiaApi.get().setServiceProductionMode(isChecked);
				debugPreferences.setServiceProductionMode(isChecked);
			}
		});

		view.findViewById(R.id.fetch_debug_config).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Gives no feedback itself; confirmation arrives only through
				// configUpdatedReceiver.
				new ConfigUpdater().fetchDebugConfig(getContext());
			}
		});

		view.findViewById(R.id.fetch_production_config).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				new ConfigUpdater().fetchProductionConfig(getContext());
			}
		});

		view.findViewById(R.id.set_japan).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				setCountryData("Japan", "jp", "as");
				Toast.makeText(getActivity(), "Country set to Japan", Toast.LENGTH_SHORT).show();
			}
		});

		view.findViewById(R.id.reset_country).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				setCountryData("Poland", "pl", "eu");
				Toast.makeText(getActivity(), "Country set to Poland", Toast.LENGTH_SHORT).show();
			}
		});

		return view;
	}

	/**
	 * Replaces the saved geo data through CountryPreferences. For example, the Japan button passes
	 * ("Japan", "jp", "as").
	 */
	private void setCountryData(String countryName, String countryCode, String continentCode) {
		GeoIp geoIp = new GeoIp(countryName, countryCode, continentCode);
		CountryPreferences countryPreferences = new CountryPreferences(getActivity());
		countryPreferences.saveGeoIp(geoIp);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Only local broadcasts whose action is exactly this string reach configUpdatedReceiver.
		IntentFilter filter = new IntentFilter("ACTION_CONFIG_REFRESHED");
		LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(getContext());
		localBroadcastManager.registerReceiver(configUpdatedReceiver, filter);
	}

	@Override
	public void onPause() {
		super.onPause();
		LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(getContext());
		localBroadcastManager.unregisterReceiver(configUpdatedReceiver);
	}

	/**
	 * Resolves the resource text and passes it to the String overload, which shows a short toast
	 * on the host activity.
	 */
	private void toast(int resId) {
		toast(getString(resId));
	}

	private void toast(String message) {
		Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
	}
}
