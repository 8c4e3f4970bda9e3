// Stand-in for the ComputerCraft API (see README): only what the mod calls.
package dan200.computercraft.api.lua;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a method a computer may call on the peripheral. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface LuaFunction {
    /** Whether the call must run on the server thread, which reads the world. */
    boolean mainThread() default false;
}
