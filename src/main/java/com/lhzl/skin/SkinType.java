package com.lhzl.skin;

/**
 * The list skins. attrType is the stored skin code (key_skin_code) and the index in the theme
 * chooser; each skin names its app theme style.
 */
public enum SkinType {
    SKIN_LIST_LIGHT(0, "ThemeListLight"),
    SKIN_LIST_DARK(1, "ThemeListDark");

    private final int attrType;
    private final String themeName;

    SkinType(int attrType, String themeName) {
        this.attrType = attrType;
        this.themeName = themeName;
    }

    public int getAttrType() {
        return attrType;
    }

    public String getThemeName() {
        return themeName;
    }

    /**
     * The skin of the given attr type; any other value gives the light skin.
     */
    public static SkinType valueOf(int attrType) {
        return attrType == 1 ? SKIN_LIST_DARK : SKIN_LIST_LIGHT;
    }
}
