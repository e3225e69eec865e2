/*
 * Outcome of a breakthrough attempt; CultivationRules.breakthrough returns TRIBULATION_FAILED for
 * a failed roll, and each helper tests one constant.
 */
package zallevio.cultivation.core;

public enum BreakthroughResult {
    SUCCESS, INSUFFICIENT, TERMINAL, TRIBULATION_FAILED;

    public boolean isSuccess() { return this == SUCCESS; }

    public boolean isTerminal() { return this == TERMINAL; }

    public boolean isTribulation() { return this == TRIBULATION_FAILED; }
}
