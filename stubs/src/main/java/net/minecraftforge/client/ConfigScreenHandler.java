/*
 * Host stand-in: Forge's extension point through which the game's mod list opens a mod's config
 * screen, given the game and the screen to go back to.
 */
package net.minecraftforge.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;

import java.util.function.BiFunction;

public class ConfigScreenHandler {
    public record ConfigScreenFactory(BiFunction<Minecraft, Screen, Screen> screenFunction) {}
}
