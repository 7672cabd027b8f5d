/*
 * Checks whether each of ten classes can be loaded, with every class name decoded at run time, and
 * keeps each answer in a static field. Each probe method tests and sets its own bit in the shared
 * probeFlags mask. Its first call does the Class.forName lookup, and later calls return the stored
 * result field. The constructor runs all ten probes and writes their answers into those fields.
 * getInstance builds that instance on first use, and isAnyProbeEnabled and the getters read three
 * of the fields afterwards.
 */
package cn.jiguang.deviceinfo;

import android.content.Context;

import java.util.concurrent.atomic.AtomicInteger;

import app.util.codec.text.StringDecoder;
import cn.jiguang.filelog.Logger2;

public class FeatureProbe {

	public static volatile FeatureProbe instance;
	public static final Object lock = new Object();
	// Each probe adds its own bit here so that it runs only once; later calls return the stored result.
	public static AtomicInteger probeFlags = new AtomicInteger(0);
	/**
	 * Each result field is named after its probe's bit, starts false and is assigned only by the
	 * constructor.
	 */
	public static boolean resultFlag1;
	public static boolean resultFlag2;
	public static boolean resultFlag4;
	public static boolean resultFlag8;
	public static boolean resultFlag16;
	public static boolean resultFlag32;
	public static boolean resultFlag64;
	public static boolean resultFlag128;
	public static boolean resultFlag256;
	public static boolean resultFlag512;


	/**
	 * The first call builds the instance, which runs every probe; later calls return that same
	 * object.
	 */
	public static FeatureProbe getInstance() {
		if (instance == null) {
			instance = new FeatureProbe();
		}
		return instance;
	}

	public FeatureProbe() {
		// Each probe adds its bit to the mask as it runs, so the mask grows 1, 3, 7, 15, 31 over
		// the first five calls.
		resultFlag1 = probeFlag1();
		resultFlag2 = probeFlag2();
		resultFlag4 = probeFlag4();
		resultFlag8 = probeFlag8();
		resultFlag16 = probeFlag16();
		resultFlag64 = probeFlag64();
		// probeFlag64 runs before probeFlag32, so the mask goes from 31 to 95 here and then to
		// 127.
		resultFlag32 = probeFlag32();
		resultFlag128 = probeFlag128();
		resultFlag256 = probeFlag256();
		resultFlag512 = probeFlag512();
	}

	/**
	 * Unlike the other probes, this one starts false and becomes true only if Class.forName
	 * returns, while the others start true and become false in the catch. Both forms give the same
	 * answer for a found or missing class.
	 */
	public static boolean probeFlag1() {
		boolean result = false;
		int flag = 0;
		try {
			// A set bit means an earlier call already ran this probe, so it returns the stored
			// field without another lookup.
			if ((probeFlags.get() & 0x1) != 0) {
				Logger2.debugConsole(StringDecoder.decode(new byte[] {}, new byte[] {}), StringDecoder.decode(new byte[] {}, new byte[] {}));
				return resultFlag1;
			}
			// The bit was just seen clear, so adding it works like setting it. The returned total
			// mask is kept only for the log line below.
			flag = probeFlags.addAndGet(0x1);
			// Class.forName(String) loads and initializes the class. Only ClassNotFoundException
			// is caught, so any other error leaves this method with the bit already set and the
			// field unchanged.
			Class.forName(StringDecoder.decode(new byte[] {}, new byte[] {}));
			result = true;
		} catch (ClassNotFoundException e) {
			Logger2.verbose(StringDecoder.decode(new byte[] {}, new byte[] {}), StringDecoder.decode(new byte[] {}, new byte[] {}) + e.getMessage());
		}
		// Logs the answer and the mask after this probe's bit was added; the cached path above
		// returns before reaching this.
		Logger2.verbose(StringDecoder.decode(new byte[] {}, new byte[] {}), StringDecoder.decode(new byte[] {}, new byte[] {}) + result
				+ StringDecoder.decode(new byte[] {}, new byte[] {}) + flag);
		return result;
	}

	/**
	 * Same once-only pattern as probeFlag1, with bit 0x2 and result left true unless the lookup
	 * fails.
	 */
	public static boolean probeFlag2() {
		boolean result = true;
		int flag = 0;
		try {
			if ((probeFlags.get() & 0x2) != 0) {
				Logger2.debugConsole(StringDecoder.decode(new byte[] {}, new byte[] {}), StringDecoder.decode(new byte[] {}, new byte[] {}));
				return resultFlag2;
			}
			flag = probeFlags.addAndGet(0x2);
			// Reaching the next statement without an exception keeps result true.
			Class.forName(StringDecoder.decode(new byte[] {}, new byte[] {}));
		} catch (ClassNotFoundException e) {
			Logger2.verbose(StringDecoder.decode(new byte[] {}, new byte[] {}), StringDecoder.decode(new byte[] {}, new byte[] {}) + e.getMessage());
			// A missing class is the only case the catch turns into false.
			result = false;
		}
		Logger2.verbose(StringDecoder.decode(new byte[] {}, new byte[] {}), StringDecoder.decode(new byte[] {}, new byte[] {}) + result
				+ StringDecoder.decode(new byte[] {}, new byte[] {}) + flag);
		return result;
	}

