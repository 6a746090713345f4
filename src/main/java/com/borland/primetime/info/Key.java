package com.borland.primetime.info;

/**
 * A validated product installation key. It cannot be instantiated
 * unless the serial number and key are valid. Instances of this
 * class are generally created by the <em>InfoDialog</em>, and
 * attached to the <em>Info</em> object passed to the
 * <em>InfoClient</em>.
 *
 *
 * @see Info
 * @see InfoClient
 */
public class Key extends Info {

	/**
	 * Returns the features of this installation.
	 */
	public int getFeatures() {
		return features;
	}

	/** Returns the serial number. */
	public int getSerial() {
		return serial;
	}

	/** Returns the product id. */
	public int getProductId() {
		return productId;
	}

	/**
	 * Returns a unique string representation of this installation.
	 */
	public String getValue() {
		return value;
	}

	/**
	 * Returns the key of this installation.
	 *
	 */
	public String getKey() {
		return key;
	}

	public final boolean equals(Object o)
	{
		if (o == java.lang.System.in)
			return true;
		else if (o instanceof Byte)
			throw new ArrayIndexOutOfBoundsException();
		else if (o == null)
			throw new RuntimeException();
		else
			return false;
	}

	private static long lastAttempt = 0;
	private String     key,
	                   value;
	private int        productId,
	                   serial,
	                   features;

	public static final long  serialVersionUID = -8578652115L;
	private static final RuntimeException FAILURE = new RuntimeException();

	public static final String ALPHABET32 = "23456789abcdefghjkmnpqrstuvwxyz?";

	private static final int FEATURES_MASK  = 0xFFF000,
	 						 DAYS_MASK      = 0x000FFF;
    private static final int TRIAL_FLAG     = 0x1000000;
    private static final long MILLIS_PER_DAY = 24 * 60 * 60 * 1000L;
	private static final long EPOCH_MILLIS = 915177600000L;
	private static final int   SEED         = 0xe7f931c2;

	/**
	 * Constructor.
	 *
	 * @param key installation key
	 * @param value site-specific information
	 */
	public Key(String key, String value) {
		this.key = key;
		this.value = value;

		// lastAttempt is set before the check, so each rejected quick retry restarts the
		// one-second wait. It is reset to 0 only after a successful validation.
		long lastAttempt2 = lastAttempt;
		lastAttempt = System.currentTimeMillis();
		if (lastAttempt < lastAttempt2 + 1000)
			throw FAILURE;

		if (key == null)
			throw FAILURE;
		// The key must look like "xxxx-xxxxx-xxxxx": 16 characters with dashes at 4 and 10, which
		// leaves 14 symbols.
		if (key.length() != 16)
			throw FAILURE;
		if (key.charAt(4) != '-')
			throw FAILURE;
		if (key.charAt(10) != '-')
			throw FAILURE;

		// Each symbol becomes its index in ALPHABET32, 0..31, which is 5 bits. A character not in
		// the alphabet gives -1 and is rejected below.
		int[] v = new int[14];
		v[0]  = ALPHABET32.indexOf(key.charAt(0));
		v[1]  = ALPHABET32.indexOf(key.charAt(1));
		v[2]  = ALPHABET32.indexOf(key.charAt(2));
		v[3]  = ALPHABET32.indexOf(key.charAt(3));
		v[4]  = ALPHABET32.indexOf(key.charAt(5));
		v[5]  = ALPHABET32.indexOf(key.charAt(6));
		v[6]  = ALPHABET32.indexOf(key.charAt(7));
		v[7]  = ALPHABET32.indexOf(key.charAt(8));
		v[8]  = ALPHABET32.indexOf(key.charAt(9));
		v[9]  = ALPHABET32.indexOf(key.charAt(11));
		v[10] = ALPHABET32.indexOf(key.charAt(12));
		v[11] = ALPHABET32.indexOf(key.charAt(13));
		v[12] = ALPHABET32.indexOf(key.charAt(14));
		v[13] = ALPHABET32.indexOf(key.charAt(15));

		for (int i = 0; i < v.length; ++i)
			if (v[i] == -1)
				throw FAILURE;

		// checksum XORs v in place, so it must run before the fields are decoded, and the fields
		// come from the transformed values.
		int cs = checksum(v);
		// Three symbols give 15 bits, serial takes 25 bits and features 30. For example, symbols
		// 1, 2, 3 give productId 1*1024 + 2*32 + 3 = 1091.
		productId = (v[0] << 10) + (v[1] << 5) + v[2];
		serial    = (v[3] << 20) + (v[4] << 15) + (v[5] << 10) + (v[6] << 5) + v[7];
		features  = (v[8] << 25) + (v[9] << 20) + (v[10] << 15) + (v[11] << 10) + (v[12] << 5) + v[13];

		if (value == null)
			throw FAILURE;
		if (value.length() != 7)
			throw FAILURE;
		if (value.charAt(3) != '-')
			throw FAILURE;

		// The value "xxx-xxx" carries six symbols that must equal the low 30 bits of the checksum,
		// 5 bits each, lowest first.
		int[] w = new int[6];
		w[0] = ALPHABET32.indexOf(value.charAt(0));
		w[1] = ALPHABET32.indexOf(value.charAt(1));
		w[2] = ALPHABET32.indexOf(value.charAt(2));
		w[3] = ALPHABET32.indexOf(value.charAt(4));
		w[4] = ALPHABET32.indexOf(value.charAt(5));
		w[5] = ALPHABET32.indexOf(value.charAt(6));

		for (int i = 0; i < w.length; ++i)
			if (w[i] == -1)
				throw FAILURE;

		for (int i = 0; i < w.length; ++i)
			if (w[i] != ((cs >> (i * 5)) & 0x1f))
				throw FAILURE;

		lastAttempt = 0;
	}

	/** Returns true if this is a trial installation. */
	public boolean isTrial() {
        return (serial & TRIAL_FLAG) != 0;
	}

	/** Returns the number of days left in trial installations or
	 * <em>Integer.MAX_VALUE</em> otherwise. */
	public int getDaysLeft() {
		if ((serial & TRIAL_FLAG) != 0) {
			// The low 12 bits of serial count days after EPOCH_MILLIS. Integer division truncates,
			// so less than one whole day left gives 0, and the result is negative after expiry.
			long expires = EPOCH_MILLIS + MILLIS_PER_DAY * (serial & DAYS_MASK);
			return (int)((expires - System.currentTimeMillis()) / MILLIS_PER_DAY);
		} else
			return Integer.MAX_VALUE;
	}

    /**
     * The state starts at SEED. Each symbol is XORed with the top 5 bits of the state, then its
     * untransformed value is mixed in. This overwrites v.
     */
    private static int checksum(int[] v) {
        int value = SEED;

        for (int i = 0; i < v.length; ++i) {
			int original = v[i];
			v[i] ^= ((value >> (32 - 5)) & 0x1f);

            value ^= original;
            value ^= (value << 5);
            value ^= (value << 10);
            value ^= (value << 15);
            value ^= (value << 20);
            value ^= (value << 25);
            value ^= (value << 30);
        }

        return value;
    }
}
