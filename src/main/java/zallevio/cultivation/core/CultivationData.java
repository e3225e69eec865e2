/*
 * Stores every field as a key in one NBT compound: getters read from it and setters write into it.
 * Per-key counts live in named sub-compounds, keyed by the string form of an enum or id; these
 * cover law ranks, resonance and authority, manual fragments, learned manuals, cooldowns, path
 * mastery and observation marks. Most numeric setters clamp at zero, and setRealmIndex clamps to
 * the CultivationRules realm table. The law setters use LawRules so that the secondary law is
 * mastered and never equals or conflicts with the active one.
 */
package zallevio.cultivation.core;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Set;

import net.minecraft.nbt.NBTTagCompound;

/**
 * One player's cultivation state, held in the same compound that is saved with the player and
 * sent to its client, so saving, loading and the sync cannot drift apart.
 */
public final class CultivationData {
    /**
     * readFromNBT replaces this reference, so a sub-compound or observation-mark view fetched
     * before a load keeps pointing at the old compound.
     */
    private NBTTagCompound tag = new NBTTagCompound();

    public CultivationData() {
        // 100 is the neutral aptitude. CultivationRules divides it by 100, giving a factor of 1.0
        // in meditation efficiency and 0.75 as the base breakthrough chance.
        tag.func_74768_a("Aptitude", 100);
    }

    // A named sub-compound, created on first use: keys of sets and per-law or per-manual counts.
    private NBTTagCompound section(String key) {
        // Even a read creates the sub-compound, so merely querying a count adds an empty section
        // to the saved data.
        if (!tag.func_74764_b(key)) tag.func_74782_a(key, new NBTTagCompound());
        return tag.func_74775_l(key);
    }

    /**
     * Null is written as an empty string, so clearing a skill slot, the active manual, the
     * physique origin or the sect name leaves the key holding "".
     */
    private void putString(String key, String value) { tag.func_74778_a(key, value == null ? "" : value); }

    /**
     * Keys go through String.valueOf, so an enum is stored under its name; addPathMastery with
     * CultivationPath.SWORD writes the key "SWORD".
     */
    private int count(String section, Object key) { return section(section).func_74762_e(String.valueOf(key)); }

    private void setCount(String section, Object key, int value) { section(section).func_74768_a(String.valueOf(key), value); }

    public boolean isAwakened() { return tag.func_74767_n("Awakened"); }

    /**
     * Only awaken sets the flag; setSpiritualRoot on its own changes the root without marking the
     * player awakened.
     */
    public void awaken(SpiritualRoot root) {
        tag.func_74757_a("Awakened", true);
        setSpiritualRoot(root);
    }

    public SpiritualRoot getSpiritualRoot() { return SpiritualRoot.parse(tag.func_74779_i("Root")); }

    /**
     * Null is stored as "NONE"; getSpiritualRoot reads the name back through SpiritualRoot.parse.
     */
    public void setSpiritualRoot(SpiritualRoot root) { tag.func_74778_a("Root", root == null ? "NONE" : root.name()); }

    public int getRealmIndex() { return tag.func_74762_e("Realm"); }

    /**
     * Clamped to the realm table: with 48 realms, -5 stores 0 and 60 stores 47.
     */
    public void setRealmIndex(int realm) { tag.func_74768_a("Realm", Math.max(0, Math.min(CultivationRules.realmCount() - 1, realm))); }

    public long getCultivation() { return tag.func_74763_f("Cultivation"); }

    /**
     * Cultivation, qi, immortal power and most counters below floor at zero, so subtracting more
     * than is held leaves 0.
     */
    public void setCultivation(long cultivation) { tag.func_74772_a("Cultivation", Math.max(0L, cultivation)); }

    public long getQi() { return tag.func_74763_f("Qi"); }

    public void setQi(long qi) { tag.func_74772_a("Qi", Math.max(0L, qi)); }

    public long getImmortalPower() { return tag.func_74763_f("ImmortalPower"); }

    public void setImmortalPower(long power) { tag.func_74772_a("ImmortalPower", Math.max(0L, power)); }

    public boolean isHalfImmortal() { return tag.func_74767_n("HalfImmortal"); }

    public void setHalfImmortal(boolean halfImmortal) { tag.func_74757_a("HalfImmortal", halfImmortal); }

