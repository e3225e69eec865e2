/*
 * Holds one realm step: its position index, id, display name, major-realm name, minor stage and
 * the cultivation total required to reach it. All fields are final and set once. The constructor
 * is package-private, so instances are created only inside zallevio.cultivation.core.
 */
package zallevio.cultivation.core;

public final class RealmDefinition {
    private final int index;
    private final String id;
    private final String chineseName;
    private final String majorRealm;
    private final int minorStage;
    private final long requiredCultivation;

    RealmDefinition(int index, String id, String chineseName, String majorRealm, int minorStage, long requiredCultivation) {
        this.index = index;
        this.id = id;
        this.chineseName = chineseName;
        this.majorRealm = majorRealm;
        this.minorStage = minorStage;
        this.requiredCultivation = requiredCultivation;
    }

    public int getIndex() { return index; }

    public String getId() { return id; }

    public String getChineseName() { return chineseName; }

    public String getMajorRealm() { return majorRealm; }

    public int getMinorStage() { return minorStage; }

    public long getRequiredCultivation() { return requiredCultivation; }
}
