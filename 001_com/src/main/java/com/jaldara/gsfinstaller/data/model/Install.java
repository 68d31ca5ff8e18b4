/*
 * Serializable event: install the downloaded packages (InstallEvent holds the list itself).
 */
package com.jaldara.gsfinstaller.data.model;

import java.io.Serializable;

public class Install extends BaseEvent implements Serializable {

}
