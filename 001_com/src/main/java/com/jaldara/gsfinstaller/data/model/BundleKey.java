/*
 * String constants used as Bundle keys for a web URL, a title and a from-push flag.
 */
package com.jaldara.gsfinstaller.data.model;

public class BundleKey {
	public static final String BUNDLE_WEBURL="url";
	public static final String BUNDLE_TITLE="title";

	/**from push client**/
	public static final String BUNDLE_WEB_FROMPUSH="web_from_push";
}
