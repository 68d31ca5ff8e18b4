package com.pelnelor.tina.android.ipc.framework.bridge;

/** The SDK's actions, permissions and URIs, as the app's resources give them. */
public interface IResourceStrings {
	/** The action the master service answers to: the apps of the SDK find each other's by it. */
	String getConsultAction();

	String getAppDomain();

	String getVotePermission();

	String getScheme();

	String getVoteAction();

	String getSchemeUri();

	String getVoteReceiverPermission();

	String getProtectStartAction();

	String getSynAction();

	String getRestartAction();
}
