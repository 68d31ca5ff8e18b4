package com.jaldara.libs.base.download.manager.creator;

/**
 * Tells the download manager where a download is saved.
 */
public interface SavePathCreator {

	String getDownalodBasePath();

	/** The file a {@link com.jaldara.libs.base.download.manager.Downloadable} is saved to. */
	String getSavePath(Object downloadable);
}
