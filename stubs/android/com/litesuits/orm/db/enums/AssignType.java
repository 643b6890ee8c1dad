// Stand-in for LiteOrm's AssignType (litesuits-orm is not on Maven Central): who assigns a key.
package com.litesuits.orm.db.enums;

public enum AssignType {
    BY_MYSELF
}
