/*
 * SOURCE retention keeps the annotation out of the compiled classes. Only an annotation processor
 * working on the source can read the four names given here.
 */
package com.braletor.annotationlib;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names a class for an annotation processor to write (here the WeChat entry activity of the share
 * and sign-in services). The processor is not part of this build.
 */
@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.TYPE)
public @interface AptAnnotation {
    String className();

    String classPath();

    String superClassName();

    String superClassPath();
}
