/*
 * Draws a full-screen codex of every physique except NONE as a six-column tile grid, with a
 * progression strip for the player's current physique and a hover tooltip for each tile. All
 * figures are read from the shared ClientCultivationState singleton each frame, so the screen
 * keeps no copy of the player's data. Layout fields are computed once per initialisation and
 * reused by rendering and by hit-testing for tooltips. Once the physique is complete and no
 * authority branch is chosen, two buttons let the player pick one, and the choice is sent to the
 * server as an action message.
 */
package zallevio.cultivation.client;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.resources.I18n;
import net.minecraft.util.ResourceLocation;

import zallevio.cultivation.core.Physique;
import zallevio.cultivation.core.PhysiqueAuthorityRegistry;
import zallevio.cultivation.core.PhysiqueRules;
import zallevio.cultivation.core.PhysiqueRuntimeRules;
import zallevio.cultivation.network.ActionMessage;
import zallevio.cultivation.network.CultivationNetwork;

/**
 * The player cannot type into this screen; the back button returns to the parent screen it was
 * opened from.
 */
public final class GuiPhysiqueCodex extends GuiScreen {
    private static final ResourceLocation ICONS =
            new ResourceLocation("zallevio_cultivation", "textures/gui/progression/physique_icons.png");
    /**
     * Screen shown again when the back button is pressed.
     */
    private final GuiScreen parent;
    private int panelX;
    private int panelY;
    private int panelWidth;
    private int panelHeight;
    /**
     * Top edge of the first tile row, set at initialisation and shared by the grid drawing and the
     * tooltip hit-test so both agree on tile positions.
     */
    private int tileStartY;
    private int tileHeight;

    public GuiPhysiqueCodex(GuiScreen parent) {
        this.parent = parent;
    }

    @Override
    public void func_73866_w_() {
        field_146292_n.clear();
        // The panel is capped at 470x286 and shrinks to leave a 6-pixel margin on each side of a
        // small window, then is centred.
        panelWidth = Math.min(470, field_146294_l - 12);
        panelHeight = Math.min(286, field_146295_m - 12);
        panelX = (field_146294_l - panelWidth) / 2;
        panelY = (field_146295_m - panelHeight) / 2;
        tileStartY = panelY + 74;
        // Tile height is what is left after the header and footer, split over three rows and
        // clamped to 40..50. A panel 286 high gives (286-104)/3 = 60, clamped to 50; a panel 188
        // high gives 28, raised to 40.
        tileHeight = Math.max(40, Math.min(50, (panelHeight - 96 - 8) / 3));
        field_146292_n.add(new GuiButton(1, panelX + panelWidth - 54, panelY + 8, 44, 18,
                I18n.func_135052_a("gui.zallevio_cultivation.back")));
        ClientCultivationState state = ClientCultivationState.INSTANCE;
        // Branch buttons appear only at the completed stage with no branch chosen yet. Because the
        // list is rebuilt on each initialisation, they come back after a resize if the server has
        // not yet recorded a choice.
        if (state.physiqueStage >= 3 && state.physiqueAuthorityBranch == 0) {
            PhysiqueAuthorityRegistry.Branches branches = PhysiqueAuthorityRegistry.get(state.physique);
            // With no branches registered for this physique, no choice is offered.
            if (branches != null) {
                field_146292_n.add(new GuiButton(20, panelX + 12, panelY + panelHeight - 24, 136, 18,
                        branches.getFirst().getName()));
                field_146292_n.add(new GuiButton(21, panelX + 154, panelY + panelHeight - 24, 136, 18,
                        branches.getSecond().getName()));
            }
        }
    }