	/**
	 * Same pattern with bit 0x4; after the constructor runs it, the mask is 7.
	 */
	public static boolean probeFlag4() {
		boolean result = true;
		int flag = 0;
		try {
			if ((probeFlags.get() & 0x4) != 0) {
				Logger2.debugConsole(StringDecoder.decode(new byte[] {}, new byte[] {}), StringDecoder.decode(new byte[] {}, new byte[] {}));
				return resultFlag4;
			}
			flag = probeFlags.addAndGet(0x4);
			Class.forName(StringDecoder.decode(new byte[] {}, new byte[] {}));
		} catch (ClassNotFoundException e) {
			Logger2.verbose(StringDecoder.decode(new byte[] {}, new byte[] {}), StringDecoder.decode(new byte[] {}, new byte[] {}) + e.getMessage());
			result = false;
		}
		Logger2.verbose(StringDecoder.decode(new byte[] {}, new byte[] {}), StringDecoder.decode(new byte[] {}, new byte[] {}) + result
				+ StringDecoder.decode(new byte[] {}, new byte[] {}) + flag);
		return result;
	}

	/**
	 * Same pattern with bit 0x8; in the constructor the mask becomes 15.
	 */
	public static boolean probeFlag8() {
		boolean result = true;
		int flag = 0;
		try {
			if ((probeFlags.get() & 0x8) != 0) {
				Logger2.debugConsole(StringDecoder.decode(new byte[] {}, new byte[] {}), StringDecoder.decode(new byte[] {}, new byte[] {}));
				return resultFlag8;
			}
			flag = probeFlags.addAndGet(0x8);
			Class.forName(StringDecoder.decode(new byte[] {}, new byte[] {}));
		} catch (ClassNotFoundException e) {
			Logger2.verbose(StringDecoder.decode(new byte[] {}, new byte[] {}), StringDecoder.decode(new byte[] {}, new byte[] {}) + e.getMessage());
			result = false;
		}
		Logger2.verbose(StringDecoder.decode(new byte[] {}, new byte[] {}), StringDecoder.decode(new byte[] {}, new byte[] {}) + result
				+ StringDecoder.decode(new byte[] {}, new byte[] {}) + flag);
		return result;
	}

	/**
	 * Same pattern with bit 0x10; in the constructor the mask becomes 31.
	 */
	public static boolean probeFlag16() {
		boolean result = true;
		int flag = 0;
		try {
			if ((probeFlags.get() & 0x10) != 0) {
				Logger2.debugConsole(StringDecoder.decode(new byte[] {}, new byte[] {}), StringDecoder.decode(new byte[] {}, new byte[] {}));
				return resultFlag16;
			}
			flag = probeFlags.addAndGet(0x10);
			Class.forName(StringDecoder.decode(new byte[] {}, new byte[] {}));
		} catch (ClassNotFoundException e) {
			Logger2.verbose(StringDecoder.decode(new byte[] {}, new byte[] {}), StringDecoder.decode(new byte[] {}, new byte[] {}) + e.getMessage());
			result = false;
		}
		Logger2.verbose(StringDecoder.decode(new byte[] {}, new byte[] {}), StringDecoder.decode(new byte[] {}, new byte[] {}) + result
				+ StringDecoder.decode(new byte[] {}, new byte[] {}) + flag);
		return result;
	}

	/**
	 * Same pattern with bit 0x20. The constructor calls it after probeFlag64, so the mask goes
	 * from 95 to 127.
	 */
	public static boolean probeFlag32() {
		boolean result = true;
		int flag = 0;
		try {
			if ((probeFlags.get() & 0x20) != 0) {
				Logger2.debugConsole(StringDecoder.decode(new byte[] {}, new byte[] {}), StringDecoder.decode(new byte[] {}, new byte[] {}));
				return resultFlag32;
			}
			flag = probeFlags.addAndGet(0x20);
			Class.forName(StringDecoder.decode(new byte[] {}, new byte[] {}));
		} catch (ClassNotFoundException e) {
			Logger2.verbose(StringDecoder.decode(new byte[] {}, new byte[] {}), StringDecoder.decode(new byte[] {}, new byte[] {}) + e.getMessage());
			result = false;
		}
		Logger2.verbose(StringDecoder.decode(new byte[] {}, new byte[] {}), StringDecoder.decode(new byte[] {}, new byte[] {}) + result
				+ StringDecoder.decode(new byte[] {}, new byte[] {}) + flag);
		return result;
	}

