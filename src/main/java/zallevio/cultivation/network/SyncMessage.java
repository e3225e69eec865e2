/*
 * Sends a player's whole cultivation state to their own client: the NBT of CultivationData, the
 * aura concentration and array boost at their position, the covering vein's grade and element, and
 * the resource maximum. The client rebuilds a new CultivationData from the NBT and hands
 * everything to ClientCultivationState on the client thread.
 */
package zallevio.cultivation.network;

import io.netty.buffer.ByteBuf;
import net.minecraft.client.Minecraft;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraftforge.fml.common.network.ByteBufUtils;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

import zallevio.cultivation.client.ClientCultivationState;
import zallevio.cultivation.core.CultivationData;
import zallevio.cultivation.core.SpiritVein;
import zallevio.cultivation.core.SpiritualRoot;
import zallevio.cultivation.world.AuraSample;

public final class SyncMessage implements IMessage {
    private NBTTagCompound data = new NBTTagCompound();
    private double auraConcentration;
    private double arrayBoost;
    private int veinGrade;
    private String veinElement = "";
    private int resourceMaximum;

    public SyncMessage() {}

    /**
     * With no covering vein, grade 0 and an empty element name are sent.
     */
    SyncMessage(NBTTagCompound data, AuraSample aura, int resourceMaximum) {
        this.data = data;
        auraConcentration = aura.getConcentration();
        arrayBoost = aura.getArrayBoost();
        SpiritVein vein = aura.getVein();
        veinGrade = vein == null ? 0 : vein.getGrade();
        // The element travels by enum name and is turned back into a SpiritualRoot by
        // SpiritualRoot.parse on receipt.
        veinElement = vein == null ? "" : vein.getElement().name();
        this.resourceMaximum = resourceMaximum;
    }

    @Override
    public void fromBytes(ByteBuf buffer) {
        // Decoding order must match toBytes exactly.
        data = ByteBufUtils.readTag(buffer);
        auraConcentration = buffer.readDouble();
        arrayBoost = buffer.readDouble();
        veinGrade = buffer.readInt();
        veinElement = ByteBufUtils.readUTF8String(buffer);
        resourceMaximum = buffer.readInt();
    }

    @Override
    public void toBytes(ByteBuf buffer) {
        ByteBufUtils.writeTag(buffer, data);
        buffer.writeDouble(auraConcentration);
        buffer.writeDouble(arrayBoost);
        buffer.writeInt(veinGrade);
        ByteBufUtils.writeUTF8String(buffer, veinElement);
        buffer.writeInt(resourceMaximum);
    }

    public static final class Handler implements IMessageHandler<SyncMessage, IMessage> {
        @Override
        public IMessage onMessage(SyncMessage message, MessageContext context) {
            // Decoding happens on the network thread into a new object that nothing else holds
            // yet. Only the state update is scheduled onto the client thread.
            CultivationData data = new CultivationData();
            data.readFromNBT(message.data);
            Minecraft.func_71410_x().func_152344_a(() -> ClientCultivationState.INSTANCE.update(data,
                    message.auraConcentration, message.arrayBoost, message.veinGrade,
                    SpiritualRoot.parse(message.veinElement), message.resourceMaximum));
            return null;
        }
    }
}
