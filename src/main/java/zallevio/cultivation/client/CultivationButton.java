/*
 * Draws a flat button: a dark fill, a one-pixel accent line along the bottom, a two-pixel accent
 * bar on the left when selected, and centred text whose colour follows the button's state.
 */
package zallevio.cultivation.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiButton;

public final class CultivationButton extends GuiButton {
    private final int accentRgb;
    private final boolean selected;

    public CultivationButton(int id, int x, int y, int width, int height, String text, int accentRgb, boolean selected) {
        super(id, x, y, width, height, text);
        this.accentRgb = accentRgb;
        this.selected = selected;
    }

    @Override
    public void func_191745_a(Minecraft minecraft, int mouseX, int mouseY, float partialTicks) {
        if (!field_146125_m) return;
        // Hover is recomputed every frame from the mouse position. The test is inclusive at the
        // left and top edges and exclusive at the right and bottom.
        field_146123_n = mouseX >= field_146128_h && mouseY >= field_146129_i
                && mouseX < field_146128_h + field_146120_f && mouseY < field_146129_i + field_146121_g;
        // field_146124_l picks a full or 0x66 alpha byte, which is ORed onto accentRgb; accentRgb
        // therefore needs a zero top byte. For example, 0x87938E becomes 0xFF87938E.
        int accent = (field_146124_l ? 0xFF000000 : 0x66000000) | accentRgb;
        func_73734_a(field_146128_h, field_146129_i, field_146128_h + field_146120_f, field_146129_i + field_146121_g,
                field_146123_n && field_146124_l ? 0xE0303A37 : 0xC0151B19);
        func_73734_a(field_146128_h, field_146129_i + field_146121_g - 1, field_146128_h + field_146120_f, field_146129_i + field_146121_g, accent);
        if (selected) func_73734_a(field_146128_h, field_146129_i, field_146128_h + 2, field_146129_i + field_146121_g, accent);
        int textColour = !field_146124_l ? 0xFF6A716E : selected ? 0xFFFFFFFF : 0xFFD9E2DC;
        // The (height - 8) / 2 offset puts the text 5 pixels down in an 18-high button.
        func_73732_a(minecraft.field_71466_p, field_146126_j, field_146128_h + field_146120_f / 2,
                field_146129_i + (field_146121_g - 8) / 2, textColour);
    }
}
