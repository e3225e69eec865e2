// Stand-in for ByteBufUtils: UTF-8 strings; NBT in the game's binary format, null as a 0 byte.
package net.minecraftforge.fml.common.network;

import io.netty.buffer.*;
import java.io.*;
import java.util.*;
import net.minecraft.nbt.NBTTagCompound;
import static java.nio.charset.StandardCharsets.UTF_8;

public class ByteBufUtils {
	static final List<Class<?>> TYPES = Arrays.asList(null, Byte.class, null, Integer.class, Long.class, null, Double.class, null, String.class, null, NBTTagCompound.class);

	/**
	 * A 4-byte int length prefix here, where Forge writes a varint and caps the string length.
	 */
	public static void writeUTF8String(ByteBuf to, String string) { to.writeInt(string.getBytes(UTF_8).length).writeBytes(string.getBytes(UTF_8)); }
	public static String readUTF8String(ByteBuf from) { return from.readBytes(from.readInt()).toString(UTF_8); }

	public static void writeTag(ByteBuf to, NBTTagCompound tag) {
		try {
			if (tag == null) to.writeByte(0);
			else write("", tag, new ByteBufOutputStream(to));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/**
	 * No size limit applies here, while the game's reader caps a received tag at 2 MiB.
	 */
	public static NBTTagCompound readTag(ByteBuf from) {
		try {
			DataInput in = new ByteBufInputStream(from);
			int type = in.readByte();
			if (type == 0) return null;
			in.readUTF();
			return (NBTTagCompound) read(type, in);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	static void write(String name, Object v, DataOutput out) throws IOException {
		int type = TYPES.indexOf(v.getClass());
		out.writeByte(type);
		out.writeUTF(name);
		if (type == 1) out.writeByte((Byte) v);
		else if (type == 3) out.writeInt((Integer) v);
		else if (type == 4) out.writeLong((Long) v);
		else if (type == 6) out.writeDouble((Double) v);
		else if (type == 8) out.writeUTF((String) v);
		else {
			for (Map.Entry<String, Object> e : ((NBTTagCompound) v).map.entrySet()) write(e.getKey(), e.getValue(), out);
			out.writeByte(0);
		}
	}

	static Object read(int type, DataInput in) throws IOException {
		if (type == 1) return in.readByte();
		if (type == 3) return in.readInt();
		if (type == 4) return in.readLong();
		if (type == 6) return in.readDouble();
		if (type == 8) return in.readUTF();
		NBTTagCompound tag = new NBTTagCompound();
		for (int t = in.readByte(); t != 0; t = in.readByte()) tag.map.put(in.readUTF(), read(t, in));
		return tag;
	}
}
