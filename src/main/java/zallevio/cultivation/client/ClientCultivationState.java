/*
 * Keeps a client-side snapshot for screens to read. update stores the received CultivationData and
 * copies most of its values into public fields. Values computed elsewhere arrive as separate
 * arguments: aura concentration, gathering array boost, vein grade and element, and the physique
 * resource maximum. The query methods read per-law, per-manual and path counts from the stored
 * data rather than from copied fields.
 */
package zallevio.cultivation.client;

import zallevio.cultivation.core.CultivationData;
import zallevio.cultivation.core.CultivationPath;
import zallevio.cultivation.core.LawType;
import zallevio.cultivation.core.Physique;
import zallevio.cultivation.core.SpiritualRoot;

/**
 * The client's copy of its own player's cultivation, replaced by every sync from the server.
 */
public final class ClientCultivationState {
    public static final ClientCultivationState INSTANCE = new ClientCultivationState();

    /**
     * Starts as an empty CultivationData, so the query methods work before the first update
     * arrives.
     */
    private CultivationData data = new CultivationData();
    public Physique physique = Physique.NONE;
    public int physiqueStage;
    public int physiqueAuthorityBranch;
    public int physiqueRefinement;
    public int physiqueResource;
    public int physiqueResourceMaximum;
    public int discoveredPhysiques;
    public String[] manualProgressIds = new String[0];
    public String activeManual = "";
    public int learnedManuals;
    /**
     * These defaults match CultivationData's own: aptitude 100 and, below, the SWORD path that
     * getPrimaryPath falls back to.
     */
    public int aptitude = 100;
    public int veinGrade;
    public SpiritualRoot veinElement = SpiritualRoot.NONE;
    public double auraConcentration;
    public double gatheringArrayBoost;
    public LawType activeLaw = LawType.NONE;
    public LawType secondaryLaw = LawType.NONE;
    public int realmIndex;
    public CultivationPath path = CultivationPath.SWORD;
    public SpiritualRoot root = SpiritualRoot.NONE;

    private ClientCultivationState() {}

    public void update(CultivationData data, double auraConcentration, double gatheringArrayBoost, int veinGrade,
                       SpiritualRoot veinElement, int physiqueResourceMaximum) {
        // The reference itself is kept, so the query methods below read the same object the public
        // fields were copied from.
        this.data = data;
        physique = data.getPhysique();
        physiqueStage = data.getPhysiqueStage();
        physiqueAuthorityBranch = data.getPhysiqueAuthorityBranch();
        physiqueRefinement = data.getPhysiqueRefinement();
        physiqueResource = data.getPhysiqueResource();
        this.physiqueResourceMaximum = physiqueResourceMaximum;
        discoveredPhysiques = data.getDiscoveredPhysiques();
        manualProgressIds = data.getManualProgressIds();
        activeManual = data.getActiveManual();
        learnedManuals = data.getLearnedManualCount();
        aptitude = data.getAptitude();
        this.veinGrade = veinGrade;
        this.veinElement = veinElement;
        this.auraConcentration = auraConcentration;
        this.gatheringArrayBoost = gatheringArrayBoost;
        activeLaw = data.getActiveLaw();
        secondaryLaw = data.getSecondaryLaw();
        realmIndex = data.getRealmIndex();
        path = data.getPrimaryPath();
        root = data.getSpiritualRoot();
    }

    public boolean hasDiscovered(Physique physique) {
        // Reads bit ordinal - 1, the same bit CultivationData.setPhysique sets. A physique with
        // ordinal 3 tests bit 2 (value 4), and NONE returns false before any shift.
        return physique != Physique.NONE && (discoveredPhysiques & 1 << (physique.ordinal() - 1)) != 0;
    }

    public int manualFragments(String id) { return data.getManualFragments(id); }

    public int lawRank(LawType law) { return data.getLawRank(law); }

    public int resonance(LawType law) { return data.getLawResonance(law); }

    public int lawAuthority(LawType law) { return data.getLawAuthority(law); }

    public int totalLawRanks() { return data.getTotalLawRanks(); }

    public int pathMastery() { return data.getPathMastery(path); }
}
