// Stand-in for the ComputerCraft API (see README): only what the mod calls.
package dan200.computercraft.api.lua;

public class LuaException extends Exception {
    public LuaException(String message) {
        super(message);
    }
}
