/*
 * Fabric entry point: on mod initialisation it only calls FTech.init.
 */
package uk.co.pelnonia.f_tech.fabric;

import net.fabricmc.api.ModInitializer;

import uk.co.pelnonia.f_tech.FTech;

public class FTechFabric implements ModInitializer {
    @Override
    public void onInitialize() {
        FTech.init();
    }
}
