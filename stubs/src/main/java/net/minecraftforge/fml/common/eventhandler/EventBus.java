// Stand-in for EventBus.
package net.minecraftforge.fml.common.eventhandler;

import java.lang.reflect.*;
import java.util.*;

public class EventBus {
	public final List<Object[]> listeners = new ArrayList<>();

	// A Class registers its static handlers, an object its instance ones.
	public void register(Object target) {
		boolean statics = target instanceof Class;
		if (listeners.stream().noneMatch(l -> l[0] == target)) for (Method m : (statics ? (Class<?>) target : target.getClass()).getMethods())
			if (m.isAnnotationPresent(SubscribeEvent.class) && Modifier.isStatic(m.getModifiers()) == statics && m.getParameterCount() == 1) listeners.add(new Object[] {target, m});
	}

	public boolean post(Event event) {
		for (Object[] l : new ArrayList<>(listeners)) {
			try {
				if (((Method) l[1]).getParameterTypes()[0].isInstance(event)) ((Method) l[1]).invoke(l[0], event); // a static method ignores its target
			} catch (ReflectiveOperationException e) {
				throw net.minecraftforge.fml.standin.Host.fail(e);
			}
		}
		return false;
	}
}
