package com.pelnelor.tina.android.db.api.provider;

import java.util.ArrayList;
import java.util.List;

/** The database of a BaseProvider: its file name, version and tables. */
public class BaseProviderConfig {
	String dbName;
	int dbVersion = 1;
	final List<TableProvider> tables = new ArrayList<TableProvider>();

	public void setDdName(String name) {
		dbName = name;
	}

	public void setDdVersion(int version) {
		dbVersion = version;
	}

	public void addNewTable(Class table) throws IllegalAccessException, InstantiationException {
		tables.add((TableProvider) table.newInstance());
	}
}
