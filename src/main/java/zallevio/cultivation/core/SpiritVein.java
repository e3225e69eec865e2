/*
 * Holds an immutable spirit vein record: a grade, an element drawn from the spiritual roots, and
 * the block X and Z column where it lies, read through getters only.
 */
package zallevio.cultivation.core;

public final class SpiritVein {
    private final int grade;
    private final SpiritualRoot element;
    private final int blockX;
    private final int blockZ;

    public SpiritVein(int grade, SpiritualRoot element, int blockX, int blockZ) {
        this.grade = grade;
        this.element = element;
        this.blockX = blockX;
        this.blockZ = blockZ;
    }

    public int getGrade() { return grade; }

    public SpiritualRoot getElement() { return element; }

    public int getBlockX() { return blockX; }

    public int getBlockZ() { return blockZ; }
}
