package com.borland.primetime.info;

/**
 * Pairs a key with the describer for its product. Entries sort by the describer's general
 * description, then by its description of the key, and finally by the key text, so keys of one
 * product stay together.
 */
class KeyEntry implements Comparable {
	public Key key;
	public InfoDescriber describer;

	public int compareTo(Object o) {
		KeyEntry k = (KeyEntry)o;
		int v = describer.getDescription().compareTo(k.describer.getDescription());
		if (v != 0)
			return v;

		v = describer.getDescription(key).compareTo(k.describer.getDescription(k.key));
		if (v != 0)
			return v;

		return key.getKey().compareTo(k.key.getKey());
	}

	public KeyEntry(Key key, InfoDescriber describer) {
		this.key = key;
		this.describer = describer;
	}
}
