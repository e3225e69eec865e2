/*
 * Tells clients to draw one entity's aura. The server copies the primary path, active law,
 * meditation flag and realm out of CultivationData. The client handler sprays particles around the
 * entity: the particle type depends on the path, the count depends on realm and meditation, and an
 * active law adds a second burst. Enums travel as one-byte ordinals, so both sides need the same
 * enum declaration order.
 */
package zallevio.cultivation.network;

import io.netty.buffer.ByteBuf;
import net.minecraft.util.EnumParticleTypes;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

import zallevio.cultivation.core.CultivationData;
import zallevio.cultivation.core.CultivationPath;
import zallevio.cultivation.core.LawType;

public final class AuraMessage implements IMessage {
    private int entityId;
    /**
     * These defaults only stand until fromBytes fills in the fields after the empty constructor.
     */
    private CultivationPath path = CultivationPath.SWORD;
    private LawType law = LawType.NONE;
    private boolean meditating;
    private int realm;

    public AuraMessage() {}

    AuraMessage(int entityId, CultivationData data) {
        this.entityId = entityId;
        path = data.getPrimaryPath();
        law = data.getActiveLaw();
        meditating = data.isMeditating();
        realm = data.getRealmIndex();
    }

    @Override
    public void fromBytes(ByteBuf buffer) {
        entityId = buffer.readInt();
        // The ordinal is mapped back through values(), so a reordered enum would decode to a
        // different constant.
        path = CultivationPath.values()[buffer.readByte()];
        law = LawType.values()[buffer.readByte()];
        meditating = buffer.readBoolean();
        realm = buffer.readInt();
    }

    @Override
    public void toBytes(ByteBuf buffer) {
        buffer.writeInt(entityId);
        buffer.writeByte(path.ordinal());
        buffer.writeByte(law.ordinal());
        buffer.writeBoolean(meditating);
        buffer.writeInt(realm);
    }

    /**
     * SWORD and any path not listed fall through to CRIT_MAGIC.
     */
    private EnumParticleTypes particle() {
        switch (path) {
            case BODY: return EnumParticleTypes.CLOUD;
            case ALCHEMY: return EnumParticleTypes.VILLAGER_HAPPY;
            case TALISMAN: return EnumParticleTypes.FLAME;
            case SOUL: return EnumParticleTypes.SPELL_WITCH;
            default: return EnumParticleTypes.CRIT_MAGIC;
        }
    }

    public static final class Handler implements IMessageHandler<AuraMessage, IMessage> {
        @Override
        public IMessage onMessage(AuraMessage message, MessageContext context) {
            EffectMessage.onEntity(message.entityId, (world, entity) -> {
                // Realm 12 gives 4 + 12 / 6 = 6 particles, doubled to 12 while meditating.
                int count = (4 + message.realm / 6) * (message.meditating ? 2 : 1);
                EffectMessage.burst(world, entity, message.particle(), count);
                // A law burst adds half the count plus one, 7 for a count of 12.
                if (message.law != LawType.NONE) EffectMessage.burst(world, entity, EnumParticleTypes.ENCHANTMENT_TABLE, count / 2 + 1);
            });
            return null;
        }
    }
}
