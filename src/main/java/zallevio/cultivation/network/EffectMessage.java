/*
 * Makes a particle burst around one entity on every client that receives it. The server sends an
 * entity id, a mode, a physique ordinal or -1, and an intensity. On the client the entity is
 * looked up on the client thread, the particle type comes from the physique's root affinity or
 * otherwise from the mode, and the count scales with intensity. AuraMessage reuses the static
 * onEntity and burst helpers.
 */
package zallevio.cultivation.network;

import java.util.Random;
import java.util.function.BiConsumer;

import io.netty.buffer.ByteBuf;
import net.minecraft.client.Minecraft;
import net.minecraft.entity.Entity;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

import zallevio.cultivation.core.Physique;

/**
 * A burst of particles around one entity: a breakthrough mode (0 advance, 1 failure, 2 immortal)
 * or, when physique is set, that physique's own colour.
 */
public final class EffectMessage implements IMessage {
    /**
     * One shared generator serves only the visual scatter of particles.
     */
    private static final Random RANDOM = new Random();
    private int entityId;
    private int mode;
    /**
     * -1 marks that no physique is set; it stays -1 when the empty constructor is followed by
     * decoding.
     */
    private int physique = -1;
    private float intensity;

    public EffectMessage() {}

    public EffectMessage(int entityId, int mode, Physique physique, float intensity) {
        this.entityId = entityId;
        this.mode = mode;
        // Physique travels as its ordinal, so both sides need the same Physique order.
        this.physique = physique == null ? -1 : physique.ordinal();
        this.intensity = intensity;
    }

    @Override
    public void fromBytes(ByteBuf buffer) {
        entityId = buffer.readInt();
        mode = buffer.readInt();
        physique = buffer.readInt();
        intensity = buffer.readFloat();
    }

    @Override
    public void toBytes(ByteBuf buffer) {
        buffer.writeInt(entityId);
        buffer.writeInt(mode);
        buffer.writeInt(physique);
        buffer.writeFloat(intensity);
    }

    private EnumParticleTypes particle() {
        // The bounds check sends an unknown ordinal to the mode particle instead of throwing.
        if (physique >= 0 && physique < Physique.values().length) {
            switch (Physique.values()[physique].getRootAffinity()) {
                case METAL: return EnumParticleTypes.CRIT_MAGIC;
                case WOOD: return EnumParticleTypes.VILLAGER_HAPPY;
                case WATER: return EnumParticleTypes.SPELL_WITCH;
                case FIRE: return EnumParticleTypes.FLAME;
                case EARTH: return EnumParticleTypes.CLOUD;
                // Any affinity other than the five listed gets PORTAL.
                default: return EnumParticleTypes.PORTAL;
            }
        }
        // Mode 1 gives smoke and mode 2 gives sparks; 0 and any other value give END_ROD.
        return mode == 1 ? EnumParticleTypes.SMOKE_NORMAL : mode == 2 ? EnumParticleTypes.FIREWORKS_SPARK : EnumParticleTypes.END_ROD;
    }

    static void burst(World world, Entity entity, EnumParticleTypes type, int count) {
        for (int i = 0; i < count; i++) {
            // Horizontal spread is Gaussian with 0.6 blocks of deviation. Height runs from 0.2 to
            // 2.0 blocks above the entity's position, with a slight upward drift.
            world.func_175688_a(type, entity.field_70165_t + RANDOM.nextGaussian() * 0.6D,
                    entity.field_70163_u + 0.2D + RANDOM.nextDouble() * 1.8D,
                    entity.field_70161_v + RANDOM.nextGaussian() * 0.6D, 0.0D, 0.05D, 0.0D);
        }
    }

    static void onEntity(int entityId, BiConsumer<World, Entity> action) {
        Minecraft minecraft = Minecraft.func_71410_x();
        // Handlers run on the network thread, so the world and entity lookup is deferred to the
        // client thread. Nothing happens if no world is loaded or the entity is unknown to this
        // client.
        minecraft.func_152344_a(() -> {
            World world = minecraft.field_71441_e;
            Entity entity = world == null ? null : world.func_73045_a(entityId);
            if (entity != null) action.accept(world, entity);
        });
    }

    public static final class Handler implements IMessageHandler<EffectMessage, IMessage> {
        @Override
        public IMessage onMessage(EffectMessage message, MessageContext context) {
            // The count is max(1, round(12 × intensity)): the tribulation's 2.9 gives 35, and 0
            // still gives 1.
            onEntity(message.entityId, (world, entity) -> burst(world, entity, message.particle(), Math.max(1, Math.round(12.0F * message.intensity))));
            return null;
        }
    }
}