    @Override
    protected void func_146284_a(GuiButton button) throws IOException {
        if (button.field_146127_k == 1) field_146297_k.func_147108_a(parent);
        else if (button.field_146127_k == 20 || button.field_146127_k == 21) {
            // Button 20 maps to branch "1" and button 21 to branch "2", matching the first and
            // second branches the buttons were labelled with.
            CultivationNetwork.CHANNEL.sendToServer(new ActionMessage("physique_authority", button.field_146127_k == 20 ? "1" : "2"));
            // Both buttons are removed at once, so the player cannot send a second choice while
            // the server's update is still on its way.
            field_146292_n.removeIf(candidate -> candidate.field_146127_k == 20 || candidate.field_146127_k == 21);
        }
    }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        func_146276_q_();
        Gui.func_73734_a(panelX, panelY, panelX + panelWidth, panelY + panelHeight, 0xE20A0E0D);
        Gui.func_73734_a(panelX + 1, panelY + 1, panelX + panelWidth - 1, panelY + panelHeight - 1, 0xD51A211F);
        field_146289_q.func_78276_b(I18n.func_135052_a("gui.zallevio_cultivation.physique_codex"), panelX + 12, panelY + 13, 0xFFF0D993);
        ClientCultivationState state = ClientCultivationState.INSTANCE;
        // The discovered count is the number of set bits in the bitmask. The total subtracts one
        // for NONE, which never gets a tile.
        String count = I18n.func_135052_a("gui.zallevio_cultivation.physique_discovered",
                Integer.bitCount(state.discoveredPhysiques), Physique.values().length - 1);
        field_146289_q.func_78276_b(count, panelX + 12, panelY + 31, 0xFFAEB9B4);

        // A branch value of 0 means none has been chosen, so the chosen authority line is shown
        // only for positive values.
        if (state.physiqueStage >= 3 && state.physiqueAuthorityBranch > 0) {
            PhysiqueAuthorityRegistry.Branch branch = PhysiqueAuthorityRegistry.get(state.physique, state.physiqueAuthorityBranch);
            if (branch != null) {
                field_146289_q.func_78276_b("圓滿權柄：" + branch.getName(), panelX + 190, panelY + 31, 0xFFF0D993);
            }
        }