    public int getTribulationStrikes() { return tag.func_74762_e("TribulationStrikes"); }

    public void setTribulationStrikes(int strikes) { tag.func_74768_a("TribulationStrikes", Math.max(0, strikes)); }

    public long getTribulationNextTick() { return tag.func_74763_f("TribulationNextTick"); }

    /**
     * Unlike the counters, this value is stored unclamped; clearTribulation resets it to 0
     * together with the strike count.
     */
    public void setTribulationNextTick(long tick) { tag.func_74772_a("TribulationNextTick", tick); }

    public void clearTribulation() {
        setTribulationStrikes(0);
        setTribulationNextTick(0L);
    }

    public boolean isMeditating() { return tag.func_74767_n("Meditating"); }

    public void setMeditating(boolean meditating) { tag.func_74757_a("Meditating", meditating); }

    public int getMeditationTicks() { return tag.func_74762_e("MeditationTicks"); }

    public void setMeditationTicks(int ticks) { tag.func_74768_a("MeditationTicks", Math.max(0, ticks)); }

    public CultivationPath getPrimaryPath() {
        // An empty or unknown stored path falls back to SWORD, matching setPrimaryPath's null
        // case.
        CultivationPath path = CultivationPath.parseOrNull(tag.func_74779_i("Path"));
        return path == null ? CultivationPath.SWORD : path;
    }

    public void setPrimaryPath(CultivationPath path) { tag.func_74778_a("Path", path == null ? "SWORD" : path.name()); }

    /** The world time a cooldown ends at; 0 when none is set. */
    public long getCooldown(String key) { return section("Cooldowns").func_74763_f(key); }

    public void setCooldown(String key, long until) { section("Cooldowns").func_74772_a(key, until); }

    public int getKarma() { return tag.func_74762_e("Karma"); }

    public int getMeridianDamage() { return tag.func_74762_e("MeridianDamage"); }

    public void setMeridianDamage(int damage) { tag.func_74768_a("MeridianDamage", Math.max(0, damage)); }

    public int getAptitude() { return tag.func_74762_e("Aptitude"); }

    /**
     * Stored without clamping. CultivationRules floors its aptitude factor at 0.25 and clamps the
     * breakthrough chance to between 0.05 and 0.95.
     */
    public void setAptitude(int aptitude) { tag.func_74768_a("Aptitude", aptitude); }

    public Physique getPhysique() { return Physique.parse(tag.func_74779_i("Physique")); }

    public int getPhysiqueStage() { return tag.func_74762_e("PhysiqueStage"); }

    public String getPhysiqueOrigin() { return tag.func_74779_i("PhysiqueOrigin"); }

    public void setPhysique(Physique physique, String origin) {
        Physique chosen = physique == null ? Physique.NONE : physique;
        tag.func_74778_a("Physique", chosen.name());
        // A new physique restarts at stage 1 (NONE sits at 0), resets the authority branch and the
        // resource, and sets its discovered bit; ordinal 2 sets bit 1, value 2. Discovered bits
        // are only ever added here.
        tag.func_74768_a("PhysiqueStage", chosen == Physique.NONE ? 0 : 1);
        putString("PhysiqueOrigin", origin);
        tag.func_74768_a("PhysiqueAuthority", 0);
        setPhysiqueResource(0);
        if (chosen != Physique.NONE) tag.func_74768_a("DiscoveredPhysiques", getDiscoveredPhysiques() | 1 << (chosen.ordinal() - 1));
    }

    public boolean evolvePhysique() {
        // Stages run from 1 to 3; each call adds one, and the call refuses at stage 3 or when
        // there is no physique.
        if (getPhysique() == Physique.NONE || getPhysiqueStage() >= 3) return false;
        tag.func_74768_a("PhysiqueStage", getPhysiqueStage() + 1);
        return true;
    }

    public int getPhysiqueAuthorityBranch() { return tag.func_74762_e("PhysiqueAuthority"); }

    public boolean choosePhysiqueAuthorityBranch(int branch) {
        // A branch, 1 or 2, can be chosen only once and only at stage 3. 0 means none has been
        // chosen, and setPhysique resets it to 0.
        if (getPhysique() == Physique.NONE || getPhysiqueStage() < 3 || getPhysiqueAuthorityBranch() != 0 || (branch != 1 && branch != 2)) return false;
        tag.func_74768_a("PhysiqueAuthority", branch);
        return true;
    }

