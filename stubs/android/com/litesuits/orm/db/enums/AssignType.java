// Stand-in for LiteOrm's com.litesuits.orm.db.enums.AssignType (litesuits-orm, not served by
// Maven Central): who assigns a primary key, the caller (BY_MYSELF) or the database.
package com.litesuits.orm.db.enums;

public enum AssignType {
    BY_MYSELF,
    AUTO_INCREMENT
}
