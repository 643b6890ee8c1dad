// Stand-in for LiteOrm's NotNull annotation (litesuits-orm is not on Maven Central).
package com.litesuits.orm.db.annotation;

public @interface NotNull {
}
