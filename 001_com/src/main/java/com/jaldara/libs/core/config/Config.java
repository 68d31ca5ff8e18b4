package com.jaldara.libs.core.config;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Settings of an application, read from its Application class by {@link Configuration#buildConfig}.
 * The paths may hold the placeholders $sdcard, $global and $pkgname.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Config {

	/** Base folder of the files shared by the vendor's apps. */
	String globalBasePath();

	/** Base folder of this app's public files. */
	String publicBasePath();

	int sign();
}
