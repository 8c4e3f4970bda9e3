/*
 * Fabric entry point that runs the shared F_TechRobots.init() when the loader initializes the mod.
 */
package uk.co.pelnonia.ftech_robots.fabric;

import net.fabricmc.api.ModInitializer;

import uk.co.pelnonia.ftech_robots.F_TechRobots;

public class F_TechRobotsFabric implements ModInitializer {
    @Override
    public void onInitialize() {
        F_TechRobots.init();
    }
}
