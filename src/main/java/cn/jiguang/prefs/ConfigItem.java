/*
 * Describes one typed preference entry: a key string, a tag string, a non-null default value, and
 * two flags that mark it persistent or hidden. The static factories build the predefined entries.
 * Each one creates a new instance from decoded strings, using defaultPrefix or defaultGroup as the
 * key in some cases, plus a literal default, and may then chain the private markPersistent and
 * markHidden calls to raise the flags. After construction, callers can change an entry in place
 * through its public fields or through the fluent setters set, setValue, setKey and setTag, which
 * return the same object so calls can be chained.
 */
package cn.jiguang.prefs;

import cn.jiguang.util2.StringUtils;

import app.util.codec.ByteStringDecoder;

/**
 * 配置项：键、标签与默认值，可标记为持久化或隐藏。
 */
public class ConfigItem<T> {

	/**
	 * Static and not final, so it is read each time createDefaultGroupString,
	 * createDefaultGroupLong or createDefaultGroupInt runs. Reassigning it changes the key of
	 * entries created afterwards, but not of entries already built.
	 */
	public static String defaultGroup = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
	
	/**
	 * Used as the key by many factories, for example createLongZeroDefault, sessionKey and userId.
	 * Like defaultGroup it is read when the factory runs, so entries built before a reassignment
	 * keep the old key.
	 */
	public static String defaultPrefix = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
	
	/**
	 * Raised only by the five-argument constructor, by markPersistent or by a direct field write;
	 * the three-argument constructor leaves it at the Java default of false.
	 */
	public boolean persistent;
	
	/**
	 * Raised only by the five-argument constructor, by markHidden or by a direct field write; no
	 * method in this class sets it back to false.
	 */
	public boolean hidden;
	
	/**
	 * Holds the first constructor argument. Factories pass defaultPrefix, defaultGroup or a
	 * decoded string here, so it is set before any tag or value logic runs.
	 */
	public String key;
	
	/**
	 * Holds the second constructor argument. Several factories build it from a decoded string plus
	 * a caller argument, or pick between two decoded strings with a boolean.
	 */
	public String tag;
	
	/**
	 * The default value. Both constructors refuse null, but set and setValue write it without a
	 * check, so readers cannot assume it stays non-null after construction.
	 */
	public T value;
	
	/**
	 * 构造一个非持久化的配置项。
	 * 
	 * @param key 名称。
	 * @param tag 分类。
	 * @param value 默认值
	 */
	public ConfigItem(String key, String tag, T value) {
		// key and tag are stored before the null check. If value is null the constructor throws,
		// so a half-filled object never reaches the caller.
		this.key = key;
		this.tag = tag;
		if (value != null) {
			this.value = value;
		} else {
			// A null default is rejected with IllegalArgumentException. Every factory here passes
			// a literal (0, -1, 0L, -1L, true, false or ""), and autoboxing turns it into a
			// non-null wrapper, so no factory reaches this branch.
			throw new IllegalArgumentException(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
		}
	}
	
	/**
	 * 构造一个配置项，可指定是否持久化和隐藏。
	 * 
	 * @param key 名称。
	 * @param tag 分类。
	 * @param value 默认值。
	 * @param persistent 是否持久化。
	 * @param hidden 是否隐藏。
	 */
	public ConfigItem(String key, String tag, T value, boolean persistent, boolean hidden) {
		this.key = key;
		this.tag = tag;
		// The flags are assigned only after value passes the null check, so a rejected call leaves
		// both flags unset on the discarded object.
		if (value != null) {
			this.value = value;
			this.persistent = persistent;
			this.hidden = hidden;
		} else {
			// Same rejection of a null default as in the three-argument constructor.
			throw new IllegalArgumentException(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
		}
	}
	
	/**
	 * Builds an entry whose key is defaultPrefix, whose tag is a decoded string and whose default
	 * is 0L; both flags stay false.
	 */
	public static ConfigItem<Long> createLongZeroDefault() {
		return new ConfigItem<Long>(defaultPrefix, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 0L);
	}
	
	/**
	 * Same shape as createLongZeroDefault: defaultPrefix key, decoded tag, default 0L, no flags.
	 */
	public static ConfigItem<Long> createLongZeroAlternate() {
		return new ConfigItem<Long>(defaultPrefix, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 0L);
	}
	
	public static ConfigItem<Long> createLongZeroOther() {
		return new ConfigItem<Long>(defaultPrefix, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 0L);
	}
	
	/**
	 * The literal true is autoboxed to a non-null Boolean, so the constructor check passes;
	 * neither flag is raised.
	 */
	public static ConfigItem<Boolean> createBooleanTrueDefault() {
		return new ConfigItem<Boolean>(defaultPrefix, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), true);
	}
	
	/**
	 * Unlike the defaultPrefix factories, the key here is also a decoded string rather than a
	 * shared static field.
	 */
	public static ConfigItem<Boolean> createBooleanFalseKeyed() {
		return new ConfigItem<Boolean>(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
				ByteStringDecoder.decode(new byte[]{}, new byte[]{}), false);
	}
	
	/**
	 * markPersistent runs on the new instance and returns it, so the caller receives one entry
	 * with persistent true, hidden false and default -1.
	 */
	public static ConfigItem<Integer> createIntMinusOnePersistent() {
		return new ConfigItem<Integer>(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
				ByteStringDecoder.decode(new byte[]{}, new byte[]{}), -1)
				.markPersistent();
	}
	
	public static ConfigItem<String> createEmptyStringDefault() {
		return new ConfigItem<String>(defaultPrefix, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), "");
	}
	
