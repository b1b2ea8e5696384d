package ru.jalvenia.findface.controller.error;

/**
 * Implemented by listeners that react when the network state changes.
 */
public interface INetworkConnectivityStateCallback {

	public static enum NetworkTypes {
		DISABLE, MOBILE, WIFI, WIMAX
	};

	/**
	 * Method which called when network status is changed (take effect)
	 * 
	 * @param newState
	 *            - new network state (see {@link NetworkTypes})
	 */
	public void OnNetworkStateChange(NetworkTypes newState);

}
