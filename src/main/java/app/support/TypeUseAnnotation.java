/*
 * Annotation with no elements, kept at runtime, that may be placed on type parameters and on any
 * use of a type, such as casts or generic arguments.
 */
package app.support;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@TypeUseMeta
@TypeUseTag
@TypeUseScope
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.TYPE_PARAMETER, ElementType.TYPE_USE })
public @interface TypeUseAnnotation {
}
