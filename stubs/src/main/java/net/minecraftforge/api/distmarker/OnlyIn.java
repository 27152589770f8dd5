/*
 * Host stand-in: Forge's mark of what exists on one side only; it changes nothing here.
 */
package net.minecraftforge.api.distmarker;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface OnlyIn {
    Dist value();
}
