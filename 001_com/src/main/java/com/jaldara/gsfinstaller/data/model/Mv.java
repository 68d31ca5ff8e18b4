/*
 * Serializable event holding an array of MvPath source/destination pairs; the array reference is
 * stored and returned as given.
 */
package com.jaldara.gsfinstaller.data.model;

import java.io.Serializable;

/**
 * 移动文件夹
 */
public class Mv extends BaseEvent implements Serializable {

	MvPath[] paths;

	public MvPath[] getPaths() {
		return paths;
	}

	public void setPaths(MvPath[] paths) {
		this.paths = paths;
	}

}
