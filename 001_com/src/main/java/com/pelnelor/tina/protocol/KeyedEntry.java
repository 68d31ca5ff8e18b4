/*
 * A schedulable task that holds a key and a type byte. Entries are ordered by priority, then by
 * their id used as the timestamp, then by hashCode. Subclasses build their key through buildKey,
 * and dispose drops the key reference before the base disposal runs.
 */
package com.pelnelor.tina.protocol;

import base.tina.external.io.api.Scheduled;
import base.tina.task.TaskBase;

public abstract class KeyedEntry extends TaskBase implements Scheduled
{
	protected byte[] key;
	protected byte   type;
	private long     id;

	public KeyedEntry(final byte[] key)
	{
		this.key  = key;
	}

	@Override
	public final long getTimestamp()
	{
		return this.id;
	}

	@Override
	public final void dispose()
	{
		this.key       = null;
		super.dispose();
	}

	@Override
	public int compareTo(final Object that)
	{
		final Scheduled _this  = this;
		final Scheduled other  = (Scheduled) that;
		final long timediff = _this.getTimestamp() - other.getTimestamp();
		      int index        = _this.getPriority() - other.getPriority();

		// With equal priority, a larger id sorts after a smaller one.
		if((index == 0))
		if((timediff == 0))
			index =  _this.hashCode() - other.hashCode();
		else
		if((timediff > 0))
			index =  1;
		else
			index = -1;

		return    index;
	}

	public final byte getType()
	{
		return this.type;
	}

	public abstract byte[] buildKey();
}
