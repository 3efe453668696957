/*
 * Annotation for methods and constructors, kept at runtime, that may appear several times on one
 * element. The compiler gathers repeats into the nested Markers container.
 */
package app.support;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Repeatable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@AnnotationMeta
@AnnotationTag
@Documented
@Repeatable(Marker.Markers.class)
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.METHOD, ElementType.CONSTRUCTOR })
public @interface Marker {
    /**
     * Container that holds repeated {@link Marker} annotations.
     */
    @AnnotationMeta
    @AnnotationTag
    @Documented
    @Retention(RetentionPolicy.RUNTIME)
    @Target({ ElementType.METHOD, ElementType.CONSTRUCTOR })
    @interface Markers {
        // Must be named value for Java to accept Markers as the container of repeated Marker.
        Marker[] value();
    }

}
