/*
 * Implements IResourceStrings by resolving each value from the SDK's string resources through the
 * stored Context, reading the resource again on every call.
 */
package com.pelnelor.sdk.push;

import android.content.Context;

import com.pelnelor.tina.android.ipc.framework.bridge.IResourceStrings;

public final class ResourceStrings implements IResourceStrings {
	private Context context;

	public ResourceStrings(Context context) {
		this.context = context;
	}

	@Override
	public String getConsultAction() {
		return context.getString(PushSDK_R.string.action_opensdk_consult());
	}

	@Override
	public String getAppDomain() {
		return context.getString(PushSDK_R.string.sdk_app_domain());
	}

	@Override
	public String getVotePermission() {
		// Both permission getters read the same permission_vote resource, so they return equal
		// strings.
		return context.getString(PushSDK_R.string.permission_vote());
	}

	@Override
	public String getScheme() {
		return context.getString(PushSDK_R.string.sdk_scheme());
	}

	@Override
	public String getVoteAction() {
		return context.getString(PushSDK_R.string.action_opensdk_vote());
	}

	@Override
	public String getSchemeUri() {
		return context.getString(PushSDK_R.string.sdk_scheme()) + "://"
				+ context.getString(PushSDK_R.string.sdk_app_domain());
	}

	@Override
	public String getVoteReceiverPermission() {
		return context.getString(PushSDK_R.string.permission_vote());
	}

	@Override
	public String getProtectStartAction() {
		return context.getString(PushSDK_R.string.action_protect_service_start());
	}

	@Override
	public String getSynAction() {
		return context.getString(PushSDK_R.string.action_opensdk_syn());
	}

	@Override
	public String getRestartAction() {
		return context.getString(PushSDK_R.string.action_opensdk_restart());
	}
}
