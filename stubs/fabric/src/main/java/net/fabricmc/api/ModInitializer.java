// Stand-in for the Fabric loader API (see README).
package net.fabricmc.api;

@FunctionalInterface
public interface ModInitializer {
    void onInitialize();
}
