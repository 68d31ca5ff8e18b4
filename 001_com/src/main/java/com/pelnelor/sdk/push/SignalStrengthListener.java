/*
 * Phone-state listener that copies each new GSM signal strength into the static
 * NetworkInfoReceiver.signalStrength, where the receiver reads it when recording mobile-network
 * details.
 */
package com.pelnelor.sdk.push;

import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;

final class SignalStrengthListener extends PhoneStateListener {
	final NetworkInfoReceiver receiver;

	SignalStrengthListener(NetworkInfoReceiver networkInfoReceiver) {
		this.receiver = networkInfoReceiver;
	}

	@Override
	public void onSignalStrengthsChanged(final SignalStrength signalStrength) {
		super.onSignalStrengthsChanged(signalStrength);
		NetworkInfoReceiver.signalStrength=signalStrength.getGsmSignalStrength();
	}
}
