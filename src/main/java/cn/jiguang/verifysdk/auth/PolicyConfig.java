/*
 * Turns a JSON policy string into a PolicyConfig that holds two tiered groups of candidates, a
 * mode, three timeouts, five integer limits and one extra string. For each group, fromJson fills
 * the three "All" lists through parseCandidates and flags candidates whose names appear in a name
 * array read from PrefsCache. applyFilter then narrows each list to the names returned by
 * ProviderRegistry.getActiveNames() into the "Picks" lists, and sortAll orders those picks by
 * descending priority. Later, selectWeighted makes a weighted random choice among the
 * highest-priority candidates not yet flagged. markSelected flags a candidate and records its name
 * in PrefsCache, so the selected flags and that cache are state shared between parsing and
 * picking.
 */
package cn.jiguang.verifysdk.auth;

import android.text.TextUtils;

import cn.jiguang.verifysdk.core.ProviderRegistry;
import cn.jiguang.verifysdk.storage.PrefsCache;
import cn.jiguang.verifysdk.test.EventReporter;
import cn.jiguang.verifysdk.util.LogUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public class PolicyConfig {
    /**
     * Sorts by descending priority, because the result is b2.priority - b1.priority. For example,
     * priorities 5 and 2 give compare(5, 2) = -3, so the candidate with priority 5 sorts first.
     */
    public static Comparator<Candidate> priorityComparator = new Comparator<Candidate>() {
        @Override
        public int compare(Candidate b1, Candidate b2) {
            return b2.priority - b1.priority;
        }
    };
    /**
     * Stays 0 unless fromJson finds the mode key. In that case optInt falls back to 1 when the
     * value is not a number.
     */
    public int mode;
    public ChannelSet primaryChannel;
    public ChannelGroup secondaryChannel;
    public Limits limits;
    public Extra extra;
    /**
     * Each timeout defaults to 10 * 60 * 1000 = 600000. fromJson replaces a timeout only with a
     * strictly positive value from JSON.
     */
    public long timeoutFirst = 10 * 60 * 1000;
    public long timeoutSecond = 10 * 60 * 1000;
    public long timeoutThird = 10 * 60 * 1000;

    /**
     * Allocates every nested holder up front, so fromJson can write into them directly. The later
     * null checks in fromJson never fail on a freshly built instance.
     */
    public PolicyConfig() {
        primaryChannel = new ChannelSet();
        secondaryChannel = new ChannelGroup();
        limits = new Limits();
        extra = new Extra();
    }

    /**
     * Only the JSONObject constructor can throw JSONException here, since every other access goes
     * through has or an opt* call. Each top-level section is independent: a missing or non-object
     * section leaves that part of the config at its constructor defaults.
     */
    public static PolicyConfig fromJson(String policyJson)
            throws JSONException {
        LogUtil.warn(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + policyJson);
        // Throws JSONException when policyJson does not parse as a JSON object.
        JSONObject jo = new JSONObject(policyJson);
        PolicyConfig pc = new PolicyConfig();
        String[] selectNames;

        //一级
        if (jo.has(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
            JSONObject channels = jo.optJSONObject(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            if (channels != null && pc.primaryChannel != null) {
                // Names read here mark matching candidates as selected while they are parsed. The
                // first group reads them with readArrayCopy and the second with readArray.
                selectNames = PrefsCache.readArrayCopy(new String[0]);
                // The order of steps matters. Parsing fills only the All lists, applyFilter builds
                // the Picks lists from them, and sortAll sorts only the Picks. Sorting before
                // filtering would have no effect on the lists that selection uses.
                parseCandidates(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), channels, pc.primaryChannel.primaryAll, selectNames);
                parseCandidates(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), channels, pc.primaryChannel.secondaryAll, selectNames);
                parseCandidates(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), channels, pc.primaryChannel.tertiaryAll, selectNames);
                pc.primaryChannel.applyFilter(ProviderRegistry.getActiveNames());
                pc.primaryChannel.sortAll();
                // optInt yields 0 when the timeout key is missing or not numeric.
                pc.primaryChannel.timeout = channels.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }

        //二级
        if (jo.has(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
            JSONObject channelGroups = jo.optJSONObject(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            if (channelGroups != null && pc.secondaryChannel != null) {
                // The second group takes its pre-selected names from PrefsCache.readArray rather
                // than readArrayCopy, so its selected flags follow a separate stored list.
                selectNames = PrefsCache.readArray(new String[0]);
                parseCandidates(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), channelGroups, pc.secondaryChannel.primaryAll, selectNames);
                parseCandidates(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), channelGroups, pc.secondaryChannel.secondaryAll, selectNames);
                parseCandidates(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), channelGroups, pc.secondaryChannel.tertiaryAll, selectNames);
                pc.secondaryChannel.applyFilter(ProviderRegistry.getActiveNames());
                pc.secondaryChannel.sortAll();
                pc.secondaryChannel.timeout = channelGroups.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }

        if (jo.has(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
            // The fallback 1 applies only when the key exists but holds a non-numeric value, since
            // a missing key never reaches this line.
            pc.mode = jo.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 1);
        }


        if (jo.has(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
            JSONObject timeoutGroups = jo.optJSONObject(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            if (timeoutGroups != null) {
                long timeoutFirstTmp = timeoutGroups.optLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                long timeoutSecondTmp = timeoutGroups.optLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                long timeoutThirdTmp = timeoutGroups.optLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                // Zero, negative or missing values (optLong gives 0) keep the 600000 default. For
                // example, a value of -5 leaves timeoutFirst at 600000.
                if (timeoutFirstTmp > 0) pc.timeoutFirst = timeoutFirstTmp;
                if (timeoutSecondTmp > 0) pc.timeoutSecond = timeoutSecondTmp;
                if (timeoutThirdTmp > 0) pc.timeoutThird = timeoutThirdTmp;
            }
        }
        if (jo.has(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
            JSONObject limitsGroups = jo.optJSONObject(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            if (limitsGroups != null) {
                if (pc.limits != null) {
                    // optInt returns 0 for a missing key. Once the limits object exists, any
                    // absent limit field overwrites its default of 1 with 0.
                    pc.limits.limit4 = limitsGroups.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                    pc.limits.limit1 = limitsGroups.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                    pc.limits.limit2 = limitsGroups.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                    pc.limits.limit3 = limitsGroups.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                    pc.limits.limit5 = limitsGroups.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        }

        if (jo.has(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
            JSONObject extraGroups = jo.optJSONObject(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            if (extraGroups != null) {
                // The null fallback together with the isEmpty check means only a non-empty string
                // replaces valueA. An empty string or a missing key leaves it null.
                String a = extraGroups.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), null);
                if (!TextUtils.isEmpty(a)) pc.extra.valueA = a;
            }
        }
        // Logs the parsed result through toString, which prints both groups, the limits, the three
        // timeouts and the mode.
        LogUtil.warn(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + pc.toString());
        return pc;
    }

    /**
     * Delegates to selectByNames, which can also rewrite candidate weights.
     */
    public static List<Candidate> filterByNames(Set<String> targetNames, List<Candidate> source) {
        return selectByNames(targetNames, source);
    }

    /**
     * Appends to destination without clearing it, so calling this twice with the same key adds
     * duplicates. A missing or non-array key adds nothing. Array elements that are not JSON
     * objects are skipped silently. priority and weight default to 0 when absent. selectNames must
     * be non-null; an empty array leaves every new candidate unselected.
     */
    public static void parseCandidates(String ChannelName, JSONObject groups, List<Candidate> destination, String[] selectNames) {
        JSONArray nameArray = groups.optJSONArray(ChannelName);
        if (nameArray == null) {
            return;
        }
        for (int i = 0; i < nameArray.length(); i++) {
            JSONObject cFirst = nameArray.optJSONObject(i);
            if (cFirst == null) {
                continue;
            }
            String name = cFirst.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), null);
            String codeOne = cFirst.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), null);
            String codeTwo = cFirst.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), null);
            int priority = cFirst.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 0);
            int weight = cFirst.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 0);
            // An entry is rejected when name, codeOne or codeTwo is absent, when name or codeOne
            // equals a fixed decoded string, or when name or codeOne is blank after trim, so "  "
            // is rejected. codeTwo is only checked for null, so an empty codeTwo passes.
            if (name == null || codeOne == null || (codeTwo == null)
                    || ByteStringDecoder.decode(new byte[]{}, new byte[]{}).equals(name)
                    || ByteStringDecoder.decode(new byte[]{}, new byte[]{}).equals(codeOne)
                    || "".equals(name.trim()) || "".equals(codeOne.trim())) {
                // A rejected entry is logged field by field and then dropped.
                LogUtil.warn(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                        ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + cFirst);
                LogUtil.warn(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                        ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + name);
                LogUtil.warn(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                        ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + codeOne);
                LogUtil.warn(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                        ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + codeTwo);
                LogUtil.warn(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                        ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + priority);
                LogUtil.warn(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                        ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + weight);
                continue;
            }
            Candidate cc = new Candidate();
            cc.name = name;
            cc.codeOne = codeOne;
            cc.codeTwo = codeTwo;
            cc.priority = priority;
            cc.weight = weight;
            // Name matching is exact and case-sensitive. The loop does not break, but repeated
            // matches only set the flag true again.
            for (String selectName : selectNames) {
                if (cc.name.equals(selectName)) {
                    cc.selected = true;
                }
            }
            destination.add(cc);
        }
    }


    /**
     * Delegates to findByName, an exact, case-sensitive lookup.
     */
    public static Candidate pickByName(String name, List<Candidate> candidates) {
        return findByName(name, candidates);
    }

    /**
     * Delegates to selectWeighted, which may reset selection state through collectTopTier.
     */
    public static Candidate pickWeighted(List<Candidate> group, boolean excludeMarked) {
        return selectWeighted(group, excludeMarked);
    }


    /**
     * Delegates to isComplete.
     */
    public static boolean isValid(List<Candidate> candidates) {
        return isComplete(candidates);
    }

    /**
     * Returns null for a null or empty name. Otherwise it returns the first candidate whose name
     * matches exactly, or null when none does. candidates must be non-null.
     */
    public static Candidate findByName(String name, List<Candidate> candidates) {
        if (TextUtils.isEmpty(name)) return null;
        for (int i = 0; i < candidates.size(); i++) {
            Candidate candidate = candidates.get(i);
            if (name.equals(candidate.name)) {
                return candidate;
            }
        }
        return null;
    }


    // Weighted random pick among the highest-priority candidates that are not yet marked as selected
    public static Candidate selectWeighted(List<Candidate> candidates, boolean excludeMarked) {
        // A single-element list returns that element directly, without checking its selected flag
        // or weight.
        int count = candidates.size();
        if (1 == count) return candidates.get(0);
        // An empty list returns null.
        if (count <= 1) return null;
        // Takes the leading run of unselected candidates that share one priority, which relies on
        // the list already being sorted by descending priority. If every candidate is selected,
        // excludeMarked true starts a fresh round via collectTopTier, which clears the flags and
        // PrefsCache. With excludeMarked false, the method returns null instead.
        ArrayList<Candidate> group = collectUnselectedTier(candidates);
        if (group.size() == 0 && excludeMarked) {
            group = collectTopTier(candidates);
        }
        if (group.size() == 0) {
            return null;
        }
        if (group.size() == 1) {
            return group.get(0);
        }
        int pickedIndex = 0;
        int totalWeight = 0;
        // Only positive weights count toward the total.
        for (Candidate c : group) {
            LogUtil.warn(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + c);
            if (c.weight > 0) {
                totalWeight += c.weight;
            }
        }
        // pickedIndex is uniform in 1..totalWeight. For example, with weights 3 and 1 the total is
        // 4. Values 1 to 3 reach accumulate 3 at the first candidate and return it, while 4 falls
        // through to the second candidate (accumulate 4).
        pickedIndex = new Random().nextInt(totalWeight) + 1;
        LogUtil.warn(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + pickedIndex);
        // Reports event 5012 with the drawn index through EventReporter.
        EventReporter.report(5012, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), pickedIndex);
        int accumulate = 0;
        // A candidate with non-positive weight adds nothing to accumulate. Any index it could
        // satisfy would already have returned an earlier candidate, so the loop never returns it.
        for (Candidate candidate : group) {
            if (candidate.weight > 0) {
                accumulate += candidate.weight;
            }
            if (pickedIndex <= accumulate) {
                return candidate;
            }
        }
        // Reached only if no candidate reached pickedIndex, in which case the first candidate of
        // the tier is returned.
        return group.get(0);
    }

    /**
     * Keeps, in source order, the candidates whose name is in targetNames. If none of them has a
     * positive weight, each kept candidate's weight is set to 1 and all are kept. This writes to
     * the same Candidate objects that the source list holds. Otherwise only positive-weight
     * candidates survive. For example, weights 0 and 0 both become 1 and stay, while weights 2 and
     * 0 keep only the first. No name match gives an empty list.
     */
    public static List<Candidate> selectByNames(Set<String> targetNames, List<Candidate> source) {
        List<Candidate> allow = new ArrayList<Candidate>();
        List<Candidate> filter = new ArrayList<Candidate>();
        int totalWeight = 0;
        for (Candidate candidate : source) {
            if (targetNames.contains(candidate.name)) {
                filter.add(candidate);
                if (candidate.weight > 0) {
                    totalWeight += candidate.weight;
                }
            }
        }
        Iterator<Candidate> it = filter.iterator();
        if (totalWeight == 0) {
            while (it.hasNext()) {
                Candidate candidate = it.next();
                candidate.weight = 1;
            }
            allow.addAll(filter);
        } else {
            while (it.hasNext()) {
                Candidate candidate = it.next();
                if (candidate.weight > 0) {
                    allow.add(candidate);
                }
            }
        }
        return allow;
    }

    /**
     * Delegates to sortByPriority.
     */
    public static void sortCandidates(List<Candidate> candidates) {
        sortByPriority(candidates);
    }

    /**
     * Collections.sort is stable, so candidates of equal priority keep their JSON order. That
     * order decides which one wins ties in the cumulative weight walk.
     */
    public static void sortByPriority(List<Candidate> candidates) {
        Collections.sort(candidates, priorityComparator);
    }

    /**
     * Starts a new selection round. It clears all of PrefsCache and resets every candidate's
     * selected flag before collecting. The result is the leading run that shares the first
     * candidate's priority: for priorities 5, 5, 3 it returns the first two. An empty source gives
     * an empty list, but the cache is still cleared.
     */
    public static ArrayList<Candidate> collectTopTier(List<Candidate> source) {
        ArrayList<Candidate> group = new ArrayList<Candidate>();
        PrefsCache.clearAll();
        int size = source.size();
        for (int i = 0; i < size; i++) {
            Candidate candidate = source.get(i);
            candidate.selected = false;
        }
        for (int i = 0; i < size; i++) {
            Candidate candidate = source.get(i);
            if (group.size() == 0) {
                group.add(candidate);
            } else if (group.get(0).priority == candidate.priority) {
                group.add(candidate);
            } else {
                break;
            }
        }
        return group;
    }

    /**
     * Selected candidates are skipped entirely. The first unselected candidate fixes the tier
     * priority, and collection stops at the first unselected candidate with a different priority.
     * For example, [A5 selected, B5, C3] gives [B], and [A5 selected, B5 selected, C3, D3] gives
     * [C, D].
     */
    public static ArrayList<Candidate> collectUnselectedTier(List<Candidate> candidates) {
        int count = candidates.size();
        ArrayList<Candidate> group = new ArrayList<Candidate>();
        for (int i = 0; i < count; i++) {
            Candidate candidate = candidates.get(i);
            if (candidate.selected) continue;
            if (group.size() == 0) {
                group.add(candidate);
            } else if (group.get(0).priority == candidate.priority) {
                group.add(candidate);
            } else {
                break;
            }
        }
        return group;
    }

    /**
     * Returns false at the first candidate missing codeOne, or missing codeTwo unless its name
     * equals a fixed decoded string that makes codeTwo optional. An empty list returns true. Each
     * candidate's name must be non-null, which parseCandidates guarantees.
     */
    public static boolean isComplete(List<Candidate> candidates) {
        boolean missingCode;
        for (Candidate candidate : candidates) {
            String codeOne = candidate.codeOne;
            String codeTwo = candidate.codeTwo;
            boolean codeTwoOptional = candidate.name.equals(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            if (TextUtils.isEmpty(codeOne)
                    || (TextUtils.isEmpty(codeTwo) && !codeTwoOptional)) {
                missingCode = true;
            } else {
                missingCode = false;
            }
            if (missingCode) {
                return false;
            }
        }
        return true;
    }

    /**
     * Matches groupName against two fixed decoded strings, one per group. It returns true when any
     * of that group's three Picks lists is non-empty. An unrecognised name returns false.
     */
    public boolean hasChannels(String groupName) {
        boolean available = false;
        if (ByteStringDecoder.decode(new byte[]{}, new byte[]{}).equals(groupName)) {
            available = (ChannelSet.getSecondaryPicks(primaryChannel).size() > 0)
                    || (ChannelSet.getPrimaryPicks(primaryChannel).size() > 0)
                    || (ChannelSet.getTertiaryPicks(primaryChannel).size() > 0);
        } else if (ByteStringDecoder.decode(new byte[]{}, new byte[]{}).equals(groupName)) {
            available = (ChannelGroup.getSecondaryPicks(secondaryChannel).size() > 0)
                    || (ChannelGroup.getPrimaryPicks(secondaryChannel).size() > 0)
                    || (ChannelGroup.getTertiaryPicks(secondaryChannel).size() > 0);
        }
        return available;
    }

    /**
     * Returns the validity of the group matching channelName, logging the group and the result. A
     * null group or an unrecognised name counts as ready and returns true.
     */
    public boolean checkGroupReady(String channelName) {
        if (ByteStringDecoder.decode(new byte[]{}, new byte[]{}).equals(channelName)) {
            if (primaryChannel == null) return true;
            boolean valid = primaryChannel.isValid();
            LogUtil.warn(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{})
                    + primaryChannel + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + valid);
            return valid;
        }
        if (ByteStringDecoder.decode(new byte[]{}, new byte[]{}).equals(channelName)) {
            if (secondaryChannel == null) return true;
            boolean valid = secondaryChannel.isValid();
            LogUtil.warn(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{})
                    + secondaryChannel + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + valid);
            return valid;
        }
        return true;
    }

    @Override
    public String toString() {
        return ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + primaryChannel +
                ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + secondaryChannel +
                ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + limits +
                ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + timeoutFirst +
                ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + timeoutSecond +
                ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + timeoutThird +
                ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + mode +
                '}';
    }

    /**
     * One parsed policy entry. Every field except selected is fixed after parseCandidates, apart
     * from the weight rewrite in selectByNames.
     */
    public static class Candidate {
        public static String keyPrefix = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        public static String keySuffix = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        public String name;
        public String codeOne;
        public String codeTwo;
        public int priority;
        public int weight;
        /**
         * Starts false. It is set by parseCandidates from cached names or by markSelected, and
         * reset only by collectTopTier.
         */
        public boolean selected = false;

        public Candidate() {
        }

        @Override
        public String toString() {
            String is = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
            String iss = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
            return ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + name + '\'' +
                    is + codeOne + '\'' +
                    iss + codeTwo + '\'' +
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + priority +
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + weight +
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + selected +
                    '}';
        }
    }

    /**
     * Holds the second group. The All lists keep every parsed entry, and the Picks lists are the
     * filtered, sorted subsets that selection uses. The initial capacities are only sizing hints.
     */
    public static class ChannelGroup {
        public List<Candidate> primaryAll;
        public List<Candidate> secondaryAll;
        public List<Candidate> tertiaryAll;
        public List<Candidate> primaryPicks;
        public List<Candidate> secondaryPicks;
        public List<Candidate> tertiaryPicks;
        public String firstName;
        public String secondName;
        public int timeout;

        public ChannelGroup() {
            primaryAll = new ArrayList<Candidate>(3);
            secondaryAll = new ArrayList<Candidate>(2);
            tertiaryAll = new ArrayList<Candidate>(2);
            primaryPicks = new ArrayList<Candidate>(3);
            secondaryPicks = new ArrayList<Candidate>(2);
            tertiaryPicks = new ArrayList<Candidate>(2);
        }

        /**
         * Returns the live list, so changes made by the caller affect this group.
         */
        public static List getSecondaryPicks(ChannelGroup pc) {
            return pc.secondaryPicks;
        }

        public static List getPrimaryPicks(ChannelGroup pc) {
            return pc.primaryPicks;
        }

        public static List getTertiaryPicks(ChannelGroup pc) {
            return pc.tertiaryPicks;
        }

        /**
         * A null preferredName falls back to a weighted pick. Otherwise the match is
         * case-insensitive, unlike findByName, and excludeMarked is ignored. When no name matches,
         * the result is null.
         */
        private Candidate findInList(String preferredName, boolean excludeMarked, List<Candidate> search) {
            if (preferredName == null) {
                return PolicyConfig.pickWeighted(search, excludeMarked);
            }
            for (Candidate candidate : search) {
                if (preferredName.equalsIgnoreCase(candidate.name)) {
                    return candidate;
                }
            }
            return null;
        }

        /**
         * Searches primaryPicks and logs the result, which may be null.
         */
        public Candidate findPrimary(String preferredName, boolean excludeMarked) {
            Candidate candidate = findInList(preferredName, excludeMarked, this.primaryPicks);
            LogUtil.warn(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + candidate);
            return candidate;
        }

        /**
         * Searches secondaryPicks and logs the result.
         */
        public Candidate findSecondary(String preferredName, boolean excludeMarked) {
            Candidate candidate = findInList(preferredName, excludeMarked, this.secondaryPicks);
            LogUtil.warn(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + candidate);
            return candidate;
        }

        /**
         * Searches tertiaryPicks and logs the result.
         */
        public Candidate findTertiary(String preferredName, boolean excludeMarked) {
            Candidate candidate = findInList(preferredName, excludeMarked, this.tertiaryPicks);
            LogUtil.warn(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + candidate);
            return candidate;
        }

        /**
         * Looks in secondary, then tertiary, then primary picks, and the first exact match wins. A
         * name found nowhere changes nothing. A match is flagged and its name is passed to
         * PrefsCache.appendItem.
         */
        public void markSelected(String name) {
            Candidate candidate = PolicyConfig.pickByName(name, secondaryPicks);
            if (candidate == null) {
                candidate = PolicyConfig.pickByName(name, tertiaryPicks);
            }
            if (candidate == null) {
                candidate = PolicyConfig.pickByName(name, primaryPicks);
            }
            if (candidate != null) {
                candidate.selected = true;
                PrefsCache.appendItem(candidate.name);
            }
        }

        /**
         * Replaces each Picks list with a new list, so earlier references held by callers keep the
         * old contents. The primary pick whose name equals a fixed decoded string supplies
         * firstName and secondName, and a later match overwrites an earlier one.
         */
        public void applyFilter(Set<String> registeredNames) {
            primaryPicks = PolicyConfig.filterByNames(registeredNames, primaryAll);
            secondaryPicks = PolicyConfig.filterByNames(registeredNames, secondaryAll);
            tertiaryPicks = PolicyConfig.filterByNames(registeredNames, tertiaryAll);
            for (Candidate c : this.primaryPicks) {
                if (ByteStringDecoder.decode(new byte[]{}, new byte[]{}).equals(c.name)) {
                    this.firstName = c.codeOne;
                    this.secondName = c.codeTwo;
                }
            }
        }

        /**
         * Every list is checked before combining the results. An empty list counts as valid, so a
         * group with no picks is valid.
         */
        public boolean isValid() {
            boolean primaryValid = PolicyConfig.isValid(this.primaryPicks);
            boolean midValid = PolicyConfig.isValid(this.secondaryPicks);
            boolean lowValid = PolicyConfig.isValid(this.tertiaryPicks);
            return primaryValid && midValid && lowValid;
        }

        /**
         * Sorts only the Picks lists, leaving the All lists in JSON order.
         */
        public void sortAll() {
            PolicyConfig.sortCandidates(this.primaryPicks);
            PolicyConfig.sortCandidates(this.secondaryPicks);
            PolicyConfig.sortCandidates(this.tertiaryPicks);
        }

        @Override
        public String toString() {
            return ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + Arrays.toString(primaryAll.toArray()) +
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + Arrays.toString(secondaryAll.toArray()) +
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + Arrays.toString(tertiaryAll.toArray()) +
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + Arrays.toString(primaryPicks.toArray()) +
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + Arrays.toString(secondaryPicks.toArray()) +
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + Arrays.toString(tertiaryPicks.toArray()) +
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + timeout +
                    '}';
        }

    }

    /**
     * Holds the first group. It is an inner class, so each instance belongs to a PolicyConfig. It
     * adds thirdName and fourthName taken from the tertiary picks, and has a single-list picker,
     * pickSecondary.
     */
    public class ChannelSet {
        public List<Candidate> primaryAll;
        public List<Candidate> secondaryAll;
        public List<Candidate> tertiaryAll;
        public List<Candidate> primaryPicks;
        public List<Candidate> secondaryPicks;
        public List<Candidate> tertiaryPicks;
        public String firstName;
        public String secondName;
        public String thirdName;
        public String fourthName;
        public int timeout;

        public ChannelSet() {
            primaryAll = new ArrayList<Candidate>(1);
            secondaryAll = new ArrayList<Candidate>(2);
            tertiaryAll = new ArrayList<Candidate>(1);
            primaryPicks = new ArrayList<Candidate>(1);
            secondaryPicks = new ArrayList<Candidate>(2);
            tertiaryPicks = new ArrayList<Candidate>(1);
        }

        /**
         * Returns the live list rather than a copy.
         */
        public static List getSecondaryPicks(ChannelSet pc) {
            return pc.secondaryPicks;
        }

        public static List getPrimaryPicks(ChannelSet pc) {
            return pc.primaryPicks;
        }

        public static List getTertiaryPicks(ChannelSet pc) {
            return pc.tertiaryPicks;
        }

        /**
         * Weighted pick from secondaryPicks only, following the rules of selectWeighted, then logs
         * the result.
         */
        public Candidate pickSecondary(boolean excludeMarked) {
            Candidate candidate = PolicyConfig.pickWeighted(this.secondaryPicks, excludeMarked);
            LogUtil.warn(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + candidate);
            return candidate;
        }

        /**
         * Same search order as ChannelGroup.markSelected, but records the name through
         * PrefsCache.appendEntry instead of appendItem.
         */
        public void markSelected(String name) {
            Candidate candidate = PolicyConfig.pickByName(name, secondaryPicks);
            if (candidate == null) {
                candidate = PolicyConfig.pickByName(name, tertiaryPicks);
            }
            if (candidate == null) {
                candidate = PolicyConfig.pickByName(name, primaryPicks);
            }
            if (candidate != null) {
                candidate.selected = true;
                PrefsCache.appendEntry(candidate.name);
            }
        }

        /**
         * Same filtering as ChannelGroup. In addition, a tertiary pick whose name equals a fixed
         * decoded string supplies thirdName and fourthName from its two codes.
         */
        public void applyFilter(Set<String> registeredNames) {
            primaryPicks = PolicyConfig.filterByNames(registeredNames, primaryAll);
            secondaryPicks = PolicyConfig.filterByNames(registeredNames, secondaryAll);
            tertiaryPicks = PolicyConfig.filterByNames(registeredNames, tertiaryAll);
            for (Candidate c : this.primaryPicks) {
                if (ByteStringDecoder.decode(new byte[]{}, new byte[]{}).equals(c.name)) {
                    this.firstName = c.codeOne;
                    this.secondName = c.codeTwo;
                }
            }
            for (Candidate c : this.tertiaryPicks) {
                if (ByteStringDecoder.decode(new byte[]{}, new byte[]{}).equals(c.name)) {
                    this.thirdName = c.codeOne;
                    this.fourthName = c.codeTwo;
                }
            }
        }

        /**
         * Valid only when all three Picks lists are complete. Empty lists pass.
         */
        public boolean isValid() {
            boolean primaryValid = PolicyConfig.isValid(this.primaryPicks);
            boolean midValid = PolicyConfig.isValid(this.secondaryPicks);
            boolean lowValid = PolicyConfig.isValid(this.tertiaryPicks);
            return primaryValid && midValid && lowValid;
        }

        /**
         * Must run after applyFilter, because that call replaces the lists sorted here.
         */
        public void sortAll() {
            PolicyConfig.sortCandidates(this.primaryPicks);
            PolicyConfig.sortCandidates(this.secondaryPicks);
            PolicyConfig.sortCandidates(this.tertiaryPicks);
        }

        @Override
        public String toString() {
            // Lists the All and Picks contents and the timeout for logging.
            return ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + Arrays.toString(primaryAll.toArray()) +
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + Arrays.toString(secondaryAll.toArray()) +
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + Arrays.toString(tertiaryAll.toArray()) +
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + Arrays.toString(primaryPicks.toArray()) +
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + Arrays.toString(secondaryPicks.toArray()) +
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + Arrays.toString(tertiaryPicks.toArray()) +
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + timeout +
                    '}';
        }


    }

    /**
     * Five integer limits, each defaulting to 1. fromJson overwrites all five, writing 0 for
     * absent keys, whenever the limits object is present.
     */
    public class Limits {
        public int limit1 = 1;
        public int limit2 = 1;
        public int limit3 = 1;
        public int limit4 = 1;
        public int limit5 = 1;
    }

    /**
     * Extra string values. fromJson sets valueA only from a non-empty string.
     */
    public class Extra {
        public String valueA = null;
        public String valueB = null;
    }

}
