// Stand-in for LiteOrm's com.litesuits.orm.db.annotation.NotNull (litesuits-orm, not served by
// Maven Central): marks a stored field whose column must not be null.
package com.litesuits.orm.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface NotNull {
}
