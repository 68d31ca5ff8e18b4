/*
 * States posted as events; InstallBroadcast posts CANCEL after refreshing its activity.
 */
package com.jaldara.gsfinstaller.ui;

enum STATE {
	START,
	CANCEL,
	END,
	DEFAULT,
}
