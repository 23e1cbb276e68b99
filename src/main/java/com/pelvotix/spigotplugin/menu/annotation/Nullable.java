/*
 * Marks a parameter that may be null, as on ActionApi's optional arguments. It is kept at runtime
 * and checks nothing itself.
 */
package com.pelvotix.spigotplugin.menu.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.PARAMETER)
@Retention(RetentionPolicy.RUNTIME)
public @interface Nullable {
}
