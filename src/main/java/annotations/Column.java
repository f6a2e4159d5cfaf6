/*
 * Runtime-retained field mapping: a required column name plus unique and not-null flags, both
 * false by default.
 */
package annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(value = RetentionPolicy.RUNTIME)
public @interface Column {

    boolean unique() default false;

    boolean notNull() default false;

    public abstract String name();

}
