// Stand-in for the Fabric loader API (see README).
package net.fabricmc.api;

public enum EnvType {
    CLIENT, SERVER
}
