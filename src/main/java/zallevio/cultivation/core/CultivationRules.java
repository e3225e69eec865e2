/*
 * Builds a fixed table of 48 realms and a fixed map of 20 path skills when the class loads. It
 * reads them together with CultivationData to answer progression questions: realm lookup, qi and
 * immortal power caps, meditation efficiency, the roll-based breakthrough and skill eligibility.
 * Of these methods, breakthrough alone changes the data, spending cultivation and raising either
 * the realm or meridian damage.
 */
package zallevio.cultivation.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The realm table and the rules that read it. Realm 37 is the last mortal realm; from 38 immortal
 * power replaces qi.
 */
public final class CultivationRules {
    /**
     * Unmodifiable and indexed by position; each RealmDefinition's index equals its place in the
     * list because add takes the current size.
     */
    private static final List<RealmDefinition> REALMS = buildRealms();

    private CultivationRules() {}

    private static List<RealmDefinition> buildRealms() {
        List<RealmDefinition> realms = new ArrayList<>();
        String[] ordinals = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};
        // Qi refining fills realms 0 to 9, one per layer.
        for (int layer = 0; layer < 10; layer++) add(realms, "qi_refining", "煉氣", ordinals[layer] + "層", layer + 1);
        String[][] majors = {{"foundation", "築基"}, {"golden_core", "金丹"}, {"nascent_soul", "元嬰"},
                {"spirit_severing", "化神"}, {"void_refining", "煉虛"}, {"body_integration", "合體"},
                {"mahayana", "大乘"}};
        String[] mortalStages = {"初期", "中期", "後期", "圓滿"};
        // Seven major realms of four stages each fill realms 10 to 37.
        for (String[] major : majors) for (int stage = 0; stage < 4; stage++) add(realms, major[0], major[1], mortalStages[stage], stage + 1);
        String[][] immortals = {{"true_immortal", "真仙"}, {"mystic_immortal", "玄仙"}, {"golden_immortal", "金仙"}};
        String[] immortalStages = {"初期", "中期", "後期"};
        // Three immortal realms of three stages fill 38 to 46, and the single realm added below is
        // 47.
        for (String[] major : immortals) for (int stage = 0; stage < 3; stage++) add(realms, major[0], major[1], immortalStages[stage], stage + 1);
        add(realms, "daluo_golden_immortal", "大羅金仙", "", 1);
        return Collections.unmodifiableList(realms);
    }

    // Each step costs 60% more than the one before, so the top of the table passes the int range.
    private static void add(List<RealmDefinition> realms, String id, String major, String stage, int minor) {
        // Ids join the major id and the minor number, for example qi_refining_1. Required
        // cultivation is round(100 × 1.6^index): realm 0 needs 100, realm 1 needs 160 and realm 10
        // needs 10995.
        int index = realms.size();
        realms.add(new RealmDefinition(index, id + "_" + minor, major + stage, major, minor,
                Math.round(100.0D * Math.pow(1.6D, index))));
    }

    public static RealmDefinition realmAt(int index) {
        // Out-of-range indices clamp to the first or last realm instead of throwing.
        return REALMS.get(Math.max(0, Math.min(REALMS.size() - 1, index)));
    }

    public static int realmCount() {
        return REALMS.size();
    }

    public static long maxQi(CultivationData data) {
        // The qi cap grows by 60 per realm: realm 0 holds 100 and realm 37 holds 2320; from realm
        // 38 it is 0.
        return data.getRealmIndex() >= 38 ? 0L : 100L + 60L * data.getRealmIndex();
    }

    public static long maxImmortalPower(CultivationData data) {
        if (data.getRealmIndex() < 38 && !data.isHalfImmortal()) return 0L;
        // A half-immortal gets immortal power before realm 38. The cap is 1000 at realm 37 or
        // below, 1250 at 38 and 3500 at 47.
        return 1000L + 250L * Math.max(0, data.getRealmIndex() - 37);
    }

    public static double meditationEfficiency(CultivationData data) {
        LawType primary = data.getActiveLaw();
        LawType secondary = data.getSecondaryLaw();
        String manual = data.getActiveManual();
        return displayedMeditationEfficiency(data.getPhysique(), data.getPhysiqueStage(), primary,
                data.getLawRank(primary), data.getLawAuthority(primary), secondary, data.getLawRank(secondary),
                data.getLawAuthority(secondary), manual, data.getManualFragments(manual), data.getPrimaryPath(),
                data.getSpiritualRoot(), data.getAptitude());
    }

    /** Law authorities act through LawRules.profile only, not here. */
    public static double displayedMeditationEfficiency(Physique physique, int physiqueStage, LawType primaryLaw,
                                                       int primaryRank, int primaryAuthority, LawType secondaryLaw,
                                                       int secondaryRank, int secondaryAuthority, String manualId,
                                                       int manualChapters, CultivationPath path, SpiritualRoot root,
                                                       int aptitude) {
        // Aptitude scales linearly but never below a quarter: 120 gives 1.2 and 10 gives 0.25.
        // That factor is multiplied by the physique factor from PhysiqueRules.
        double efficiency = Math.max(0.25, aptitude / 100.0) * PhysiqueRules.cultivation(physique, physiqueStage);
        // A physique whose root affinity equals the player's root adds 6%.
        if (physique != null && root != null && root != SpiritualRoot.NONE && physique.getRootAffinity() == root) efficiency *= 1.06;
        double laws = 1.0;
        if (primaryLaw != null && primaryLaw != LawType.NONE) laws += 0.02 * Math.max(0, Math.min(3, primaryRank));
        // Primary law ranks add 2% each and secondary ranks 1% each, each counting at most 3
        // ranks. A secondary law equal to or conflicting with the primary adds nothing. Ranks 3
        // and 2 give a law factor of 1.08.
        if (secondaryLaw != null && secondaryLaw != LawType.NONE && secondaryLaw != primaryLaw
                && LawRules.relation(primaryLaw, secondaryLaw) != LawRules.Relation.CONFLICT)
            laws += 0.01 * Math.max(0, Math.min(3, secondaryRank));
        ManualDefinition manual = ManualRegistry.get(manualId);
        // The manual bonus applies only when the manual's path equals the given path; an unknown
        // manual id gives no bonus.
        double manualBonus = manual != null && manual.getPath() == path ? manual.getPathMeditationBonus(manualChapters) : 0.0;
        return efficiency * laws * (1.0 + manualBonus);
    }

    /** The roll breakthrough; the caller sends realms from 37 to the tribulation instead. */
    public static BreakthroughResult breakthrough(CultivationData data, double roll) {
        int realm = data.getRealmIndex();
        // The last realm (47) cannot be broken through.
        if (realm >= realmCount() - 1) return BreakthroughResult.TERMINAL;
        long required = realmAt(realm).getRequiredCultivation();
        // Too little cultivation returns without changing anything.
        if (data.getCultivation() < required) return BreakthroughResult.INSUFFICIENT;
        // The chance is 0.75 × aptitude / 100 minus 0.01 per point of meridian damage, clamped to
        // between 0.05 and 0.95. Damage 20 at aptitude 100 gives 0.55, and aptitude 200 hits the
        // 0.95 cap.
        double chance = Math.max(0.05D, Math.min(0.95D, 0.75D * data.getAptitude() / 100.0D - data.getMeridianDamage() / 100.0D));
        // A roll below the chance succeeds, so a uniform roll in [0, 1) succeeds with exactly that
        // probability.
        if (roll < chance) {
            data.setCultivation(data.getCultivation() - required);
            data.setRealmIndex(realm + 1);
            return BreakthroughResult.SUCCESS;
        }
        // A failure still costs a quarter of the requirement (160 / 4 = 40 at realm 1) and adds 10
        // meridian damage, which lowers the next chance by 0.10.
        data.setCultivation(data.getCultivation() - required / 4L);
        data.setMeridianDamage(data.getMeridianDamage() + 10);
        return BreakthroughResult.TRIBULATION_FAILED;
    }

    /** ACTIVE and ULTIMATE skills are cast; a PASSIVE one adds its power to its path's casts. */
    public enum SkillKind { ACTIVE, PASSIVE, ULTIMATE }

    /**
     * One skill. Power is damage to each living entity within radius, or healing of the caster
     * when radius is 0; for a passive it is the fraction added to its path's cast power.
     */
    public static final class Skill {
        private final String id;
        private final String chineseName;
        private final CultivationPath path;
        private final SkillKind kind;
        private final int requiredRealm;
        private final int qiCost;
        private final int cooldownTicks;
        private final float power;
        private final double radius;

        /**
         * Package-private, so only code in this package creates skills.
         */
        Skill(String id, String chineseName, CultivationPath path, SkillKind kind, int requiredRealm, int qiCost, int cooldownTicks, float power, double radius) {
            this.id = id; this.chineseName = chineseName; this.path = path; this.kind = kind; this.requiredRealm = requiredRealm;
            this.qiCost = qiCost; this.cooldownTicks = cooldownTicks; this.power = power; this.radius = radius;
        }

        public String getId() { return id; }
        public String getChineseName() { return chineseName; }
        public CultivationPath getPath() { return path; }
        public SkillKind getKind() { return kind; }
        public int getRequiredRealm() { return requiredRealm; }
        public int getQiCost() { return qiCost; }
        public int getCooldownTicks() { return cooldownTicks; }
        public float getPower() { return power; }
        public double getRadius() { return radius; }
    }

    private static final Map<String, Skill> SKILLS = buildSkills();

    private static Map<String, Skill> buildSkills() {
        // Insertion order is kept, so skills() lists each path's skills in the order written here.
        // Ids must be unique, since a repeated id would replace the earlier entry.
        Map<String, Skill> skills = new LinkedHashMap<>();
        skill(skills, "sword_qi", "劍氣斬", CultivationPath.SWORD, SkillKind.ACTIVE, 0, 20, 60, 6.0F, 4.0D);
        skill(skills, "sword_array", "劍陣", CultivationPath.SWORD, SkillKind.ACTIVE, 10, 60, 200, 10.0F, 6.0D);
        skill(skills, "sword_heart", "劍心通明", CultivationPath.SWORD, SkillKind.PASSIVE, 4, 0, 0, 0.15F, 0.0D);
        skill(skills, "sword_myriad", "萬劍歸宗", CultivationPath.SWORD, SkillKind.ULTIMATE, 18, 200, 1200, 30.0F, 10.0D);
        skill(skills, "body_fist", "金剛拳", CultivationPath.BODY, SkillKind.ACTIVE, 0, 15, 40, 5.0F, 3.0D);
        skill(skills, "body_blood", "氣血回元", CultivationPath.BODY, SkillKind.ACTIVE, 10, 40, 300, 8.0F, 0.0D);
        skill(skills, "body_iron", "銅皮鐵骨", CultivationPath.BODY, SkillKind.PASSIVE, 4, 0, 0, 0.15F, 0.0D);
        skill(skills, "body_quake", "撼山震嶽", CultivationPath.BODY, SkillKind.ULTIMATE, 18, 180, 1200, 26.0F, 8.0D);
        skill(skills, "alchemy_flame", "丹火", CultivationPath.ALCHEMY, SkillKind.ACTIVE, 0, 20, 60, 5.0F, 4.0D);
        skill(skills, "alchemy_pill", "回春丹", CultivationPath.ALCHEMY, SkillKind.ACTIVE, 0, 30, 200, 8.0F, 0.0D);
        skill(skills, "alchemy_herbs", "百草通識", CultivationPath.ALCHEMY, SkillKind.PASSIVE, 4, 0, 0, 0.15F, 0.0D);
        skill(skills, "alchemy_nine", "九轉丹火", CultivationPath.ALCHEMY, SkillKind.ULTIMATE, 18, 200, 1200, 24.0F, 9.0D);
        skill(skills, "talisman_thunder", "雷符", CultivationPath.TALISMAN, SkillKind.ACTIVE, 0, 20, 60, 6.0F, 5.0D);
        skill(skills, "talisman_guard", "護身符", CultivationPath.TALISMAN, SkillKind.ACTIVE, 10, 40, 300, 10.0F, 0.0D);
        skill(skills, "talisman_script", "符籙精通", CultivationPath.TALISMAN, SkillKind.PASSIVE, 4, 0, 0, 0.15F, 0.0D);
        skill(skills, "talisman_net", "萬符天羅", CultivationPath.TALISMAN, SkillKind.ULTIMATE, 18, 220, 1200, 28.0F, 12.0D);
        skill(skills, "soul_spike", "神魂刺", CultivationPath.SOUL, SkillKind.ACTIVE, 0, 25, 80, 7.0F, 4.0D);
        skill(skills, "soul_nourish", "養魂訣", CultivationPath.SOUL, SkillKind.ACTIVE, 10, 40, 300, 8.0F, 0.0D);
        skill(skills, "soul_sense", "神識外放", CultivationPath.SOUL, SkillKind.PASSIVE, 4, 0, 0, 0.15F, 0.0D);
        skill(skills, "soul_cycle", "六道輪迴", CultivationPath.SOUL, SkillKind.ULTIMATE, 18, 220, 1200, 30.0F, 10.0D);
        return Collections.unmodifiableMap(skills);
    }

    private static void skill(Map<String, Skill> skills, String id, String name, CultivationPath path, SkillKind kind, int realm, int qi, int cooldown, float power, double radius) {
        skills.put(id, new Skill(id, name, path, kind, realm, qi, cooldown, power, radius));
    }

    public static Map<String, Skill> skills() {
        return SKILLS;
    }

    public static boolean isPassiveSkill(String id) { return isKind(id, SkillKind.PASSIVE); }

    public static boolean isUltimateSkill(String id) { return isKind(id, SkillKind.ULTIMATE); }

    private static boolean isKind(String id, SkillKind kind) {
        Skill skill = SKILLS.get(id);
        return skill != null && skill.getKind() == kind;
    }

    /**
     * Checks only the realm requirement, not the path or the kind; an unknown id gives false.
     */
    public static boolean canUseSkill(CultivationData data, String id) {
        Skill skill = SKILLS.get(id);
        return skill != null && data.getRealmIndex() >= skill.getRequiredRealm();
    }

    /**
     * Checks only the skill's path; an unknown id gives false.
     */
    public static boolean isSkillAvailableForPath(String id, CultivationPath path) {
        Skill skill = SKILLS.get(id);
        return skill != null && skill.getPath() == path;
    }
}
