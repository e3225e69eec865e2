/*
 * Shows, one per row, the text lines ProgressionBreakdown.lines builds from the client's
 * cultivation snapshot. Every input comes from ClientCultivationState, so it reflects the last
 * sync. The back button returns to the screen given as parent.
 */
package zallevio.cultivation.client;

import java.io.IOException;

import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.resources.I18n;

import zallevio.cultivation.core.ProgressionBreakdown;

public final class GuiMultiplierBreakdown extends GuiScreen {
    private final GuiScreen parent;
    private int panelX;
    private int panelY;
    private int panelWidth;
    private int panelHeight;

    public GuiMultiplierBreakdown(GuiScreen parent) {
        this.parent = parent;
    }

    @Override
    public void func_73866_w_() {
        field_146292_n.clear();
        // The panel is at most 456 by 200 and otherwise the screen size minus 12, leaving a
        // 6-pixel margin on each side.
        panelWidth = Math.min(456, field_146294_l - 12);
        panelHeight = Math.min(200, field_146295_m - 12);
        // Centres the panel; on a 300-wide screen the width becomes 288 and panelX is 6.
        panelX = (field_146294_l - panelWidth) / 2;
        panelY = (field_146295_m - panelHeight) / 2;
        // Id 1 is the id func_146284_a matches to go back to the parent.
        field_146292_n.add(new CultivationButton(1, panelX + panelWidth - 54, panelY + 8, 44, 18,
                I18n.func_135052_a("gui.zallevio_cultivation.back"), 0x87938E, false));
    }

    @Override
    protected void func_146284_a(GuiButton button) throws IOException {
        if (button.field_146127_k == 1) field_146297_k.func_147108_a(parent);
    }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        func_146276_q_();
        Gui.func_73734_a(panelX, panelY, panelX + panelWidth, panelY + panelHeight, 0xE20A0E0D);
        Gui.func_73734_a(panelX + 1, panelY + 1, panelX + panelWidth - 1, panelY + panelHeight - 1, 0xD51A211F);
        ClientCultivationState state = ClientCultivationState.INSTANCE;
        int y = panelY + 14;
        // Passes the active and secondary laws with their ranks and authorities, the active manual
        // with its fragment count, and the realm, path, root, path mastery, total law ranks and
        // aptitude.
        for (String line : ProgressionBreakdown.lines(state.physique, state.physiqueStage, state.activeLaw,
                state.lawRank(state.activeLaw), state.lawAuthority(state.activeLaw), state.secondaryLaw,
                state.lawRank(state.secondaryLaw), state.lawAuthority(state.secondaryLaw), state.activeManual,
                state.manualFragments(state.activeManual), state.realmIndex, state.path, state.root,
                state.pathMastery(), state.totalLawRanks(), state.aptitude)) {
            // Each line is trimmed to the panel width less 24 so it fits between the 12-pixel
            // margins. The first line, whose y is still the starting row, is drawn in the gold
            // heading colour.
            field_146289_q.func_78276_b(field_146289_q.func_78269_a(line, panelWidth - 24), panelX + 12, y, y == panelY + 14 ? 0xFFF0D993 : 0xFFD9E2DC);
            // Rows are 14 pixels apart, with no scrolling.
            y += 14;
        }
        super.func_73863_a(mouseX, mouseY, partialTicks);
    }

    @Override
    public boolean func_73868_f() {
        return false;
    }
}