	/**
	 * Same pattern with bit 0x40. The constructor calls it before probeFlag32, so the mask goes
	 * from 31 to 95.
	 */
	public static boolean probeFlag64() {
		boolean result = true;
		int flag = 0;
		try {
			if ((probeFlags.get() & 0x40) != 0) {
				Logger2.debugConsole(StringDecoder.decode(new byte[] {}, new byte[] {}), StringDecoder.decode(new byte[] {}, new byte[] {}));
				return resultFlag64;
			}
			flag = probeFlags.addAndGet(0x40);
			Class.forName(StringDecoder.decode(new byte[] {}, new byte[] {}));
		} catch (ClassNotFoundException e) {
			Logger2.verbose(StringDecoder.decode(new byte[] {}, new byte[] {}), StringDecoder.decode(new byte[] {}, new byte[] {}) + e.getMessage());
			result = false;
		}
		Logger2.verbose(StringDecoder.decode(new byte[] {}, new byte[] {}), StringDecoder.decode(new byte[] {}, new byte[] {}) + result
				+ StringDecoder.decode(new byte[] {}, new byte[] {}) + flag);
		return result;
	}

	/**
	 * Same pattern with bit 0x80; in the constructor the mask becomes 255.
	 */
	public static boolean probeFlag128() {
		boolean result = true;
		int flag = 0;
		try {
			if ((probeFlags.get() & 0x80) != 0) {
				Logger2.debugConsole(StringDecoder.decode(new byte[] {}, new byte[] {}), StringDecoder.decode(new byte[] {}, new byte[] {}));
				return resultFlag128;
			}
			flag = probeFlags.addAndGet(0x80);
			Class.forName(StringDecoder.decode(new byte[] {}, new byte[] {}));
		} catch (ClassNotFoundException e) {
			Logger2.verbose(StringDecoder.decode(new byte[] {}, new byte[] {}), StringDecoder.decode(new byte[] {}, new byte[] {}) + e.getMessage());
			result = false;
		}
		Logger2.verbose(StringDecoder.decode(new byte[] {}, new byte[] {}), StringDecoder.decode(new byte[] {}, new byte[] {}) + result
				+ StringDecoder.decode(new byte[] {}, new byte[] {}) + flag);
		return result;
	}

	/**
	 * Same pattern with bit 0x100; in the constructor the mask becomes 511.
	 */
	public static boolean probeFlag256() {
		boolean result = true;
		int flag = 0;
		try {
			if ((probeFlags.get() & 0x100) != 0) {
				Logger2.debugConsole(StringDecoder.decode(new byte[] {}, new byte[] {}), StringDecoder.decode(new byte[] {}, new byte[] {}));
				return resultFlag256;
			}
			flag = probeFlags.addAndGet(0x100);
			Class.forName(StringDecoder.decode(new byte[] {}, new byte[] {}));
		} catch (ClassNotFoundException e) {
			Logger2.verbose(StringDecoder.decode(new byte[] {}, new byte[] {}), StringDecoder.decode(new byte[] {}, new byte[] {}) + e.getMessage());
			result = false;
		}
		Logger2.verbose(StringDecoder.decode(new byte[] {}, new byte[] {}), StringDecoder.decode(new byte[] {}, new byte[] {}) + result
				+ StringDecoder.decode(new byte[] {}, new byte[] {}) + flag);
		return result;
	}

	/**
	 * Same pattern with the highest bit, 0x200. After the constructor, all ten bits are set and
	 * the mask is 1023.
	 */
	public static boolean probeFlag512() {
		boolean result = true;
		int flag = 0;
		try {
			if ((probeFlags.get() & 0x200) != 0) {
				Logger2.debugConsole(StringDecoder.decode(new byte[] {}, new byte[] {}), StringDecoder.decode(new byte[] {}, new byte[] {}));
				return resultFlag512;
			}
			flag = probeFlags.addAndGet(0x200);
			Class.forName(StringDecoder.decode(new byte[] {}, new byte[] {}));
		} catch (ClassNotFoundException e) {
			Logger2.verbose(StringDecoder.decode(new byte[] {}, new byte[] {}), StringDecoder.decode(new byte[] {}, new byte[] {}) + e.getMessage());
			result = false;
		}
		Logger2.verbose(StringDecoder.decode(new byte[] {}, new byte[] {}), StringDecoder.decode(new byte[] {}, new byte[] {}) + result
				+ StringDecoder.decode(new byte[] {}, new byte[] {}) + flag);
		return result;
	}

	/**
	 * Returns true when probe 1, 2 or 16 found its class, working from the stored fields alone.
	 * For example, if only resultFlag16 is true, the result is true. The answer is only meaningful
	 * after the constructor has filled the fields.
	 */
	public boolean isAnyProbeEnabled(Context context) {
		boolean result = false;
		if (resultFlag2 || resultFlag1 || resultFlag16) {
			result = true;
		}
		// Logs the combined answer before returning it.
		Logger2.debugConsole(StringDecoder.decode(new byte[] {}, new byte[] {}),
				StringDecoder.decode(new byte[] {}, new byte[] {}) + result);
		return result;
	}

	/**
	 * These getters read the static fields, so every instance returns the same values the last
	 * constructor run stored.
	 */
	public boolean getResultFlag2(){
		return resultFlag2;
	}
	public boolean getResultFlag1(){
		return resultFlag1;
	}
	public boolean getResultFlag16(){
		return resultFlag16;
	}
}
