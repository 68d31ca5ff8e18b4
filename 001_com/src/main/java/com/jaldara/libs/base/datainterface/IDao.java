package com.jaldara.libs.base.datainterface;

/**
 * A data access object that loads its data in the background and reports to a
 * {@link BaseLoadListener}.
 */
public interface IDao {

	/** How a load completed. */
	enum ResultType {
		SUCCESS
	}

	void registerListener(BaseLoadListener listener);

	void asyncDoAPI();
}
