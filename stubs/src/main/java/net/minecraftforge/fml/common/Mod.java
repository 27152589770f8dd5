/*
 * Host stand-in: Forge's marks of a mod's main class and of the classes whose static listeners
 * the loader registers on a bus.
 */
package net.minecraftforge.fml.common;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Mod {
    String value();

    @Retention(RetentionPolicy.RUNTIME)
    @interface EventBusSubscriber {
        String modid() default "";

        Bus bus() default Bus.FORGE;

        enum Bus { FORGE, MOD }
    }
}