    /** Set only by older versions; kept for the resource maximum it raised. */
    public int getPhysiqueRefinement() { return tag.func_74762_e("PhysiqueRefinement"); }

    public int getPhysiqueResource() { return tag.func_74762_e("PhysiqueResource"); }

    public void setPhysiqueResource(int resource) { tag.func_74768_a("PhysiqueResource", Math.max(0, resource)); }

    /** Bit (ordinal - 1) for every physique this player has had. */
    public int getDiscoveredPhysiques() { return tag.func_74762_e("DiscoveredPhysiques"); }

    public long getInsight() { return tag.func_74763_f("Insight"); }

    /**
     * A negative amount subtracts, with the total flooring at 0.
     */
    public void addInsight(long amount) { tag.func_74772_a("Insight", Math.max(0L, getInsight() + amount)); }

    public boolean consumeInsight(long amount) {
        // Spends all or nothing: with 30 insight, consuming 50 returns false and leaves 30.
        if (getInsight() < amount) return false;
        addInsight(-amount);
        return true;
    }

    /** A live view: marks added to it are saved with the rest. */
    public Set<String> getObservationMarks() {
        // The marks are boolean keys in a saved sub-compound, and the view reads and writes that
        // compound directly.
        NBTTagCompound marks = section("ObservationMarks");
        return new AbstractSet<String>() {
            @Override
            public Iterator<String> iterator() { return marks.func_150296_c().iterator(); }

            @Override
            public int size() { return marks.func_150296_c().size(); }

            @Override
            public boolean add(String mark) {
                // Returns true only for a mark not already present, so repeated adds report no
                // change.
                boolean added = !marks.func_74764_b(mark);
                marks.func_74757_a(mark, true);
                return added;
            }
        };
    }

    public LawType getActiveLaw() { return LawType.parse(tag.func_74779_i("ActiveLaw")); }

    public void setActiveLaw(LawType law) {
        // Null counts as NONE.
        LawType active = law == null ? LawType.NONE : law;
        tag.func_74778_a("ActiveLaw", active.name());
        // The secondary law may never equal or conflict with the main one.
        if (getSecondaryLaw() == active || LawRules.relation(active, getSecondaryLaw()) == LawRules.Relation.CONFLICT) setSecondaryLaw(LawType.NONE);
    }

    public LawType getSecondaryLaw() { return LawType.parse(tag.func_74779_i("SecondaryLaw")); }

    public boolean setSecondaryLaw(LawType law) {
        LawType secondary = law == null ? LawType.NONE : law;
        // NONE is always accepted and clears the slot. Any other law must have rank 1 or more,
        // differ from the active law and not conflict with it; otherwise nothing is stored and
        // false is returned.
        if (secondary != LawType.NONE && (!hasMasteredLaw(secondary) || secondary == getActiveLaw()
                || LawRules.relation(getActiveLaw(), secondary) == LawRules.Relation.CONFLICT)) return false;
        tag.func_74778_a("SecondaryLaw", secondary.name());
        return true;
    }

    public boolean hasMasteredLaw(LawType law) { return getLawRank(law) >= 1; }

    public void masterLaw(LawType law) {
        if (law == null || law == LawType.NONE) return;
        // An existing higher rank is kept; only an unranked law is raised to 1. Making it active
        // afterwards may clear the secondary law.
        if (getLawRank(law) == 0) setCount("LawRanks", law, 1);
        setActiveLaw(law);
    }

    public int getLawRank(LawType law) { return count("LawRanks", law); }

    public boolean advanceLaw(LawType law) {
        int rank = getLawRank(law);
        // LawRules.canAdvance decides from the current rank, realm index and resonance; on success
        // the rank rises by exactly one.
        if (law == null || law == LawType.NONE || !LawRules.canAdvance(rank, getRealmIndex(), getLawResonance(law))) return false;
        setCount("LawRanks", law, rank + 1);
        return true;
    }

    public int getLawResonance(LawType law) { return count("LawResonance", law); }

    public void addLawResonance(LawType law, int amount) {
        if (law != null && law != LawType.NONE) setCount("LawResonance", law, Math.max(0, getLawResonance(law) + amount));
    }

    public int getLawAuthority(LawType law) { return count("LawAuthority", law); }

