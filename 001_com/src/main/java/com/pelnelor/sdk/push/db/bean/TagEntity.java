package com.pelnelor.sdk.push.db.bean;

import java.util.Comparator;

/** A tag of the app or of the client: a name in a numbered slot. */
public class TagEntity {

	/** Orders tags by slot. */
	public static final Comparator<TagEntity> comparator = new Comparator<TagEntity>() {
		@Override
		public int compare(TagEntity first, TagEntity second) {
			return first.slot < second.slot ? -1 : first.slot > second.slot ? 1 : 0;
		}
	};

	private final String name;
	private final int slot;

	public TagEntity(String name, int slot) {
		this.name = name;
		this.slot = slot;
	}

	public String getName() {
		return name;
	}

	public int getSlot() {
		return slot;
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof TagEntity && ((TagEntity) other).slot == slot
				&& String.valueOf(name).equals(String.valueOf(((TagEntity) other).name));
	}

	@Override
	public int hashCode() {
		return slot * 31 + String.valueOf(name).hashCode();
	}
}
