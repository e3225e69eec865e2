/*
 * Capability interface whose one method hands out the player's CultivationData.
 */
package zallevio.cultivation.capability;

import zallevio.cultivation.core.CultivationData;

public interface ICultivation {
    CultivationData getData();
}
