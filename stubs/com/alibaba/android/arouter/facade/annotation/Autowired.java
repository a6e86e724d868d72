// Stand-in for ARouter's @Autowired (the served arouter-annotation jar keeps it only in class files); the committed syringes do the injection.
package com.alibaba.android.arouter.facade.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Kept at run time here, unlike ARouter's own annotation, which is kept only in class files.
 */
@Target({ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface Autowired {
    String name() default "";

    boolean required() default false;

    String desc() default "";
}
