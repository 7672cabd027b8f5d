/*
 * Queues candidate server addresses by IP family and hands them out one at a time, removing each
 * as it is taken. nextAddress maps a mode to a preferred family and to whether the other family
 * may be used. pickAddress chooses the set, and pollFirst takes its oldest entry. recentFamilies
 * records the family of every address handed out, and lastTwoMatch reads its last two entries so
 * that mixed modes alternate between families.
 */
package cn.jiguang.probe;

import cn.jiguang.filelog.Logger2;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;

import app.util.codec.ByteStringDecoder;

public class AddressPool {

	public LinkedHashSet<HostPort> ipv4Addresses;

	public LinkedHashSet<HostPort> ipv6Addresses;

	/**
	 * Appended by nextAddress with false for IPv4 and true for IPv6; clearAll does not reset it.
	 */
	public List<Boolean> recentFamilies;

	public AddressPool() {
		this.ipv4Addresses = new LinkedHashSet();

		this.ipv6Addresses = new LinkedHashSet();
		this.recentFamilies = new ArrayList();
	}

	/**
	 * Example in a mixed mode with both sets filled: picks go IPv4, IPv4, IPv6, IPv4, IPv4, IPv6,
	 * since two recorded picks in a row of the preferred family send the next one to the alternate
	 * set. With sameFamilyOnly, an empty preferred set yields null.
	 */
	private HostPort pickAddress(boolean preferIpv6, boolean sameFamilyOnly) {
		LinkedHashSet primary;
		if (preferIpv6) {
			primary = ipv6Addresses;
		} else {
			primary = ipv4Addresses;
		}

		LinkedHashSet alternate = null;
		if (!sameFamilyOnly) {
			if (preferIpv6) {
				alternate = ipv4Addresses;
			} else {
				alternate = ipv6Addresses;
			}
		}

		// switch to the other family when the last two picks were already of the preferred one
		if (alternate != null && !alternate.isEmpty() && (primary == null || primary.isEmpty() || lastTwoMatch(preferIpv6))) {
			return (HostPort) pollFirst(alternate);
		} else {
			return (HostPort) pollFirst(primary);
		}
	}

	/**
	 * For a LinkedHashSet the iterator's first element is the earliest inserted one; null or empty
	 * input gives null.
	 */
	public static <T> T pollFirst(Collection<T> collection) {
		Iterator iterator;
		Object first = null;
		if (collection != null && !collection.isEmpty()) {
			iterator = collection.iterator();
			if (iterator.hasNext()) {
				first = iterator.next();
				collection.remove(first);
			}
		}

		return (T) first;
	}

	private boolean lastTwoMatch(boolean ipv6) {
		if (recentFamilies.size() < 2) {
			return false;
		}

		int size = recentFamilies.size();

		for (int index = size - 1; index >= size - 2; --index) {
			if (recentFamilies.get(index) != ipv6) {
				return false;
			}
		}

		return true;
	}

	public HostPort nextAddress(int mode) {
		StringBuilder builder = new StringBuilder();
		String tag = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
		String prefix = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
		builder.append(prefix + ipv4Addresses + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + ipv6Addresses);
		Logger2.debugConsole(tag, builder.toString());

		HostPort selected;
		// Mode 0 prefers IPv4 and mode 3 prefers IPv6, both allowing the other family; mode 1 is
		// IPv4 only and mode 2 IPv6 only; any other mode yields null.
		if (mode != 0) {
			if (mode != 1) {
				if (mode != 2) {
					if (mode != 3) {
						selected = null;
					} else {
						selected = pickAddress(true, false);
					}
				} else {
					selected = pickAddress(true, true);
				}
			} else {
				selected = pickAddress(false, true);
			}
		} else {
			selected = pickAddress(false, false);
		}

		tag = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
		String label = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
		Logger2.debugConsole(tag, label + selected);
		if (selected == null) {
			return selected;
		}


		if (selected.address instanceof Inet4Address) {
			recentFamilies.add(false);
			return selected;
		}

		if (selected.address instanceof Inet6Address) {
			recentFamilies.add(true);
			return selected;
		}
		return selected;
	}

	public void clearAll() {
		try {
			ipv4Addresses.clear();
			ipv6Addresses.clear();
		} catch (Throwable ignored) {
		}

	}

	/**
	 * Returns false for null, for an entry failing isValid, for an address of neither family, and
	 * for one already present by HostPort.equals.
	 */
	public boolean addAddress(HostPort hostPort) {
		if (hostPort != null && hostPort.isValid()) {
			boolean added;
			if (hostPort.address instanceof Inet4Address) {
				added = ipv4Addresses.add(hostPort);
			} else {
				if (!(hostPort.address instanceof Inet6Address)) {
					return false;
				}

				added = ipv6Addresses.add(hostPort);
			}

			return added;
		} else {
			return false;
		}
	}
}
