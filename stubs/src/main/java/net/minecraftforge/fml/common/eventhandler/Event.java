// Stand-in for Event.
package net.minecraftforge.fml.common.eventhandler;

public class Event {}
