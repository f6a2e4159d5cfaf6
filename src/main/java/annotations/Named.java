/*
 * Runtime-retained annotation with an optional name element that reflection can read.
 */
package annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(value = RetentionPolicy.RUNTIME)
public @interface Named {
    String name() default "";
}