	public static ConfigItem<String> createEmptyStringAlternate() {
		return new ConfigItem<String>(defaultPrefix, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), "");
	}
	
	public static ConfigItem<String> createEmptyStringOther() {
		return new ConfigItem<String>(defaultPrefix, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), "");
	}
	
	public static ConfigItem<String> createEmptyStringFourth() {
		return new ConfigItem<String>(defaultPrefix, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), "");
	}

	/**
	 * markHidden raises hidden only; persistent stays false.
	 */
	public static ConfigItem<String> createEmptyStringHidden() {
		return new ConfigItem<String>(defaultPrefix, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), "")
				.markHidden();
	}
	
	/**
	 * Persistent Boolean entry with default false; hidden stays false.
	 */
	public static ConfigItem<Boolean> createBooleanFalsePersistent() {
		return new ConfigItem<Boolean>(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
				ByteStringDecoder.decode(new byte[]{}, new byte[]{}), false)
				.markPersistent();
	}
	
	public static ConfigItem<Long> createLongMinusOne() {
		return new ConfigItem<Long>(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
				ByteStringDecoder.decode(new byte[]{}, new byte[]{}), -1L);
	}
	
	public static ConfigItem<Integer> createIntMinusOne() {
		return new ConfigItem<Integer>(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
				ByteStringDecoder.decode(new byte[]{}, new byte[]{}), -1);
	}
	
	/**
	 * Hidden but not persistent, with an empty-string default; the key is a decoded string, not
	 * defaultPrefix.
	 */
	public static ConfigItem<String> createStringHiddenDefault() {
		return new ConfigItem<String>(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
				ByteStringDecoder.decode(new byte[]{}, new byte[]{}), "")
				.markHidden();
	}
	
	public static ConfigItem<String> createStringHiddenAlternate() {
		return new ConfigItem<String>(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
				ByteStringDecoder.decode(new byte[]{}, new byte[]{}), "")
				.markHidden();
	}

	public static ConfigItem<Boolean> createBooleanFalse() {
		return new ConfigItem<Boolean>(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
				ByteStringDecoder.decode(new byte[]{}, new byte[]{}), false);
	}
	
	public static ConfigItem<Long> createLongZeroThird() {
		return new ConfigItem<Long>(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
				ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 0L);
	}
	
	public static ConfigItem<Long> createLongZeroFourth() {
		return new ConfigItem<Long>(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
				ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 0L);
	}
	
	public static ConfigItem<String> createStringHiddenThird() {
		return new ConfigItem<String>(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
				ByteStringDecoder.decode(new byte[]{}, new byte[]{}), "")
				.markHidden();
	}
	
	public static ConfigItem<String> createStringHiddenFourth() {
		return new ConfigItem<String>(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
				ByteStringDecoder.decode(new byte[]{}, new byte[]{}), "")
				.markHidden();
	}
	
	public static ConfigItem<String> createStringHiddenFifth() {
		return new ConfigItem<String>(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
				ByteStringDecoder.decode(new byte[]{}, new byte[]{}), "")
				.markHidden();
	}
	
	/**
	 * Chaining both markers gives persistent and hidden true. The order does not matter, because
	 * each marker writes only its own field.
	 */
	public static ConfigItem<String> createStringPersistentHidden() {
		return new ConfigItem<String>(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
				ByteStringDecoder.decode(new byte[]{}, new byte[]{}), "")
				.markPersistent().markHidden();
	}

	public static ConfigItem<String> createEmptyStringPlain() {
		return new ConfigItem<String>(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
				ByteStringDecoder.decode(new byte[]{}, new byte[]{}), "");
	}
	
	/**
	 * Plain Integer entry with default 0 and no flags.
	 */
	public static ConfigItem<Integer> createIntZero() {
		return new ConfigItem<Integer>(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
				ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 0);
	}
	
	public static ConfigItem<Integer> createIntZeroPersistent() {
		return new ConfigItem<Integer>(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
				ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 0)
				.markPersistent();
	}
	
	public static ConfigItem<String> createStringPersistentDefault() {
		return new ConfigItem<String>(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
				ByteStringDecoder.decode(new byte[]{}, new byte[]{}), "")
				.markPersistent();
	}
	
	/**
	 * The tag is a decoded string followed by key. For example, a key of "x" gives that decoded
	 * string plus "x". A null key becomes the text "null" through string concatenation rather than
	 * throwing.
	 */
	public static ConfigItem<String> createPrefixed(String key) {
		return new ConfigItem<String>(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
				ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + key, "");
	}
	
	/**
	 * condition selects which of two decoded strings becomes the tag. Either way the entry is
	 * persistent and hidden with an empty-string default.
	 */
	public static ConfigItem<String> createConditionalString(boolean condition) {
		return new ConfigItem<String>(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
				condition ? ByteStringDecoder.decode(new byte[]{}, new byte[]{})
						: ByteStringDecoder.decode(new byte[]{}, new byte[]{}), "").markPersistent()
						.markHidden();
	}
	
	/**
	 * Chains only markPersistent, so the result is persistent, hidden stays false, and the default
	 * is 0.
	 */
	public static ConfigItem<Integer> createIntZeroHidden() {
		return new ConfigItem<Integer>(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
				ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 0)
				.markPersistent();
	}
	
	public static ConfigItem<Long> createLongZeroPersistent() {
		return new ConfigItem<Long>(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
				ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 0L)
				.markPersistent();
	}
	
	/**
	 * Also chains only markPersistent, giving a persistent Integer entry with default 0 and hidden
	 * false.
	 */
	public static ConfigItem<Integer> createIntZeroFlagged() {
		return new ConfigItem<Integer>(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
				ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 0)
				.markPersistent();
	}
	
	public static ConfigItem<Long> createLongZeroPlain() {
		return new ConfigItem<Long>(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
				ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 0L);
	}
	
	public static ConfigItem<Boolean> createBooleanFalsePlain() {
		return new ConfigItem<Boolean>(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
				ByteStringDecoder.decode(new byte[]{}, new byte[]{}), false);
	}
	
	public static ConfigItem<Boolean> createBooleanFalseFlagged() {
		return new ConfigItem<Boolean>(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
				ByteStringDecoder.decode(new byte[]{}, new byte[]{}), false);
	}
	
	/**
	 * Private fluent helper that sets persistent and returns this, so a factory can build and flag
	 * an entry in one expression. It is reachable only from inside this class.
	 */
	private ConfigItem<T> markPersistent() {
		this.persistent = true;
		return this;
	}
	
	/**
	 * Private counterpart of markPersistent for the hidden flag; it likewise returns this so it
	 * can be chained after markPersistent.
	 */
	private ConfigItem<T> markHidden() {
		this.hidden = true;
		return this;
	}
	
	/**
	 * Boolean default true with no markers chained, so both flags stay false.
	 */
	public static ConfigItem<Boolean> createBooleanTrueGroup() {
		return new ConfigItem<Boolean>(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
				ByteStringDecoder.decode(new byte[]{}, new byte[]{}), true);
	}
	
	/**
	 * suffix is appended to a decoded string to form the tag; the entry is hidden but not
	 * persistent.
	 */
	public static ConfigItem<String> createSuffixedHidden(String suffix) {
		return new ConfigItem<String>(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
				ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + suffix, "")
				.markHidden();
	}
	
	/**
	 * The tag is built with a StringBuilder: a decoded base followed by one of two decoded strings
	 * chosen by mode. The result is hidden but not persistent.
	 */
	public static ConfigItem<String> createConditionalBuilder(boolean mode) {
		return new ConfigItem<String>(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
				new StringBuilder(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))
						.append(mode ? ByteStringDecoder.decode(new byte[]{}, new byte[]{})
								: ByteStringDecoder.decode(new byte[]{}, new byte[]{})).toString(), "")
								.markHidden();
	}
	
	public static ConfigItem<String> createStringPersistentAlternate() {
		return new ConfigItem<String>(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
				ByteStringDecoder.decode(new byte[]{}, new byte[]{}), "")
				.markPersistent();
	}
	
	/**
	 * Long counterpart of createPrefixed: the tag is a decoded string followed by name, the
	 * default is 0L, and no flags are raised.
	 */
	public static ConfigItem<Long> createLongPrefixed(String name) {
		return new ConfigItem<Long>(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
				ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + name, 0L);
	}
	
	/**
	 * Same construction as createConditionalBuilder, with active choosing the appended part;
	 * hidden only.
	 */
	public static ConfigItem<String> createConditionalBuilderAlternate(boolean active) {
		return new ConfigItem<String>(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
				new StringBuilder(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))
						.append(active ? ByteStringDecoder.decode(new byte[]{}, new byte[]{})
								: ByteStringDecoder.decode(new byte[]{}, new byte[]{})).toString(), "")
								.markHidden();
	}
	
	/**
	 * Persistent Long entry with default 0L; hidden stays false.
	 */
	public static ConfigItem<Long> createLongZeroFlagged() {
		return new ConfigItem<Long>(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
				ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 0L)
				.markPersistent();
	}

	/**
	 * The argument is appended after the decoded string, so it forms the end of the tag; the entry
	 * is hidden only.
	 */
	public static ConfigItem<String> createPrefixedHidden(String prefix) {
		return new ConfigItem<String>(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
				ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + prefix, "")
				.markHidden();
	}
	
	/**
	 * enabled picks one of two decoded tags; the entry is both persistent and hidden.
	 */
	public static ConfigItem<String> createConditionalFlagged(boolean enabled) {
		return new ConfigItem<String>(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
				enabled ? ByteStringDecoder.decode(new byte[]{}, new byte[]{})
						: ByteStringDecoder.decode(new byte[]{}, new byte[]{}), "").markPersistent()
						.markHidden();
	}
	
	public static ConfigItem<String> createStringPersistentOther() {
		return new ConfigItem<String>(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
				ByteStringDecoder.decode(new byte[]{}, new byte[]{}), "")
				.markPersistent();
	}
	
	/**
	 * The tag is a decoded string followed by id; a null id yields the text "null" in the tag.
	 */
	public static ConfigItem<Long> createLongPrefixedAlternate(String id) {
		return new ConfigItem<Long>(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
				ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + id, 0L);
	}
	
	public static ConfigItem<Long> createLongZeroPersistentAlternate() {
		return new ConfigItem<Long>(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
				ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 0L)
				.markPersistent();
	}
	
	/**
	 * The caller's type string becomes the tag unchanged. Because there is no concatenation, a
	 * null type is stored as null.
	 */
	public static ConfigItem<String> createStringWithTag(String type) {
		return new ConfigItem<String>(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), type, "").markHidden();
	}
	
	public static ConfigItem<String> createStringPersistentHiddenAlternate() {
		return new ConfigItem<String>(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
				ByteStringDecoder.decode(new byte[]{}, new byte[]{}), "")
				.markPersistent().markHidden();
	}
	
	/**
	 * The tag is whatever StringUtils.digestHexFromChars returns for key; the entry is hidden and
	 * not persistent.
	 */
	public static ConfigItem<String> createDirectString(String key) {
		return new ConfigItem<String>(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
				StringUtils.digestHexFromChars(key), "")
				.markHidden();
	}
	
	public static ConfigItem<String> createStringPersistentPlain() {
		return new ConfigItem<String>(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
				ByteStringDecoder.decode(new byte[]{}, new byte[]{}), "")
				.markPersistent();
	}

	/**
	 * The argument named key is stored in the tag field, while the key field gets a decoded
	 * string; the default is 0.
	 */
	public static ConfigItem<Integer> createIntWithKey(String key) {
		return new ConfigItem<Integer>(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), key, 0);
	}
	
	/**
	 * Persistent Integer entry with default -1 and hidden false.
	 */
	public static ConfigItem<Integer> createIntMinusOneFlaggedAlternate() {
		return new ConfigItem<Integer>(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
				ByteStringDecoder.decode(new byte[]{}, new byte[]{}), -1)
				.markPersistent();
	}
	
	public static ConfigItem<Long> createLongMinusOneAlternate() {
		return new ConfigItem<Long>(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
				ByteStringDecoder.decode(new byte[]{}, new byte[]{}), -1L);
	}
	
	public static ConfigItem<Long> createLongMinusOneOther() {
		return new ConfigItem<Long>(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
				ByteStringDecoder.decode(new byte[]{}, new byte[]{}), -1L);
	}
	
	/**
	 * Uses defaultGroup as the key, not defaultPrefix, and raises persistent only.
	 */
	public static ConfigItem<String> createDefaultGroupString() {
		return new ConfigItem<String>(defaultGroup, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), "").markPersistent();
	}
	
	/**
	 * Persistent Long entry keyed by defaultGroup, with -1L as the default.
	 */
	public static ConfigItem<Long> createDefaultGroupLong() {
		return new ConfigItem<Long>(defaultGroup, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), -1L).markPersistent();
	}
	
	/**
	 * Persistent Integer entry keyed by defaultGroup, with -1 as the default.
	 */
	public static ConfigItem<Integer> createDefaultGroupInt() {
		return new ConfigItem<Integer>(defaultGroup, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), -1).markPersistent();
	}
	
	public static ConfigItem<String> createStringPlainDefault() {
		return new ConfigItem<String>(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
				ByteStringDecoder.decode(new byte[]{}, new byte[]{}), "");
	}
	
	public static ConfigItem<String> createStringPlainAlternate() {
		return new ConfigItem<String>(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
				ByteStringDecoder.decode(new byte[]{}, new byte[]{}), "");
	}
	
	/**
	 * Sets only the default true. No marker is chained, so persistent remains false.
	 */
	public static ConfigItem<Boolean> createBooleanTruePersistent() {
		return new ConfigItem<Boolean>(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
				ByteStringDecoder.decode(new byte[]{}, new byte[]{}), true);
	}

	public static ConfigItem<Long> createLongZeroFifth() {
		return new ConfigItem<Long>(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
				ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 0L);
	}
	
	public static ConfigItem<Long> createLongZeroSixth() {
		return new ConfigItem<Long>(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
				ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 0L);
	}
	
	public static ConfigItem<Long> createLongMinusOneThird() {
		return new ConfigItem<Long>(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
				ByteStringDecoder.decode(new byte[]{}, new byte[]{}), -1L);
	}
	
	public static ConfigItem<String> createStringPlainThird() {
		return new ConfigItem<String>(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
				ByteStringDecoder.decode(new byte[]{}, new byte[]{}), "");
	}
	
	public static ConfigItem<String> createStringHiddenSixth() {
		return new ConfigItem<String>(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
				ByteStringDecoder.decode(new byte[]{}, new byte[]{}), "")
				.markHidden();
	}
	
	public static ConfigItem<String> createStringHiddenSeventh() {
		return new ConfigItem<String>(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
				ByteStringDecoder.decode(new byte[]{}, new byte[]{}), "")
				.markHidden();
	}
	
	public static ConfigItem<Long> createLongZeroSeventh() {
		return new ConfigItem<Long>(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
				ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 0L);
	}
	
	/**
	 * 3600000 equals 60 × 60 × 1000, which is one hour when read as milliseconds. No flags are
	 * raised.
	 */
	public static ConfigItem<Long> createLongHourTimeout() {
		return new ConfigItem<Long>(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
				ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 3600000L);
	}
	
	/**
	 * The key comes from defaultPrefix rather than defaultGroup; the entry is persistent with an
	 * empty-string default.
	 */
	public static ConfigItem<String> createDefaultGroupStringPersistent() {
		return new ConfigItem<String>(defaultPrefix, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), "").markPersistent();
	}
	
	/**
	 * Persistent String entry keyed by defaultPrefix, with an empty-string default.
	 */
	public static ConfigItem<String> sessionKey() {
		return new ConfigItem<String>(defaultPrefix, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), "").markPersistent();
	}
	
	public static ConfigItem<String> sessionToken() {
		return new ConfigItem<String>(defaultPrefix, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), "").markPersistent();
	}
	
	public static ConfigItem<String> sessionExtra() {
		return new ConfigItem<String>(defaultPrefix, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), "").markPersistent();
	}
	
	/**
	 * flag chooses between two decoded tags; either result is persistent and not hidden.
	 */
	public static ConfigItem<String> deviceToken(boolean flag) {
		return new ConfigItem<String>(defaultPrefix, flag ? ByteStringDecoder.decode(new byte[]{}, new byte[]{}) : ByteStringDecoder.decode(new byte[]{}, new byte[]{}), "").markPersistent();
	}
	
	/**
	 * Like deviceToken, flag picks the tag, but no marker is chained, so the entry is not
	 * persistent.
	 */
	public static ConfigItem<String> hostCache(boolean flag) {
		return new ConfigItem<String>(defaultPrefix, flag ? ByteStringDecoder.decode(new byte[]{}, new byte[]{}) : ByteStringDecoder.decode(new byte[]{}, new byte[]{}), "");
	}
	
	public static ConfigItem<String> addressCache(boolean flag) {
		return new ConfigItem<String>(defaultPrefix, flag ? ByteStringDecoder.decode(new byte[]{}, new byte[]{}) : ByteStringDecoder.decode(new byte[]{}, new byte[]{}), "");
	}
	
	public static ConfigItem<String> createStringPersistent(boolean flag) {
		return new ConfigItem<String>(defaultPrefix, flag ? ByteStringDecoder.decode(new byte[]{}, new byte[]{}) : ByteStringDecoder.decode(new byte[]{}, new byte[]{}), "").markPersistent();
	}
	
	/**
	 * Boolean default false, persistent and not hidden, keyed by defaultPrefix.
	 */
	public static ConfigItem<Boolean> registeredFlag() {
		return new ConfigItem<Boolean>(defaultPrefix, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), false).markPersistent();
	}
	
	public static ConfigItem<Long> createLongDefault() {
		return new ConfigItem<Long>(defaultPrefix, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 0L);
	}
	
	public static ConfigItem<Long> userId() {
		return new ConfigItem<Long>(defaultPrefix, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 0L).markPersistent();
	}
	
	public static ConfigItem<String> userKey() {
		return new ConfigItem<String>(defaultPrefix, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), "").markPersistent();
	}
	
	public static ConfigItem<String> registrationId() {
		return new ConfigItem<String>(defaultPrefix, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), "").markPersistent();
	}
	
	/**
	 * Integer default 0 under defaultPrefix with no flags.
	 */
	public static ConfigItem<Integer> reregisterResult() {
		return new ConfigItem<Integer>(defaultPrefix, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 0);
	}
	
	public static ConfigItem<Integer> rateLimit() {
		return new ConfigItem<Integer>(defaultPrefix, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 0);
	}
	
	/**
	 * Long default -1L under defaultPrefix, not persistent.
	 */
	public static ConfigItem<Long> sequenceSeed() {
		return new ConfigItem<Long>(defaultPrefix, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), -1L);
	}
	
	public static ConfigItem<Long> createLongPersistent() {
		return new ConfigItem<Long>(defaultPrefix, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 0L).markPersistent();
	}
	
	/**
	 * Long default 0L under defaultPrefix; neither flag is raised.
	 */
	public static ConfigItem<Long> createLongLastReset() {
		return new ConfigItem<Long>(defaultPrefix, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 0L);
	}
	
	public static ConfigItem<Long> createLongElapsedRealtime() {
		return new ConfigItem<Long>(defaultPrefix, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 0L);
	}
	
	// the callers' short name of setValue
	public ConfigItem<T> set(T value) {
		// Delegates so both names share one code path; a check added to setValue would also apply
		// to set.
		return setValue(value);
	}
	
	/**
	 * Replaces value with no null check, unlike the constructors, and returns this for chaining.
	 * Because every factory call builds a new instance, this change does not affect entries
	 * obtained from later factory calls.
	 */
	public ConfigItem<T> setValue(T value) {
		this.value = value;
		return this;
	}
	
	/**
	 * Changes the key of this instance only. defaultPrefix and defaultGroup are not touched, and
	 * other entries keep their own key strings.
	 */
	public ConfigItem<T> setKey(String key) {
		this.key = key;
		return this;
	}
	
	/**
	 * Replaces the tag of this instance only and returns this; it does no null or empty check.
	 */
	public ConfigItem<T> setTag(String tag) {
		this.tag = tag;
		return this;
	}
	
}
