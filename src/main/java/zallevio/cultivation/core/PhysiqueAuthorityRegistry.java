/*
 * Gives a physique's two authority branches; both convert a full core resource into
 * PhysiqueRuntimeRules.BRANCH_REWARD points, the first as resonance with the physique's law seed
 * and the second as insight.
 */
package zallevio.cultivation.core;

public final class PhysiqueAuthorityRegistry {
    private PhysiqueAuthorityRegistry() {}

    public static final class Branch extends LawBehavior.Definition {
        Branch(String name, String description) { super(name, description); }
    }

    public static final class Branches {
        private final Branch first;
        private final Branch second;

        Branches(Branch first, Branch second) {
            this.first = first;
            this.second = second;
        }

        public Branch getFirst() { return first; }

        public Branch getSecond() { return second; }
    }

    public static Branches get(Physique physique) {
        if (physique == null || physique == Physique.NONE) return null;
        // Both descriptions share this prefix, and new Branch objects are built on each call.
        String full = "核心資源每次蓄滿即全數散去，化為 " + PhysiqueRuntimeRules.BRANCH_REWARD + " 點";
        return new Branches(new Branch("本命歸流", full + physique.getLawSeed().getChineseName() + "共鳴。"),
                new Branch("滿溢化悟", full + "感悟。"));
    }

    public static Branch get(Physique physique, int branch) {
        Branches branches = get(physique);
        // A null or NONE physique, or a branch other than 1 or 2, gives null.
        if (branches == null || (branch != 1 && branch != 2)) return null;
        return branch == 1 ? branches.getFirst() : branches.getSecond();
    }
}