    public boolean chooseLawAuthority(LawType law, int branch) {
        // Authority branch 1 or 2 needs rank 3 or more and can be picked once per law.
        if (getLawRank(law) < 3 || getLawAuthority(law) != 0 || (branch != 1 && branch != 2)) return false;
        setCount("LawAuthority", law, branch);
        return true;
    }

    public int getTotalLawRanks() {
        int total = 0;
        // Sums every key in the section, that is, the rank of each law that has been written.
        for (String law : section("LawRanks").func_150296_c()) total += count("LawRanks", law);
        return total;
    }

    public int getManualFragments(String id) { return id == null ? 0 : count("ManualFragments", id); }

    public void addManualFragment(String id, int chapters) {
        // Null or empty ids are ignored; negative chapters lower the count, which floors at 0.
        if (id != null && !id.isEmpty()) setCount("ManualFragments", id, Math.max(0, getManualFragments(id) + chapters));
    }

    public String[] getManualProgressIds() {
        // Ids whose count fell to 0 remain as keys but are filtered out; the rest come back in
        // alphabetical order.
        return section("ManualFragments").func_150296_c().stream().filter(id -> getManualFragments(id) > 0).sorted().toArray(String[]::new);
    }

    public boolean hasLearnedManual(String id) { return id != null && section("LearnedManuals").func_74767_n(id); }

    public void learnManual(String id) { if (id != null && !id.isEmpty()) section("LearnedManuals").func_74757_a(id, true); }

    /**
     * learnManual only ever writes true, so the key count equals the number of learned manuals.
     */
    public int getLearnedManualCount() { return section("LearnedManuals").func_150296_c().size(); }

    public String getActiveManual() { return tag.func_74779_i("ActiveManual"); }

    public void setActiveManual(String id) { putString("ActiveManual", id); }

    public void setAnchor(int dimension, double x, double y, double z) {
        NBTTagCompound anchor = section("Anchor");
        anchor.func_74768_a("Dimension", dimension);
        anchor.func_74780_a("X", x);
        anchor.func_74780_a("Y", y);
        anchor.func_74780_a("Z", z);
    }

    /**
     * The presence of X marks an anchor as set; setAnchor writes all four values together.
     */
    public boolean hasAnchor() { return section("Anchor").func_74764_b("X"); }

    public int getAnchorDimension() { return section("Anchor").func_74762_e("Dimension"); }

    public double getAnchorX() { return section("Anchor").func_74769_h("X"); }

    public double getAnchorY() { return section("Anchor").func_74769_h("Y"); }

    public double getAnchorZ() { return section("Anchor").func_74769_h("Z"); }

    public String getPrimarySkill() { return tag.func_74779_i("PrimarySkill"); }

    public void setPrimarySkill(String skill) { putString("PrimarySkill", skill); }

    public String getSecondarySkill() { return tag.func_74779_i("SecondarySkill"); }

    public void setSecondarySkill(String skill) { putString("SecondarySkill", skill); }

    public String getTertiarySkill() { return tag.func_74779_i("TertiarySkill"); }

    public void setTertiarySkill(String skill) { putString("TertiarySkill", skill); }

    public String getQuaternarySkill() { return tag.func_74779_i("QuaternarySkill"); }

    public void setQuaternarySkill(String skill) { putString("QuaternarySkill", skill); }

    public int getPathMastery(CultivationPath path) { return count("PathMastery", path); }

    public void addPathMastery(CultivationPath path, int amount) {
        if (path != null) setCount("PathMastery", path, Math.max(0, getPathMastery(path) + amount));
    }

    public String getSectName() { return tag.func_74779_i("Sect"); }

    public void setSectName(String name) { putString("Sect", name); }

    public boolean isSectLeader() { return tag.func_74767_n("SectLeader"); }

    public void setSectLeader(boolean leader) { tag.func_74757_a("SectLeader", leader); }

    public NBTTagCompound writeToNBT() { return tag.func_74737_b(); }

    public void readFromNBT(NBTTagCompound saved) {
        tag = saved.func_74737_b();
        // A tag without Aptitude gets 100, the constructor's default, so the aptitude is never
        // left unset.
        if (!tag.func_74764_b("Aptitude")) tag.func_74768_a("Aptitude", 100);
    }
}
