// Stand-in for LiteOrm's PrimaryKey annotation (litesuits-orm is not on Maven Central).
package com.litesuits.orm.db.annotation;

import com.litesuits.orm.db.enums.AssignType;

public @interface PrimaryKey {
    AssignType value();
}
