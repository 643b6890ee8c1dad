package com.lhzl.skin;

/**
 * The list skins. The attr type is the stored skin code (key_skin_code) and the index of the skin
 * in the theme chooser; valueOf(int) is its inverse. Each skin names the app theme style it uses.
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
     * The skin whose attr type is attrType; any other value gives the light skin.
     */
    public static SkinType valueOf(int attrType) {
        for (SkinType type : values()) {
            if (type.attrType == attrType) {
                return type;
            }
        }
        return SKIN_LIST_LIGHT;
    }
}
