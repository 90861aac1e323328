// Stand-in for Minecraft's EquipmentSlot: the stand-in's entities hold one item.
package net.minecraft.world.entity;

public enum EquipmentSlot { MAINHAND }
