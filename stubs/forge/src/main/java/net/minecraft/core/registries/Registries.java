// Stand-in for the game class of this name (see README): only what the mod calls, SRG member names.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;

public class Registries {
    public static final ResourceKey<Registry<CreativeModeTab>> f_279569_ = new ResourceKey<>(new ResourceLocation("minecraft", "creative_mode_tab"));
}
