/*
 * A lazily created single broadcast receiver that tracks connectivity changes and reports the
 * current network kind to registered callbacks. startListening registers it with the application
 * for connectivity broadcasts, and stopListening unregisters it. The isListening flag keeps either
 * call from acting twice in a row. On each broadcast it reads the active network once and passes
 * that same value to every listener.
 */
package ru.jalvenia.findface.controller.error;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.List;

import ru.jalvenia.findface.TheApplication;
import ru.jalvenia.findface.controller.error.INetworkConnectivityStateCallback.NetworkTypes;

public class NetworkConnectivityController extends BroadcastReceiver {

	private static NetworkConnectivityController instance;

	private final List<INetworkConnectivityStateCallback> listeners = new ArrayList<INetworkConnectivityStateCallback>();
	private boolean isListening;

	public static NetworkConnectivityController getInstance() {
		if (instance == null) {
			instance = new NetworkConnectivityController();
		}
		return instance;
	}

	public void addNetworkConnectivityListener(INetworkConnectivityStateCallback listener) {
		// A listener already present is not added again, so it receives each change only once.
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void removeNetworkConnectivityListener(INetworkConnectivityStateCallback listener) {
		listeners.remove(listener);
	}

	public void startListening() {
		if (!isListening) {
			TheApplication.getInstance().registerReceiver(this,
					new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
			isListening = true;
		}
	}

	public void stopListening() {
		if (isListening) {
			TheApplication.getInstance().unregisterReceiver(this);
			isListening = false;
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		NetworkTypes state = getNetworkState(context);
		// Iterates over a copy, so a listener may add or remove listeners during its callback
		// without a ConcurrentModificationException.
		for (INetworkConnectivityStateCallback listener : new ArrayList<INetworkConnectivityStateCallback>(listeners)) {
			listener.OnNetworkStateChange(state);
		}
	}

	private NetworkTypes getNetworkState(Context context) {
		NetworkInfo info = ((ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		// No active network, and a network that exists but is not connected, both count as
		// DISABLE.
		if (info == null || !info.isConnected()) {
			return NetworkTypes.DISABLE;
		}
		switch (info.getType()) {
		case ConnectivityManager.TYPE_WIFI:
			return NetworkTypes.WIFI;
		case ConnectivityManager.TYPE_WIMAX:
			return NetworkTypes.WIMAX;
		// Any other type, for example mobile data or ethernet, is reported as MOBILE.
		default:
			return NetworkTypes.MOBILE;
		}
	}
}
