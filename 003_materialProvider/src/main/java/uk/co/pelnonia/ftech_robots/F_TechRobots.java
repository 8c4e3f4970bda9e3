/*
 * Holds the mod id and one shared MaterialProviderInit, whose register() runs when init() is
 * called.
 */
package uk.co.pelnonia.ftech_robots;

import uk.co.pelnonia.ftech_robots.materialProvider.MaterialProviderInit;

public class F_TechRobots {
    public static final String MOD_ID = "f_tech_robots";

    public static final MaterialProviderInit MATERIAL_PROVIDER = new MaterialProviderInit();

    public static void init() {
        MATERIAL_PROVIDER.register();
    }
}