        drawProgression(state);
        int columns = 6;
        int gap = 4;
        // With the full 470-pixel panel each of the six tiles is (470-24-20)/6 = 71 pixels wide;
        // integer division drops the remainder.
        int tileWidth = (panelWidth - 24 - gap * (columns - 1)) / columns;
        int index = 0;
        for (Physique physique : Physique.values()) {
            // NONE is skipped without advancing the index, so the remaining physiques fill the
            // grid with no gaps.
            if (physique == Physique.NONE) continue;
            int column = index % columns;
            int row = index / columns;
            int x = panelX + 12 + column * (tileWidth + gap);
            int y = tileStartY + row * (tileHeight + gap);
            drawTile(state, physique, x, y, tileWidth, tileHeight);
            index++;
        }
        // Buttons are drawn after the tiles, and the tooltip is drawn last so it sits on top of
        // both.
        super.func_73863_a(mouseX, mouseY, partialTicks);
        drawTileTooltip(mouseX, mouseY);
    }

    private void drawProgression(ClientCultivationState state) {
        int x = panelX + 12, y = panelY + 44, stripWidth = panelWidth - 24;
        Gui.func_73734_a(x, y, x + stripWidth, y + 23, 0xB8080D0C);
        // Without a physique the strip shows only a hint, with no stage boxes.
        if (state.physique == Physique.NONE) {
            field_146289_q.func_78276_b("目前為凡體 · 探索體質機緣玉可獲得體質", x + 8, y + 8, 0xFF9EAAA5);
            return;
        }
        String[] stages = {"覺醒", "淬鍊", "圓滿"};
        int stageWidth = 48;
        for (int i = 0; i < stages.length; i++) {
            // Box i counts as reached when the stage is at least i+1, so stage 2 lights the first
            // two boxes and stage 0 lights none.
            boolean reached = state.physiqueStage >= i + 1;
            int sx = x + 7 + i * (stageWidth + 8);
            Gui.func_73734_a(sx, y + 5, sx + stageWidth, y + 19, reached ? 0xD33B7668 : 0xD31D2926);
            field_146289_q.func_78276_b(stages[i], sx + (stageWidth - field_146289_q.func_78256_a(stages[i])) / 2, y + 8, reached ? 0xFFE8F3EE : 0xFF72817B);
            if (i < stages.length - 1) field_146289_q.func_78276_b("›", sx + stageWidth + 2, y + 8, 0xFF8C9A94);
        }
        String requirement = state.physiqueStage >= 3 ? "已圓滿 · 多餘同源真意轉為感悟"
                : "下一階：同源玉簡・" + state.physique.getChineseName();
        // Each point of refinement is shown as 100 extra resource capacity.
        if (state.physiqueRefinement > 0) requirement += " · 舊版淬鍊上限 +" + state.physiqueRefinement * 100;
        // The text starts past the three stage boxes and is trimmed to the width left in the
        // strip, so a long name cannot run past the panel edge.
        field_146289_q.func_78276_b(field_146289_q.func_78269_a(requirement, stripWidth - 176), x + 174, y + 8,
                state.physiqueStage >= 3 ? 0xFFF0D993 : 0xFF72D8BD);
    }

    private void drawTile(ClientCultivationState state, Physique physique, int x, int y, int width, int height) {
        boolean known = state.hasDiscovered(physique);
        boolean active = state.physique == physique;
        // The active physique gets the brightest border, a discovered one a mid grey, and an
        // undiscovered one a dark border.
        int border = active ? 0xFF72D8BD : known ? 0xFF69736F : 0xFF343A38;
        Gui.func_73734_a(x, y, x + width, y + height, 0xD2070B0C);
        Gui.func_73734_a(x, y, x + 2, y + height, border);
        Gui.func_73734_a(x + 2, y, x + width, y + 1, border);
        field_146297_k.func_110434_K().func_110577_a(ICONS);
        GlStateManager.func_179147_l();
        // Undiscovered icons are drawn at 18% brightness as silhouettes. The colour is reset to
        // white afterwards so later text and rectangles are not tinted.
        GlStateManager.func_179131_c(known ? 1f : 0.18f, known ? 1f : 0.18f, known ? 1f : 0.18f, 1f);
        int icon = physique.getIconIndex();
        // The icon sheet is 160x128 with 32-pixel cells, five per row. Icon 7 is read from u=64,
        // v=32, and the whole cell is scaled to 24x24.
        int u = (icon % 5) * 32, v = (icon / 5) * 32;
        func_152125_a(x + 6, y + 6, u, v, 32, 32, 24, 24, 160, 128);
        GlStateManager.func_179131_c(1f, 1f, 1f, 1f);

        String name = known ? physique.getChineseName() : I18n.func_135052_a("gui.zallevio_cultivation.unknown_physique");
        field_146289_q.func_78276_b(field_146289_q.func_78269_a(name, width - 38), x + 34, y + 7, known ? 0xFFE2DED0 : 0xFF707874);
        // Only the active tile shows its stage and resource bar; discovered tiles show a plain
        // label, and undiscovered tiles show only their name placeholder.
        if (active) {
            String stage = I18n.func_135052_a("gui.zallevio_cultivation.physique_stage", state.physiqueStage);
            field_146289_q.func_78276_b(stage, x + 34, y + 20, 0xFF72D8BD);
            drawResourceBar(x + 6, y + height - 10, width - 12, state.physiqueResource, state.physiqueResourceMaximum);
        } else if (known) {
            field_146289_q.func_78276_b(I18n.func_135052_a("gui.zallevio_cultivation.discovered"), x + 34, y + 20, 0xFF9FB1AA);
        }
    }

    private void drawResourceBar(int x, int y, int width, int value, int maximum) {
        Gui.func_73734_a(x, y, x + width, y + 4, 0xFF080B0C);
        // A zero or negative maximum leaves just the empty track and avoids dividing by zero.
        if (maximum <= 0) return;
        // The fill is scaled to the inner width, one pixel in from each side, and clamped to it.
        // With width 59, value 30 and maximum 120 this gives 30*57/120 = 14 pixels.
        int filled = Math.max(0, Math.min(width - 2, value * (width - 2) / maximum));
        Gui.func_73734_a(x + 1, y + 1, x + 1 + filled, y + 3, 0xFF72D8BD);
    }

    /**
     * The grid geometry is recomputed exactly as the grid drawing does it, so a layout change made
     * in one place must be made in the other too.
     */
    private void drawTileTooltip(int mouseX, int mouseY) {
        ClientCultivationState state = ClientCultivationState.INSTANCE;
        int columns = 6, gap = 4, tileWidth = (panelWidth - 24 - gap * (columns - 1)) / columns;
        int index = 0;
        for (Physique physique : Physique.values()) {
            if (physique == Physique.NONE) continue;
            int x = panelX + 12 + (index % columns) * (tileWidth + gap);
            int y = tileStartY + (index / columns) * (tileHeight + gap);
            index++;
            // The test is inclusive on the left and top edges and exclusive on the right and
            // bottom, so the gaps between tiles show no tooltip.
            if (mouseX < x || mouseX >= x + tileWidth || mouseY < y || mouseY >= y + tileHeight) continue;
            List<String> tooltip = new ArrayList<>();
            if (!state.hasDiscovered(physique)) {
                tooltip.add(I18n.func_135052_a("gui.zallevio_cultivation.unknown_physique"));
                tooltip.add(I18n.func_135052_a("gui.zallevio_cultivation.physique_clue"));
            } else {
                tooltip.add(physique.getChineseName());
                // The active physique shows its own stage, treating stage 0 as the first. Every
                // other physique shows first-stage figures.
                int shownStage = state.physique == physique ? Math.max(1, state.physiqueStage) : 1;
                tooltip.add(state.physique == physique ? "目前被動倍率 · " + stageName(shownStage) : "覺醒階被動倍率");
                for (String line : PhysiqueRules.statSummaryLines(physique, shownStage)) tooltip.add(line);
                // The ability text is looked up under a key built from the lower-cased enum name.
                // Locale.ROOT keeps the key the same whatever the system language.
                addWrapped(tooltip, I18n.func_135052_a("physique.ability." + physique.name().toLowerCase(Locale.ROOT)), 250);
                tooltip.add("核心資源 · " + I18n.func_135052_a(PhysiqueRuntimeRules.resourceNameKey(physique)));
                if (state.physique == physique) {
                    if (state.physiqueRefinement > 0) tooltip.add("舊版淬鍊保留：核心資源上限 +" + state.physiqueRefinement * 100);
                    tooltip.add(state.physiqueStage >= 3 ? "體質已圓滿" : "升至下一階需要同源玉簡・" + physique.getChineseName());
                    if (state.physiqueStage >= 3) addAuthorities(tooltip, physique, state.physiqueAuthorityBranch);
                }
                tooltip.add("本命 " + physique.getLawSeed().getChineseName() + "：資源取得 +12%");
                tooltip.add("異變 " + PhysiqueRuntimeRules.variantLaw(physique).getChineseName() + "：資源取得 +8%");
            }
            func_146283_a(tooltip, mouseX, mouseY);
            // At most one tile can hold the cursor, so the search stops at the first match.
            return;
        }
    }

    private void addAuthorities(List<String> tooltip, Physique physique, int selectedBranch) {
        PhysiqueAuthorityRegistry.Branches branches = PhysiqueAuthorityRegistry.get(physique);
        if (branches == null) return;
        // Once a branch is chosen only that branch is listed; if its lookup fails, nothing is
        // added, and the two candidates are not shown instead.
        if (selectedBranch > 0) {
            PhysiqueAuthorityRegistry.Branch selected = PhysiqueAuthorityRegistry.get(physique, selectedBranch);
            if (selected != null) {
                tooltip.add("圓滿權柄 · " + selected.getName());
                addWrapped(tooltip, selected.getDescription(), 250);
            }
            return;
        }
        tooltip.add("待選權柄一 · " + branches.getFirst().getName());
        addWrapped(tooltip, branches.getFirst().getDescription(), 250);
        tooltip.add("待選權柄二 · " + branches.getSecond().getName());
        addWrapped(tooltip, branches.getSecond().getDescription(), 250);
    }

    private void addWrapped(List<String> tooltip, String text, int width) {
        // The text is split into lines no wider than the given pixel width, and each line becomes
        // a separate tooltip entry.
        tooltip.addAll(field_146289_q.func_78271_c(text, width));
    }

    private static String stageName(int stage) {
        // Any stage of 3 or more counts as complete, and every stage below 2, including 0, shows
        // the first stage's name.
        return stage >= 3 ? "圓滿" : stage == 2 ? "淬鍊" : "覺醒";
    }

    /**
     * The game keeps running while this screen is open.
     */
    @Override public boolean func_73868_f() { return false; }
}
