/*
 * Client screen that summarises the player's physique, active manual, aura, spirit vein and law
 * progress, and sends law and manual choices to the server. func_73866_w_ computes the panel
 * layout into fields and builds every button; func_73863_a, the icon drawing and the hover checks
 * all read those fields. Five mode buttons set lawActionMode, which decides both what a click on a
 * law button sends and which law buttons are enabled or highlighted. Clicks never change
 * ClientCultivationState here, so the panel only changes once that shared state is updated. Icons
 * and tooltips are drawn after the buttons so they sit on top.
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

import zallevio.cultivation.core.AuraDisplay;
import zallevio.cultivation.core.CultivationRules;
import zallevio.cultivation.core.LawBehavior;
import zallevio.cultivation.core.LawRules;
import zallevio.cultivation.core.LawType;
import zallevio.cultivation.core.ManualAbility;
import zallevio.cultivation.core.ManualDefinition;
import zallevio.cultivation.core.ManualRegistry;
import zallevio.cultivation.core.Physique;
import zallevio.cultivation.core.PhysiqueAuthorityRegistry;
import zallevio.cultivation.core.PhysiqueRules;
import zallevio.cultivation.core.PhysiqueRuntimeRules;
import zallevio.cultivation.network.ActionMessage;
import zallevio.cultivation.network.CultivationNetwork;

public final class GuiProgression extends GuiScreen {
    /**
     * Law button ids are this base plus the law's ordinal, which keeps them above the fixed ids 1
     * to 4 and the mode ids 5 to 9.
     */
    private static final int LAW_BUTTON_BASE = 100;
    /**
     * Mode buttons use ids 5 to 9, one per value of lawActionMode.
     */
    private static final int LAW_MODE_BUTTON_BASE = 5;
    private static final ResourceLocation MANUAL_ICONS = new ResourceLocation("zallevio_cultivation", "textures/gui/progression/manual_icons.png");
    private static final ResourceLocation PHYSIQUE_ICONS = new ResourceLocation("zallevio_cultivation", "textures/gui/progression/physique_icons.png");
    private static final ResourceLocation LAW_ICONS = new ResourceLocation("zallevio_cultivation", "textures/gui/progression/law_icons.png");
    private final GuiScreen parent;
    private int panelX;
    private int panelY;
    private int panelWidth;
    private int panelHeight;
    /**
     * Picks what a law click does: 0 primary, 1 secondary, 2 cultivate, 3 and 4 the two
     * authorities. It is not reset in func_73866_w_, so it survives a resize or rebuild.
     */
    private int lawActionMode;
    /**
     * The layout fields below are set only in func_73866_w_; drawing and hover checks depend on it
     * having run.
     */
    private int summarySplitX;
    private int toolbarY;
    private int lawStatusY;
    private int lawGridY;
    private int lawColumns;
    private int lawGap;
    private int lawButtonWidth;
    private int lawButtonHeight;
    private int physiqueIconX;
    private int physiqueIconY;
    private int manualIconX;
    private int manualIconY;

    public GuiProgression(GuiScreen parent) {
        this.parent = parent;
    }

    @Override
    public void func_73866_w_() {
        // Clearing first stops buttons from piling up when this runs again.
        field_146292_n.clear();
        // The panel keeps at least 6 pixels of margin on each side; a 480 by 300 screen gives a
        // 456 by 272 panel at (12, 14).
        panelWidth = Math.min(456, field_146294_l - 12);
        panelHeight = Math.min(272, field_146295_m - 12);
        panelX = (field_146294_l - panelWidth) / 2;
        panelY = (field_146295_m - panelHeight) / 2;
        summarySplitX = panelX + panelWidth / 2;
        physiqueIconX = panelX + 12;
        physiqueIconY = panelY + 34;
        manualIconX = summarySplitX + 8;
        manualIconY = panelY + 34;
        toolbarY = panelY + 68;
        lawStatusY = panelY + 94;
        lawGridY = panelY + 108;
        field_146292_n.add(new CultivationButton(1, panelX + panelWidth - 54, panelY + 8, 44, 18, "返回", 0x87938E, false));
        int modeGap = 3;
        int modeWidth = 50;
        // Mode buttons are packed right to left, ending 3 pixels before the back button; with
        // width 456 they start 137 pixels into the panel and end at 399, leaving a 3-pixel gap
        // before the back button at 402.
        int modeX = panelX + panelWidth - 54 - modeGap - modeWidth * 5 - modeGap * 4;
        for (int mode = 0; mode < 5; mode++)
            field_146292_n.add(new CultivationButton(LAW_MODE_BUTTON_BASE + mode, modeX + mode * (modeWidth + modeGap), panelY + 8, modeWidth, 18, lawModeShortName(mode), 0xC3A15E, lawActionMode == mode));
        int toolGap = 4;
        // Three toolbar buttons share the inner width; 424 / 3 gives 141 pixels each.
        int toolWidth = (panelWidth - 24 - toolGap * 2) / 3;
        field_146292_n.add(new CultivationButton(4, panelX + 12, toolbarY, toolWidth, 18, "倍率明細", 0x72B9A6, false));
        field_146292_n.add(new CultivationButton(3, panelX + 12 + toolWidth + toolGap, toolbarY, toolWidth, 18, I18n.func_135052_a("gui.zallevio_cultivation.physique_codex"), 0xB692C8, false));
        // The last button takes whatever the integer division left over, so 456 wide gives it 142
        // pixels and the row ends flush at the right inset.
        GuiButton manualButton = new CultivationButton(2, panelX + 12 + (toolWidth + toolGap) * 2, toolbarY, panelWidth - 24 - (toolWidth + toolGap) * 2, 18, "切換功法", 0xD0AE74, false);
        // Cycling needs at least one manual to choose from.
        manualButton.field_146124_l = ClientCultivationState.INSTANCE.manualProgressIds.length > 0;
        field_146292_n.add(manualButton);
        // NONE gets no button, so it is left out of the grid count.
        int lawCount = LawType.values().length - 1;
        int availableHeight = panelY + panelHeight - 10 - lawGridY;
        // Taller space gives fewer, wider columns: the 272-high panel leaves 154 pixels and gets 3
        // columns, while a 188-high panel leaves 70 and gets 6.
        lawColumns = availableHeight >= 126 ? 3 : availableHeight >= 92 ? 4 : 6;
        lawGap = 3;
        // Ceiling division: 7 laws in 3 columns need (7 + 2) / 3 = 3 rows.
        int rows = (lawCount + lawColumns - 1) / lawColumns;
        lawButtonWidth = (panelWidth - 24 - lawGap * (lawColumns - 1)) / lawColumns;
        // Rows share the free height but each stays between 16 and 22 pixels; 154 pixels over 6
        // rows gives (154 - 15) / 6 = 23, clamped to 22.
        lawButtonHeight = Math.max(16, Math.min(22, (availableHeight - lawGap * (rows - 1)) / rows));
        int index = 0;
        for (LawType law : LawType.values()) {
            if (law == LawType.NONE)
                continue;
            int column = index % lawColumns;
            int row = index / lawColumns;
            // leading spaces leave room for the law icon drawn over the button
            GuiButton button = new CultivationButton(LAW_BUTTON_BASE + law.ordinal(), panelX + 12 + column * (lawButtonWidth + lawGap), lawGridY + row * (lawButtonHeight + lawGap), lawButtonWidth, lawButtonHeight, "    " + law.getChineseName(), lawAccent(law), lawSelected(law));
            // A law button is enabled only when the current mode can act on that law.
            button.field_146124_l = lawModeAvailable(law);
            field_146292_n.add(button);
            index++;
        }
    }

    @Override
    protected void func_146284_a(GuiButton button) throws IOException {
        if (button.field_146127_k == 1) {
            field_146297_k.func_147108_a(parent);
            return;
        }
        if (button.field_146127_k == 2) {
            cycleManual();
            return;
        }
        if (button.field_146127_k == 3) {
            field_146297_k.func_147108_a(new GuiPhysiqueCodex(this));
            return;
        }
        if (button.field_146127_k == 4) {
            field_146297_k.func_147108_a(new GuiMultiplierBreakdown(this));
            return;
        }
        // Switching mode rebuilds every button, since enabled and highlighted states depend on the
        // mode.
        if (button.field_146127_k >= LAW_MODE_BUTTON_BASE && button.field_146127_k < LAW_MODE_BUTTON_BASE + 5) {
            lawActionMode = button.field_146127_k - LAW_MODE_BUTTON_BASE;
            func_73866_w_();
            return;
        }
        if (button.field_146127_k >= LAW_BUTTON_BASE) {
            int ordinal = button.field_146127_k - LAW_BUTTON_BASE;
            LawType[] laws = LawType.values();
            // Guards against an id that maps to no law before the name is sent. The payload is the
            // mode action and the law name, for example "secondary:FIRE".
            if (ordinal >= 0 && ordinal < laws.length)
                CultivationNetwork.CHANNEL.sendToServer(new ActionMessage("law", lawModeAction() + ":" + laws[ordinal].name()));
        }
    }

    /**
     * Asks the server to activate the manual after the current one in manualProgressIds, wrapping
     * at the end; the local state is left unchanged.
     */
    private void cycleManual() {
        ClientCultivationState state = ClientCultivationState.INSTANCE;
        if (state.manualProgressIds.length == 0)
            return;
        // Staying at -1 when the active manual is not in the list makes the next pick index 0.
        int current = -1;
        for (int i = 0; i < state.manualProgressIds.length; i++)
            if (state.manualProgressIds[i].equals(state.activeManual)) {
                current = i;
                break;
            }
        // With ids [a, b, c] and c active, (2 + 1) % 3 selects a.
        String next = state.manualProgressIds[(current + 1) % state.manualProgressIds.length];
        CultivationNetwork.CHANNEL.sendToServer(new ActionMessage("manual", next));
    }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        func_146276_q_();
        // A darker outer fill with a lighter fill inset by 1 pixel gives the panel a one-pixel
        // border.
        Gui.func_73734_a(panelX, panelY, panelX + panelWidth, panelY + panelHeight, 0xE20A0E0D);
        Gui.func_73734_a(panelX + 1, panelY + 1, panelX + panelWidth - 1, panelY + panelHeight - 1, 0xD51A211F);
        ClientCultivationState state = ClientCultivationState.INSTANCE;
        field_146289_q.func_78276_b("體質・功法・法則", panelX + 12, panelY + 12, 0xFFF0D993);
        drawDivider(panelY + 29);
        // Vertical rule separating the physique half from the manual half of the summary row.
        Gui.func_73734_a(summarySplitX, panelY + 33, summarySplitX + 1, panelY + 50, 0xFF35413D);
        // The stage suffix appears only once the physique has reached a stage above 0.
        String physiqueText = "體質：" + state.physique.getChineseName() + (state.physiqueStage > 0 ? " · " + physiqueStageName(state.physiqueStage) : "") + " · 悟性 " + state.aptitude;
        // Text starts 22 pixels right of the icon and is trimmed so it stops before the centre
        // rule.
        field_146289_q.func_78276_b(field_146289_q.func_78269_a(physiqueText, summarySplitX - physiqueIconX - 30), physiqueIconX + 22, panelY + 36, 0xFFD9E2DC);
        ManualDefinition activeManual = ManualRegistry.get(state.activeManual);
        // Without an active manual the chapter count is 0 and the chapter and stage parts are left
        // out of the text.
        int activeChapters = activeManual == null ? 0 : state.manualFragments(activeManual.getId());
        String manualText = "功法：" + (activeManual == null ? "尚未啟用" : "《" + activeManual.getChineseName() + "》") + (activeManual == null ? "" : " " + activeChapters + "/" + activeManual.getRequiredChapters() + " · " + activeManual.getStageName(activeChapters)) + " · 圓滿 " + state.learnedManuals + " 部";
        field_146289_q.func_78276_b(field_146289_q.func_78269_a(manualText, panelX + panelWidth - manualIconX - 30), manualIconX + 22, panelY + 36, 0xFFB7A6D0);
        String vein = state.veinGrade > 0 ? state.veinElement.getChineseName() + " " + state.veinGrade + " 品靈脈" : "無靈脈";
        // Locale.ROOT keeps the decimal point a dot in every locale; 1.5 prints as "1.50".
        String auraText = "靈氣 " + String.format(Locale.ROOT, "%.2f", state.auraConcentration) + "（" + I18n.func_135052_a(AuraDisplay.levelKey(state.auraConcentration)) + "） · " + vein;
        // The boost is shown as a whole percent, so 0.25 becomes 25.
        String gathering = state.gatheringArrayBoost > 0 ? I18n.func_135052_a("gui.zallevio_cultivation.gathering_array", Math.round(state.gatheringArrayBoost * 100)) : I18n.func_135052_a("gui.zallevio_cultivation.gathering_array.none");
        int gatheringWidth = field_146289_q.func_78256_a(gathering);
        // The gathering label is right-aligned against the inner edge, and the aura text is
        // trimmed to end before it.
        int gatheringX = panelX + panelWidth - 12 - gatheringWidth;
        drawDivider(panelY + 50);
        // The trim width never falls below 20 pixels, even when the gathering label is very wide.
        field_146289_q.func_78276_b(field_146289_q.func_78269_a(auraText, Math.max(20, gatheringX - panelX - 20)), panelX + 12, panelY + 53, 0xFF76C9B0);
        field_146289_q.func_78276_b(gathering, gatheringX, panelY + 53, state.gatheringArrayBoost > 0 ? 0xFF72D8BD : 0xFF718078);
        drawDivider(toolbarY - 5);
        drawDivider(lawStatusY - 5);
        String lawStatus = "主：" + state.activeLaw.getChineseName() + " · 輔：" + state.secondaryLaw.getChineseName();
        field_146289_q.func_78276_b(field_146289_q.func_78269_a(lawStatus, panelWidth - 90), panelX + 12, lawStatusY, 0xFFC8A7D8);
        String totalRanks = "總階位 " + state.totalLawRanks();
        field_146289_q.func_78276_b(totalRanks, panelX + panelWidth - 12 - field_146289_q.func_78256_a(totalRanks), lawStatusY, 0xFF8FA59E);
        // Buttons are drawn here, after the panel text and before the icons that overlay them.
        super.func_73863_a(mouseX, mouseY, partialTicks);
        drawProgressionIcons();
        // Tooltips come last so they cover icons and buttons; the hover regions do not overlap.
        drawPhysiqueTooltip(mouseX, mouseY);
        drawManualTooltip(mouseX, mouseY);
        drawLawModeTooltip(mouseX, mouseY);
        drawLawTooltip(mouseX, mouseY);
    }

    private void drawProgressionIcons() {
        ClientCultivationState state = ClientCultivationState.INSTANCE;
        // Resetting the colour to opaque white keeps icons from picking up a tint left by earlier
        // drawing.
        GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);
        if (state.physique.getIconIndex() >= 0)
            drawAtlasIcon(PHYSIQUE_ICONS, state.physique.getIconIndex(), 5, physiqueIconX, physiqueIconY, 160, 128);
        ManualDefinition manual = ManualRegistry.get(state.activeManual);
        if (manual != null)
            drawAtlasIcon(MANUAL_ICONS, manual.getIconIndex(), 4, manualIconX, manualIconY, 128, 160);
        for (GuiButton button : field_146292_n) {
            if (button.field_146127_k < LAW_BUTTON_BASE)
                continue;
            int ordinal = button.field_146127_k - LAW_BUTTON_BASE;
            // Skips any id with no law behind it as well as ordinal 0, whose icon index would be
            // negative.
            if (ordinal <= 0 || ordinal >= LawType.values().length)
                continue;
            // atlas skips NONE, so law icons start at ordinal 1
            drawAtlasIcon(LAW_ICONS, ordinal - 1, 6, button.field_146128_h + 3, button.field_146129_i + 2, 192, 96);
        }
    }

    /**
     * Stage 3 or higher, stage 2, and every other value, including 0, map to the three names.
     */
    private static String physiqueStageName(int stage) {
        return stage >= 3 ? "圓滿" : stage == 2 ? "淬鍊" : "覺醒";
    }

    /**
     * Atlases are grids of 32-pixel cells; textureWidth and textureHeight give the full sheet
     * size, such as 160 by 128 for a 5-by-4 physique sheet.
     */
    private void drawAtlasIcon(ResourceLocation texture, int index, int columns, int x, int y, int textureWidth, int textureHeight) {
        // A negative index means the entry has no icon.
        if (index < 0)
            return;
        field_146297_k.func_110434_K().func_110577_a(texture);
        // Index 7 in a 5-column sheet lands in column 2, row 1, so u = 64 and v = 32.
        int u = index % columns * 32;
        int v = index / columns * 32;
        // The 32 by 32 cell is drawn scaled down to 16 by 16 on screen.
        func_152125_a(x, y, u, v, 32, 32, 16, 16, textureWidth, textureHeight);
    }

    private void drawLawTooltip(int mouseX, int mouseY) {
        // Shows a tooltip for the first hovered law button only, then returns.
        for (GuiButton button : field_146292_n) {
            if (button.field_146127_k < LAW_BUTTON_BASE || !button.func_146115_a())
                continue;
            // Only law buttons have ids at or above the base, so the difference is the law's
            // ordinal.
            LawType law = LawType.values()[button.field_146127_k - LAW_BUTTON_BASE];
            ClientCultivationState state = ClientCultivationState.INSTANCE;
            int rank = state.lawRank(law);
            // Next rank is capped at 3 so the requirement lookups are never asked for a rank above
            // the maximum; at rank 3 the requirement is not shown anyway.
            int next = Math.min(3, rank + 1);
            List<String> tooltip = new ArrayList<>();
            tooltip.add(law.getChineseName());
            tooltip.add("階位 " + rank + "/3 · 共鳴 " + state.resonance(law) + (rank < 3 ? "/" + LawRules.requiredResonance(next) : ""));
            tooltip.add("目前操作：" + lawModeName(lawActionMode));
            if (rank < 3)
                tooltip.add("下一階需 " + CultivationRules.realmAt(LawRules.requiredRealm(next)).getChineseName());
            // A value above 0 is the chosen branch, 1 or 2 as used by lawSelected; both candidates
            // are listed only while the law is at full rank and unchosen.
            if (state.lawAuthority(law) > 0) {
                int branch = state.lawAuthority(law);
                tooltip.add("已選權柄 · " + LawRules.authorityName(law, branch));
                tooltip.add(LawRules.authoritySummary(branch));
                tooltip.add(LawRules.authorityStatSummary(branch));
            } else if (rank >= 3) {
                tooltip.add("權柄一 · " + LawRules.authorityName(law, 1));
                tooltip.add(LawRules.authoritySummary(1));
                tooltip.add(LawRules.authorityStatSummary(1));
                tooltip.add("權柄二 · " + LawRules.authorityName(law, 2));
                tooltip.add(LawRules.authoritySummary(2));
                tooltip.add(LawRules.authorityStatSummary(2));
            }
            LawRules.Relation relation = LawRules.relation(state.activeLaw, law);
            // The relation line is shown only for a law other than the primary one, and only when
            // a primary law is set.
            if (law != state.activeLaw && state.activeLaw != LawType.NONE)
                tooltip.add(relation == LawRules.Relation.HARMONY ? "與主法則相生，可形成組合。" : relation == LawRules.Relation.CONFLICT ? "與主法則衝突，不能同時啟用。" : "與主法則中性相容。");
            tooltip.add(LawRules.effectSummary(law));
            LawBehavior.Definition behavior = LawBehavior.get(law);
            if (behavior != null) {
                tooltip.add("行為 · " + behavior.getName());
                tooltip.add(behavior.getDescription());
            }
            func_146283_a(tooltip, mouseX, mouseY);
            return;
        }
    }

    private void drawPhysiqueTooltip(int mouseX, int mouseY) {
        // Shows the physique tooltip while the mouse is inside the 16 by 16 icon box, but not when
        // the physique is NONE.
        ClientCultivationState state = ClientCultivationState.INSTANCE;
        if (state.physique == Physique.NONE || mouseX < physiqueIconX || mouseX >= physiqueIconX + 16 || mouseY < physiqueIconY || mouseY >= physiqueIconY + 16)
            return;
        List<String> tooltip = new ArrayList<>();
        tooltip.add(state.physique.getChineseName() + " · " + physiqueStageName(state.physiqueStage));
        tooltip.add("目前被動倍率");
        tooltip.addAll(PhysiqueRules.statSummaryLines(state.physique, state.physiqueStage));
        // Locale.ROOT lowercasing keeps the translation key the same in every locale.
        addWrapped(tooltip, I18n.func_135052_a("physique.ability." + state.physique.name().toLowerCase(Locale.ROOT)), 250);
        tooltip.add("核心資源 · " + I18n.func_135052_a(PhysiqueRuntimeRules.resourceNameKey(state.physique)));
        tooltip.add("本命 " + state.physique.getLawSeed().getChineseName() + "：資源取得 +12%");
        tooltip.add("異變 " + PhysiqueRuntimeRules.variantLaw(state.physique).getChineseName() + "：資源取得 +8%");
        // Authority branches are listed only for a fully completed physique.
        if (state.physiqueStage >= 3)
            addPhysiqueAuthorities(tooltip, state);
        tooltip.add(state.physiqueStage >= 3 ? "體質已圓滿；多餘同源真意可轉為感悟與共鳴" : "下一階需要同體質來源的同源玉簡");
        func_146283_a(tooltip, mouseX, mouseY);
    }

    /**
     * Lists the chosen physique authority, or both candidates while none is chosen; a physique
     * with no registered branches adds nothing.
     */
    private void addPhysiqueAuthorities(List<String> tooltip, ClientCultivationState state) {
        PhysiqueAuthorityRegistry.Branches branches = PhysiqueAuthorityRegistry.get(state.physique);
        if (branches == null)
            return;
        if (state.physiqueAuthorityBranch > 0) {
            PhysiqueAuthorityRegistry.Branch selected = PhysiqueAuthorityRegistry.get(state.physique, state.physiqueAuthorityBranch);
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

    /**
     * Lines come from the font renderer so none is wider than width pixels; every caller passes
     * 250.
     */
    private void addWrapped(List<String> tooltip, String text, int width) {
        tooltip.addAll(field_146289_q.func_78271_c(text, width));
    }

    private void drawLawModeTooltip(int mouseX, int mouseY) {
        // Describes whichever mode button the mouse is over; ids outside 5 to 9 are skipped.
        for (GuiButton button : field_146292_n) {
            if (button.field_146127_k < LAW_MODE_BUTTON_BASE || button.field_146127_k >= LAW_MODE_BUTTON_BASE + 5 || !button.func_146115_a())
                continue;
            int mode = button.field_146127_k - LAW_MODE_BUTTON_BASE;
            List<String> tooltip = new ArrayList<>();
            tooltip.add(lawModeName(mode));
            tooltip.add(lawModeDescription(mode));
            func_146283_a(tooltip, mouseX, mouseY);
            return;
        }
    }

    private void drawManualTooltip(int mouseX, int mouseY) {
        // Shows the manual tooltip only while a manual is active and the mouse is inside its 16 by
        // 16 icon box.
        ClientCultivationState state = ClientCultivationState.INSTANCE;
        ManualDefinition manual = ManualRegistry.get(state.activeManual);
        if (manual == null || mouseX < manualIconX || mouseX >= manualIconX + 16 || mouseY < manualIconY || mouseY >= manualIconY + 16)
            return;
        List<String> tooltip = new ArrayList<>();
        tooltip.add("《" + manual.getChineseName() + "》");
        int chapters = state.manualFragments(manual.getId());
        tooltip.add("章節 " + chapters + "/" + manual.getRequiredChapters() + " · " + manual.getStageName(chapters));
        tooltip.add(manual.getEffect().getSummary());
        tooltip.addAll(manual.getPassiveSummaryLines(chapters));
        // Extra path bonuses are listed only when the manual's path matches the player's.
        if (manual.getPath() == state.path)
            tooltip.add(String.format("同道途額外：技能 +%.1f%%／打坐 +%.1f%%", manual.getPathSkillBonus(chapters) * 100.0D, manual.getPathMeditationBonus(chapters) * 100.0D));
        ManualAbility.Definition ability = ManualAbility.get(manual.getEffect());
        if (ability != null) {
            int stage = manual.getStage(chapters);
            // The core ability is locked below stage 2, works at 70% at stage 2, and at full
            // strength from stage 3.
            if (stage < 2) {
                tooltip.add("核心能力 · 核心成篇後解鎖");
                tooltip.add("尚未啟用：" + ability.getName());
            } else {
                tooltip.add("核心能力 · " + ability.getName() + (stage >= 3 ? " · 完整效果" : " · 70% 效果"));
                tooltip.add(ability.getDescription());
                tooltip.add("適性：" + manual.getPath().getChineseName() + "道途（僅影響額外加成）");
                tooltip.add("不同道途仍可觸發核心能力");
            }
        }
        // Footer with the manual's tier and its law seed.
        tooltip.add("品階 " + manual.getTier() + " · " + manual.getLawSeed().getChineseName());
        func_146283_a(tooltip, mouseX, mouseY);
    }

    /**
     * Decides whether a law button is enabled in the current mode, so the player can only click
     * laws the chosen action can apply to.
     */
    private boolean lawModeAvailable(LawType law) {
        ClientCultivationState state = ClientCultivationState.INSTANCE;
        int rank = state.lawRank(law);
        if (lawActionMode == 0)
            return rank > 0;
        // Secondary needs a held law that is not the primary and does not conflict with it.
        if (lawActionMode == 1)
            return rank > 0 && law != state.activeLaw && LawRules.relation(state.activeLaw, law) != LawRules.Relation.CONFLICT;
        // Advancing relies on LawRules.canAdvance with the current rank, realm index and
        // resonance.
        if (lawActionMode == 2)
            return LawRules.canAdvance(rank, state.realmIndex, state.resonance(law));
        // Both authority modes need full rank and no authority yet, so once one branch is picked
        // neither mode can be used on that law again.
        return rank >= 3 && state.lawAuthority(law) == 0;
    }

    /**
     * The default case covers mode 0 and any other value; the two methods below use the same
     * mapping.
     */
    private static String lawModeShortName(int mode) {
        switch (mode) {
            case 1:
                return "輔修";
            case 2:
                return "升階";
            case 3:
                return "權柄Ⅰ";
            case 4:
                return "權柄Ⅱ";
            default:
                return "主修";
        }
    }

    private static String lawModeName(int mode) {
        switch (mode) {
            case 1:
                return "設定輔修法則";
            case 2:
                return "參悟並提升階位";
            case 3:
                return "選擇第一權柄";
            case 4:
                return "選擇第二權柄";
            default:
                return "設定主修法則";
        }
    }

    private static String lawModeDescription(int mode) {
        switch (mode) {
            case 1:
                return "點選一條已掌握且不與主修衝突的法則。";
            case 2:
                return "只有境界與共鳴皆足夠的法則可以點選。";
            case 3:
                return "法則滿階後，點選以確認第一條專屬權柄。";
            case 4:
                return "法則滿階後，點選以確認第二條專屬權柄。";
            default:
                return "點選一條已掌握法則，作為完整運轉的主法則。";
        }
    }

    /**
     * The returned word is the action prefix sent with the law name in func_146284_a.
     */
    private String lawModeAction() {
        switch (lawActionMode) {
            case 1:
                return "secondary";
            case 2:
                return "cultivate";
            case 3:
                return "authority1";
            case 4:
                return "authority2";
            default:
                return "primary";
        }
    }

    /**
     * Highlights the law that the current mode already applies to; mode 2 never highlights any.
     */
    private boolean lawSelected(LawType law) {
        ClientCultivationState state = ClientCultivationState.INSTANCE;
        if (lawActionMode == 0)
            return law == state.activeLaw;
        if (lawActionMode == 1)
            return law == state.secondaryLaw;
        if (lawActionMode == 3)
            return state.lawAuthority(law) == 1;
        if (lawActionMode == 4)
            return state.lawAuthority(law) == 2;
        return false;
    }

    /**
     * Plain RGB accent for each law button, with no alpha byte; unlisted laws get the same grey as
     * the back button.
     */
    private static int lawAccent(LawType law) {
        switch (law) {
            case FIRE:
                return 0xF28B45;
            case POISON:
                return 0x7BBE67;
            case BLOOD:
                return 0xB84C58;
            case EARTH:
                return 0xB78D63;
            case ORDER:
                return 0xF0C26A;
            case DREAM:
                return 0x9CB7D9;
            case KARMA:
                return 0xD99BC4;
            case METAL:
                return 0xD9F1F0;
            case LIGHTNING:
                return 0x8DDCFF;
            case STRENGTH:
                return 0xE6B754;
            case GUARDIAN:
                return 0xF2D88A;
            case LIFE:
                return 0x79D68C;
            case DEATH:
                return 0x8D72AD;
            case CREATION:
                return 0x9CE3C3;
            case REINCARNATION:
                return 0xB28AD6;
            case SPACE:
                return 0x7189E8;
            case SLAUGHTER:
                return 0xD94B52;
            case SEAL:
                return 0xE65444;
            default:
                return 0x87938E;
        }
    }

    /**
     * One-pixel horizontal rule inset 12 pixels from both panel edges.
     */
    private void drawDivider(int y) {
        Gui.func_73734_a(panelX + 12, y, panelX + panelWidth - 12, y + 1, 0xFF34403C);
    }

    /**
     * Returning false keeps a single-player game running while this screen is open.
     */
    @Override
    public boolean func_73868_f() {
        return false;
    }
}
