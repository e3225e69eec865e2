package zallevio.cultivation.core;

/**
 * The insight gates of CultivationConfig.EXPLORATION.insightBreakthroughRequirements: the first
 * realm of every major realm from foundation (10) on asks for insight and observation marks.
 */
public final class ProgressionRequirements {
    private ProgressionRequirements() {}

    public static boolean isInsightGate(int realm) {
        return realm >= 10 && realm < CultivationRules.realmCount()
                && !CultivationRules.realmAt(realm - 1).getMajorRealm().equals(CultivationRules.realmAt(realm).getMajorRealm());
    }

    /** 100 insight per realm index at a gate, e.g. 1000 to enter realm 10; 0 elsewhere. */
    public static long requiredInsight(int realm) {
        return isInsightGate(realm) ? 100L * realm : 0L;
    }

    /** One mark at realm 10, one more every four realms, e.g. 3 at realm 18; 0 elsewhere. */
    public static int requiredMarks(int realm) {
        return isInsightGate(realm) ? 1 + (realm - 10) / 4 : 0;
    }

    public static boolean meets(CultivationData data, int realm) {
        return data.getInsight() >= requiredInsight(realm) && data.getObservationMarks().size() >= requiredMarks(realm);
    }
}
