package zallevio.cultivation.core;

/**
 * The outcome of CultivationRules.breakthrough.
 */
public enum BreakthroughResult {
    SUCCESS, INSUFFICIENT, TERMINAL, TRIBULATION_FAILED;

    public boolean isSuccess() { return this == SUCCESS; }

    /** The last realm: nothing lies beyond it. */
    public boolean isTerminal() { return this == TERMINAL; }

    /** The roll failed: cultivation was lost and the meridians damaged. */
    public boolean isTribulation() { return this == TRIBULATION_FAILED; }
}
